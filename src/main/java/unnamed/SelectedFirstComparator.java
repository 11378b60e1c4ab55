/*
 * Orders a resource whose checked is true ahead of the other; when both checked values are equal it
 * returns 0, so the sort keeps their order.
 */
package unnamed;

import com.jalvaza.news.model.AppResource;

import java.util.Comparator;

public class SelectedFirstComparator implements Comparator {
    public int compareSelectedFirst(AppResource lhs, AppResource rhs) {
       return lhs.checked == rhs.checked ? 0 :
                    (lhs.checked ? -1 : 1);
      }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSelectedFirst((AppResource)lhs, (AppResource)rhs);
    }
}
