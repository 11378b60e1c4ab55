/*
 * Plain data object for a shortcut, with an index, title and url and no checks. The title and url
 * stay null and the index stays 0 until they are set.
 */
package unnamed;

public class ShortcutItem {

    private int index;
    private String title;
    private String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
