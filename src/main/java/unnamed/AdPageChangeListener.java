/*
 * Keeps the ad indicator dots in step with the ad pager by moving the highlight to the dot of the
 * page just selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvaza.news.R;

public class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final GameHallFragment fragment;
    
    public AdPageChangeListener(GameHallFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPoint.setBackgroundResource(R.drawable.game_point0);
        // Each dot's id is its page index, set in showAdIcons, so the selected position finds its
        // dot; the previous dot is reset first.
        ImageView point = (ImageView) fragment.adPointRoot.findViewById(position);
        point.setBackgroundResource(R.drawable.game_point1);
        
        fragment.currentPoint = point;
    }
}
