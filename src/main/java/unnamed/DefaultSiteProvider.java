/*
 * Builds the starting grid entries from a table of id and name pairs, each marked fixed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites the search home's grid starts with on first run.
 */
public class DefaultSiteProvider {

    /**
     * Each row is {classId, name}; the id is also appended to the item's link, so every row needs
     * exactly two entries.
     */
    private static final String[][] SITES = {
            {"6647", "百事通"}, {"6649", "百度周边"}, {"5031", "大众点评"}, {"5749", "违章查询"},
            {"464", "公交换乘"}, {"457", "影讯查询"}, {"5529", "黄历查询"}};

    public List<NavigateItem> getDefaultSites() {
        List<NavigateItem> sites = new ArrayList<NavigateItem>();
        for (String[] site : SITES) {
            NavigateItem item = new NavigateItem();
            item.classId = site[0];
            item.name = site[1];
            item.url = "http://navigate.example/go/" + site[0];
            item.fixed = true;
            sites.add(item);
        }
        return sites;
    }
}
