/*
 * Orders a resource whose checked is true ahead of the other; when both checked values are false it
 * returns 0.
 */
package unnamed;

import com.jalvaza.news.model.AppResource;

import java.util.Comparator;

public class SelectedFirstComparator implements Comparator {
    public int compareSelectedFirst(AppResource app1, AppResource app2) {
       return app1.checked?
                    -1:(app2.checked? 1:0);
      }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareSelectedFirst((AppResource)obj1, (AppResource)obj2);
    }
}
