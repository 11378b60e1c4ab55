/*
 * The game find tab: the games the server recommends, as rows with icon, name, size and a
 * download button; a row opens the game's detail page.
 */
package com.jalvaza.news.game.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.game.hall.GameResultAdapter;

import java.util.List;

import org.json.JSONObject;

import unnamed.HallDataLoader;
import unnamed.Logger;

/**
 * Loads once per view creation: each onCreateView builds a fresh adapter and starts a new request.
 */
public class Find_SpiritGameFindFragment extends Fragment {

    GameResultAdapter adapter;
    TextView status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.game_find, container, false);
        ListView list = (ListView) root.findViewById(R.id.game_find_list);
        status = (TextView) root.findViewById(R.id.game_find_status);
        // "find" is passed as the "from" extra to the detail page when a row is tapped.
        adapter = new GameResultAdapter(getActivity(), "find");
        list.setAdapter(adapter);
        // The adapter also handles row taps, opening the tapped game's detail page.
        list.setOnItemClickListener(adapter);
        load();
        return root;
    }

    private void load() {
        // The activity is read on the main thread before the worker starts, because getActivity
        // can return null once the fragment is detached.
        final FragmentActivity activity = getActivity();
        status.setText(R.string.str_game_loading);
        new Thread() {
            @Override
            public void run() {
                // A null list marks failure: any exception, including a null reply failing on
                // optJSONArray, leaves it null.
                List games = null;
                try {
                    JSONObject reply = HallDataLoader.post(activity, "game.find", new JSONObject());
                    games = HallDataLoader.parseGames(reply.optJSONArray("games"));
                } catch (Exception e) {
                    Logger.warn("GameFind", "find: " + e);
                }
                final List result = games;
                // Views may be touched only on the main thread, so the result is posted there.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Null shows the connection error; an empty list hides the status and
                        // leaves the list empty.
                        if (result == null) {
                            status.setText(R.string.str_game_cant_connect);
                        } else {
                            status.setVisibility(View.GONE);
                            adapter.setGames(result);
                        }
                    }
                });
            }
        }.start();
    }
}
