/*
 * Orders resources by downloadCount from highest to lowest; for counts of 10 and 3 it returns -1, putting 10 first.
 */
package unnamed;

import com.jalvaza.news.model.AppResource;

import java.util.Comparator;

public class DownloadCountComparator implements Comparator { 
     public int compareByDownloads(AppResource app1, AppResource app2) {
        return app1.downloadCount<app2.downloadCount?
                     1:(app1.downloadCount==app2.downloadCount?0:-1);
  }
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByDownloads((AppResource)obj1, (AppResource)obj2);
    }
}
