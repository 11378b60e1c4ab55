/*
 * Game search, opened from the hall's search button: the query goes to the server and the
 * matching games show as rows (icon, name, size, download). An empty query asks for a word and
 * sends nothing.
 */
package com.jalvaza.news.game.hall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.news.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.HallDataLoader;
import unnamed.Logger;
import unnamed.ToastUtils;

/**
 * Each button press starts its own request; results replace the rows only when they arrive.
 */
public class Game_SearchActivity extends Activity implements View.OnClickListener {

    EditText input;
    TextView status;
    GameResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_search);
        input = (EditText) findViewById(R.id.game_search_edit);
        status = (TextView) findViewById(R.id.game_search_status);
        ListView list = (ListView) findViewById(R.id.game_search_list);
        // "search" goes to the detail page as the "from" extra when a row is tapped.
        adapter = new GameResultAdapter(this, "search");
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
        findViewById(R.id.game_search_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a query of only spaces counts as empty and is not sent.
        final String keyword = input.getText().toString().trim();
        if (keyword.length() == 0) {
            ToastUtils.show(this, getString(R.string.str_game_search_empty));
            return;
        }
        // Made visible again, because an earlier successful search hides the status.
        status.setVisibility(View.VISIBLE);
        status.setText(R.string.str_game_loading);
        new Thread() {
            @Override
            public void run() {
                // Stays null on any failure, including a null reply, which showResult reports as a
                // connection error.
                List games = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("keyword", keyword);
                    JSONObject reply = HallDataLoader.post(Game_SearchActivity.this, "game.search", body);
                    games = HallDataLoader.parseGames(reply.optJSONArray("games"));
                } catch (Exception e) {
                    Logger.warn("GameSearch", "search: " + e);
                }
                final List result = games;
                // Posted to the main thread, since showResult changes views.
                runOnUiThread(new Runnable() {
                    public void run() {
                        showResult(result);
                    }
                });
            }
        }.start();
    }

    void showResult(List games) {
        if (games == null) {
            status.setText(R.string.str_game_cant_connect);
            return;
        }
        // Set before the empty check, so an empty result also clears the rows of the previous
        // search.
        adapter.setGames(games);
        if (games.isEmpty()) {
            // The status stays visible with the no-results text.
            status.setText(R.string.str_game_search_none);
        } else {
            status.setVisibility(View.GONE);
        }
    }
}
