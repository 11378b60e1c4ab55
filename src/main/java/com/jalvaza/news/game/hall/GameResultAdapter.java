/*
 * Rows of games that the server lists (game find, game search): icon, name, size and a download
 * button. A row tap opens the game's detail page; the button starts the game's download.
 */
package com.jalvaza.news.game.hall;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadTask;
import unnamed.GameListAdapter;
import unnamed.ToastUtils;

/**
 * Shared by the game find tab and game search; the "from" value given to the constructor tells the
 * detail page which of them opened it.
 */
public class GameResultAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Activity activity;
    private final String from;
    /**
     * Starts empty, so getCount returns 0 before the first setGames call.
     */
    private List games = new ArrayList();

    public GameResultAdapter(Activity activity, String from) {
        this.activity = activity;
        this.from = from;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list reach the rows.
     */
    public void setGames(List games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a row is inflated only when there is no old view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.game_result_item, parent, false);
        }
        final AppResource game = (AppResource) games.get(position);
        ((TextView) convertView.findViewById(R.id.game_result_name)).setText(game.name);
        ((TextView) convertView.findViewById(R.id.game_result_size)).setText(GameListAdapter.formatSize(game.size));
        final ImageView icon = (ImageView) convertView.findViewById(R.id.game_result_icon);
        // Reset first, because a recycled row would otherwise keep the icon of the game it showed
        // before.
        icon.setImageResource(R.drawable.default_pic);
        GameListAdapter.loadIcon(icon, game.iconUrl, activity);
        // The listener is set again on every bind so that a recycled button downloads this row's
        // game, not the earlier one.
        convertView.findViewById(R.id.game_result_download).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startDownload(activity, game);
            }
        });
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail page receives the game's categoryId as "id", plus this adapter's "from" value
        // and the game's name.
        AppResource game = (AppResource) games.get(position);
        activity.startActivity(new Intent(activity, Game_DetailActivity.class)
                .putExtra("id", game.categoryId).putExtra("from", from).putExtra("name", game.name));
    }

    /** Hands the game to the download code; the downloads show in Game_DownLoadActivity. */
    public static void startDownload(Activity activity, AppResource game) {
        // Marks the resource as started from a game page before the download task receives it; the
        // object itself is changed.
        game.origin = 3;
        // The application context is handed to the task, so the task keeps no reference to the
        // activity.
        new DownloadTask(activity.getApplicationContext()).execute(game);
        // The toast's string resource takes the game's name as its argument.
        ToastUtils.show(activity, activity.getString(R.string.str_game_download_started, game.name));
    }
}
