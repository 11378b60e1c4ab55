/*
 * Builds one of three guide pages, chosen by the "no" argument, and sets margins on its image that
 * depend on the screen size. The choice keys on ScreenConfig's width times height. Some known
 * resolutions get fixed pixel margins. Others get dp margins converted by DensityUtils, and the
 * bottom margin is reduced when the device has no hardware menu key.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvaza.news.R;

class GuidePageFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // GuidePagerAdapter.getItem sets "no"; if there are no arguments, getArguments returns
        // null and this line throws.
        int pageIndex = getArguments().getInt("no");
        View pageView = null;

        RelativeLayout.LayoutParams p;
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The switch matches on the pixel product, so a screen is recognised in either
        // orientation: 480x320 gives 153600, the same as 320x480.
        switch (ScreenConfig.screenWidth * ScreenConfig.screenHeight) {
        // The three smaller sizes use raw pixel margins, not dp.
        case 320 * 480:
            p.leftMargin = 40;
            p.rightMargin = 40;
            p.topMargin = 30;
            p.bottomMargin = 100;
            break;
        case 600 * 1024:
            p.leftMargin = 45;
            p.rightMargin = 45;
            p.topMargin = 40;
            p.bottomMargin = 140;
            break;
        case 480 * 800:
            p.leftMargin = 40;
            p.rightMargin = 40;
            p.topMargin = 50;
            p.bottomMargin = 150;
            break;
        // Both 720-wide heights share this case. For example, on 720x1280 with no menu key the
        // bottom margin becomes 70 dp instead of 130 dp.
        case 720 * 1184:
        case 720 * 1280:
            p.leftMargin = DensityUtils.dip2px(getActivity(), 30);
            p.rightMargin = DensityUtils.dip2px(getActivity(), 30);
            p.topMargin = DensityUtils.dip2px(getActivity(), 60);
            p.bottomMargin = DensityUtils.dip2px(getActivity(), 130);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // Android 4以上
                // hasPermanentMenuKey is consulted only from Ice Cream Sandwich on. Older devices
                // keep the larger bottom margin set above.
                boolean vk = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
                if (!vk) { // 没有实体菜单键
                    p.bottomMargin = DensityUtils.dip2px(getActivity(), 70);
                }
            }
            break;
        case 800 * 1280:
            p.leftMargin = DensityUtils.dip2px(getActivity(), 30);
            p.rightMargin = DensityUtils.dip2px(getActivity(), 30);
            p.topMargin = DensityUtils.dip2px(getActivity(), 40);
            p.bottomMargin = DensityUtils.dip2px(getActivity(), 120);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // Android 4以上
                boolean vk = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
                if (!vk) { // 没有实体菜单键
                    p.bottomMargin = DensityUtils.dip2px(getActivity(), 50);
                } else {
                    // A device whose Build.MODEL equals "M040" gets the 50 dp bottom margin even
                    // though it has a menu key.
                    if ("M040".equals(android.os.Build.MODEL))
                        p.bottomMargin = DensityUtils.dip2px(getActivity(), 50);
                }
            }
            break;
        // Any other resolution uses dp margins, with a bottom margin of 100 dp instead of 120 dp
        // when there is no menu key.
        default:
            p.leftMargin = DensityUtils.dip2px(getActivity(), 30);
            p.rightMargin = DensityUtils.dip2px(getActivity(), 30);
            p.topMargin = DensityUtils.dip2px(getActivity(), 40);
            p.bottomMargin = DensityUtils.dip2px(getActivity(), 120);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // Android 4以上
                boolean vk = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
                if (!vk) { // 没有实体菜单键
                    p.bottomMargin = DensityUtils.dip2px(getActivity(), 100);
                }
            }
            break;
        }

        // Each page inflates its own layout with a null parent, looks up R.id.imgPage and gets the
        // same params. An index outside 0 to 2 returns a null view.
        if (pageIndex == 0) {
            pageView = inflater.inflate(R.layout.page_item, null);
            ImageView imgPage = (ImageView) pageView.findViewById(R.id.imgPage);
            imgPage.setLayoutParams(p);
        } else if (pageIndex == 1) {
            pageView = inflater.inflate(R.layout.page_item2, null);
            ImageView imgPage = (ImageView) pageView.findViewById(R.id.imgPage);
            imgPage.setLayoutParams(p);
        } else if (pageIndex == 2) {
            pageView = inflater.inflate(R.layout.page_item3, null);
            ImageView imgPage = (ImageView) pageView.findViewById(R.id.imgPage);
            imgPage.setLayoutParams(p);
        }
        return pageView;
    }
}
