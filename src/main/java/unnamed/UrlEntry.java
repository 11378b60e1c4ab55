/*
 * One site of the URL navigation grid: name, address, icon url, page position and class name
 * ("add1" marks the add tile).
 */
package unnamed;

import java.io.Serializable;

public class UrlEntry implements Serializable {
    public int id;
    public String name;
    public String url;
    public String img;
    public String className = "";
    public int position;
}
