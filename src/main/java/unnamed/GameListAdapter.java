/*
 * Rows of the game hall list: one per game id in idList (package names, in list order), showing
 * the game's icon, name and size; the fragment then sets the row's buttons from the game's state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Keeps no copy of the games: gameMap and idList are read on each call, so the rows follow changes
 * to them once the list refreshes.
 */
public class GameListAdapter extends BaseAdapter {

    final GameHallFragment fragment;
    final Context context;
    final HashMap gameMap;
    final LinkedList idList;

    public GameListAdapter(GameHallFragment fragment, Context context, HashMap gameMap, LinkedList idList) {
        this.fragment = fragment;
        this.context = context;
        this.gameMap = gameMap;
        this.idList = idList;
    }

    @Override
    public int getCount() {
        return idList.size();
    }

    @Override
    public Object getItem(int position) {
        // The row's game is found by its id in gameMap; getView expects every id in idList to have
        // an entry there, as buildGameList ensures by keeping only ids the map holds.
        return gameMap.get(idList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameItemHolder holder;
        // A new row is inflated and its views looked up once into a GameItemHolder stored as the
        // tag; a recycled row gets the same holder back from its tag, so findViewById runs only
        // for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.game_hall_list_item, parent, false);
            holder = new GameItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.game_icon);
            holder.name = (TextView) convertView.findViewById(R.id.game_name);
            holder.size = (TextView) convertView.findViewById(R.id.game_size);
            holder.guideText = (TextView) convertView.findViewById(R.id.game_intro_text);
            holder.strategyText = (TextView) convertView.findViewById(R.id.game_strategy_text);
            holder.discussText = (TextView) convertView.findViewById(R.id.game_discuss_text);
            holder.guideIcon = (ImageView) convertView.findViewById(R.id.game_intro_icon);
            holder.strategyIcon = (ImageView) convertView.findViewById(R.id.game_strategy_icon);
            holder.discussIcon = (ImageView) convertView.findViewById(R.id.game_discuss_icon);
            holder.countLayout = convertView.findViewById(R.id.game_count_layout);
            holder.countText = (TextView) convertView.findViewById(R.id.game_count_text);
            holder.detailLayout = convertView.findViewById(R.id.game_detail_layout);
            holder.guideLayout = convertView.findViewById(R.id.game_guide_layout);
            holder.commentLayout = convertView.findViewById(R.id.game_comment_layout);
            convertView.setTag(holder);
        } else {
            holder = (GameItemHolder) convertView.getTag();
        }
        final AppResource game = (AppResource) getItem(position);
        holder.name.setText(game.name);
        // The name view's tag is the key the fragment looks the game's state up by.
        holder.name.setTag(game.packageName);
        holder.size.setText(formatSize(game.size));
        // A recycled row may still show the previous game's count and icon, so both are reset
        // before this game's data is filled in.
        holder.countLayout.setVisibility(View.GONE);
        holder.icon.setImageResource(R.drawable.default_pic);
        loadIcon(holder.icon, game.iconUrl, context);
        // Runs last, after the name view's tag holds the package name, because the fragment reads
        // that tag to pick the installed or not-installed layout.
        fragment.updateGameItemState(convertView, convertView.findViewById(R.id.game_installed_layout),
                convertView.findViewById(R.id.game_noinstall_layout));
        return convertView;
    }

    /** Shows the icon at url in the view once it is loaded, unless the view has moved on to another. */
    public static void loadIcon(final ImageView icon, String url, Context context) {
        // The url goes into the tag before loading starts; a reply that arrives after the view was
        // reused for another game no longer matches the tag and is dropped. A null or empty url
        // leaves the default picture.
        icon.setTag(url);
        if (url != null && url.length() > 0) {
            Drawable d = ImageLoader.loadDrawable(null, url, new ImageLoadListener() {
                public void onImageLoaded(Drawable imageDrawable, String url) {
                    if (url.equals(icon.getTag())) {
                        icon.setImageDrawable(imageDrawable);
                    }
                }
            }, context);
            // A non-null return is shown at once; otherwise the picture waits for the listener.
            if (d != null) {
                icon.setImageDrawable(d);
            }
        }
    }

    /** A size in KB as text: "512KB" below 1024, else megabytes with one decimal, "1.5MB". */
    public static String formatSize(String kb) {
        int size;
        try {
            // A null or non-numeric size throws here and gives an empty string.
            size = Integer.parseInt(kb.trim());
        } catch (Exception e) {
            return "";
        }
        if (size < 1024) {
            return size + "KB";
        }
        // Locale.US keeps the decimal point a dot whatever the device language; 1536 KB becomes
        // 1536 / 1024 = 1.5, shown as "1.5MB".
        return String.format(java.util.Locale.US, "%.1fMB", size / 1024f);
    }
}
