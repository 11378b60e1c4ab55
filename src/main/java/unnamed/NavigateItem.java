package unnamed;

import java.io.Serializable;

/**
 * One site of the search home's grid, as stored in the site table.
 */
public class NavigateItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String className = "";
    public String classId = "";
    public String name = "";
    public String url = "";
    public String img = "";
    public int type;
    public boolean fixed;
}
