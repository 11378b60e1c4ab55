/*
 * Orders a resource whose checked is true ahead of the other; when both checked values are equal it
 * returns 0, so the sort keeps their order.
 */
package unnamed;

import com.jalvaza.news.model.AppResource;

import java.util.Comparator;

public class SelectedFirstComparator implements Comparator {
    public int compareSelectedFirst(AppResource app1, AppResource app2) {
       return app1.checked == app2.checked ? 0 :
                    (app1.checked ? -1 : 1);
      }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareSelectedFirst((AppResource)obj1, (AppResource)obj2);
    }
}
