/*
 * Builds the game hall's ad pages: page n shows ads 2n and 2n+1 (icon and name); tapping one opens
 * its game's detail page.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.game.hall.Game_DetailActivity;
import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;
import java.util.List;

public class AdFragmentFactory {

    public static Fragment createFragment(int position, List items) {
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> icons = new ArrayList<String>();
        // Page n covers items 2n and 2n+1 and stops at the end of the list; with 7 items, page 3
        // holds only item 6 and page 4 holds none.
        for (int i = position * 2; i < position * 2 + 2 && i < items.size(); i++) {
            AppResource ad = (AppResource) items.get(i);
            // The id handed to the detail page is the resource's categoryId.
            ids.add(ad.categoryId);
            names.add(ad.name);
            icons.add(ad.iconUrl);
        }
        // The ads travel as string lists in the arguments, so the fragment can be rebuilt from its
        // Bundle alone when the system recreates it.
        Bundle args = new Bundle();
        args.putStringArrayList("ids", ids);
        args.putStringArrayList("names", names);
        args.putStringArrayList("icons", icons);
        Fragment f = new AdPageFragment();
        f.setArguments(args);
        return f;
    }

    /** One page of two ads. */
    public static class AdPageFragment extends Fragment {
        /**
         * Slot order: ICONS[i] and NAMES[i] belong to the same ad i.
         */
        static final int[] ICONS = { R.id.game_ad_icon1, R.id.game_ad_icon2 };
        static final int[] NAMES = { R.id.game_ad_name1, R.id.game_ad_name2 };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View page = inflater.inflate(R.layout.game_ad_page, container, false);
            final ArrayList<String> ids = getArguments().getStringArrayList("ids");
            final ArrayList<String> names = getArguments().getStringArrayList("names");
            ArrayList<String> icons = getArguments().getStringArrayList("icons");
            for (int i = 0; i < ICONS.length; i++) {
                final ImageView icon = (ImageView) page.findViewById(ICONS[i]);
                TextView name = (TextView) page.findViewById(NAMES[i]);
                // Slots past the ads given are hidden with INVISIBLE rather than GONE, so they
                // keep their space and a lone ad stays where it is.
                if (i >= ids.size()) {
                    icon.setVisibility(View.INVISIBLE);
                    name.setVisibility(View.INVISIBLE);
                    continue;
                }
                name.setText(names.get(i));
                // A drawable returned here is shown at once; the listener sets an image that
                // arrives later on the same icon view, which is why that view is final.
                Drawable d = ImageLoader.loadDrawable(null, icons.get(i), new ImageLoadListener() {
                    public void onImageLoaded(Drawable imageDrawable, String url) {
                        icon.setImageDrawable(imageDrawable);
                    }
                }, getActivity());
                if (d != null) {
                    icon.setImageDrawable(d);
                }
                // A final copy of i, so each click listener opens its own slot's ad.
                final int index = i;
                icon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The detail page gets the ad's id and name, with from set to "ad".
                        startActivity(new Intent(getActivity(), Game_DetailActivity.class)
                                .putExtra("id", ids.get(index)).putExtra("from", "ad")
                                .putExtra("name", names.get(index)));
                    }
                });
            }
            return page;
        }
    }
}
