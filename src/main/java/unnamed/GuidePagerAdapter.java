/*
 * Supplies the three guide pages. Each position gets a new GuidePageFragment that carries its
 * index as "no", plus a title of the form 第n页.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = new GuidePageFragment();
        Bundle args = new Bundle();
        args.putInt("no", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getCount() {
        // This count must match the indices 0 to 2 that GuidePageFragment inflates, because any
        // other index gets no view.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 gets a null title.
        String title = null;
        switch (position) {
        case 0:
            title = "第1页";
            break;
        case 1:
            title = "第2页";
            break;
        case 2:
            title = "第3页";
            break;
        }
        return title;
    }
}
