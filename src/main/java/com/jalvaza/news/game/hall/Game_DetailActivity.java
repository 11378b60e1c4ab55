/*
 * A game's detail page. Extras: id (the server's game id), from (the page that opened it), name
 * and append, the section to show: "guide" the strategy text, "comment" the players' comments,
 * anything else the introduction. The download button starts the game's download.
 */
package com.jalvaza.news.game.hall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

import org.json.JSONObject;

import unnamed.GameListAdapter;
import unnamed.HallDataLoader;
import unnamed.Logger;

/**
 * Fetches the detail on a worker thread, then fills the views on the main thread; the game field
 * stays null until a valid reply arrives.
 */
public class Game_DetailActivity extends Activity {

    TextView nameText;
    TextView sizeText;
    TextView sectionText;
    View downloadButton;
    AppResource game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail);
        nameText = (TextView) findViewById(R.id.game_detail_name);
        sizeText = (TextView) findViewById(R.id.game_detail_size);
        sectionText = (TextView) findViewById(R.id.game_detail_text);
        downloadButton = findViewById(R.id.game_detail_download);
        // Disabled until show has set the game field, since the click handler passes that field to
        // startDownload and it is null before then.
        downloadButton.setEnabled(false);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GameResultAdapter.startDownload(Game_DetailActivity.this, game);
            }
        });
        nameText.setText(getIntent().getStringExtra("name"));
        sectionText.setText(R.string.str_game_loading);
        // The extras are read on the main thread and copied into final locals that the worker can
        // capture.
        final String id = getIntent().getStringExtra("id");
        final String from = getIntent().getStringExtra("from");
        final String append = getIntent().getStringExtra("append");
        new Thread() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("id", id);
                    body.put("from", from);
                    // The request body carries the game id and the page that opened this one.
                    reply = HallDataLoader.post(Game_DetailActivity.this, "game.detail", body);
                } catch (Exception e) {
                    // On any failure reply stays null, which show reports as a connection error.
                    Logger.warn("GameDetail", "detail " + id + ": " + e);
                }
                final JSONObject result = reply;
                // Posted to the main thread, since show changes views.
                runOnUiThread(new Runnable() {
                    public void run() {
                        show(result, append);
                    }
                });
            }
        }.start();
    }

    void show(JSONObject reply, String append) {
        // Without a reply or without its "game" object the error text shows and the download
        // button stays disabled.
        if (reply == null || reply.optJSONObject("game") == null) {
            sectionText.setText(R.string.str_game_cant_connect);
            return;
        }
        game = HallDataLoader.toResource(reply.optJSONObject("game"));
        nameText.setText(game.name);
        sizeText.setText(GameListAdapter.formatSize(game.size));
        // Only "guide" and "comment" pick their own section; null or any other value reads
        // "intro". For example, append "comment" shows reply's "comment" field.
        String section = "guide".equals(append) || "comment".equals(append) ? append : "intro";
        // optString gives an empty string when the reply lacks the chosen field.
        sectionText.setText(reply.optString(section));
        downloadButton.setEnabled(true);
    }
}
