/*
 * Orders resources by downloadCount from highest to lowest; for counts of 10 and 3 it returns -1, putting 10 first.
 */
package unnamed;

import com.jalvaza.news.model.AppResource;

import java.util.Comparator;

public class DownloadCountComparator implements Comparator { 
     public int compareByDownloads(AppResource lhs, AppResource rhs) {
        return lhs.downloadCount<rhs.downloadCount?
                     1:(lhs.downloadCount==rhs.downloadCount?0:-1);
  }
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDownloads((AppResource)lhs, (AppResource)rhs);
    }
}
