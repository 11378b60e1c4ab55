/*
 * The game screen opened from the floating menu: three tabs (my games hall, game find, game
 * websites) above one container, game_replace_root, that holds the fragment of the chosen tab.
 * A tab is marked by its tag; changeButton highlights the tab whose tag it is given.
 */
package com.jalvaza.news.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.news.R;
import com.jalvaza.news.game.find.Find_SpiritGameFindFragment;
import com.jalvaza.news.game.website.Game_WebsiteFragment;

import unnamed.AppState;
import unnamed.GameHallFragment;

public class Game_MainActivity extends FragmentActivity implements View.OnClickListener {

    public static Game_MainActivity instance;
    public static Game_MainActivity currentActivity;

    /** 0 until the hall has loaded its data once in this activity. */
    public int loadFlag = 0;

    private RelativeLayout hallButton;
    private RelativeLayout findButton;
    private RelativeLayout websiteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        currentActivity = this;
        AppState.gameActive = true;
        setContentView(R.layout.game_main);
        hallButton = (RelativeLayout) findViewById(R.id.game_hall_tab);
        findButton = (RelativeLayout) findViewById(R.id.game_find);
        websiteButton = (RelativeLayout) findViewById(R.id.game_website_tab);
        hallButton.setTag("game_hall");
        findButton.setTag("game_find");
        websiteButton.setTag("game_website");
        hallButton.setOnClickListener(this);
        findButton.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
        if (savedInstanceState == null) {
            changeButton(hallButton);
            show(newHall(), "hall");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.gameActive = false;
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /** Highlights the tab with the given view's tag and clears the others. */
    public void changeButton(View button) {
        Object tag = button.getTag();
        RelativeLayout[] tabs = { hallButton, findButton, websiteButton };
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundResource(tabs[i].getTag().equals(tag)
                    ? R.drawable.bg_tab_selected : R.drawable.bg_tab_normal);
        }
    }

    @Override
    public void onClick(View v) {
        changeButton(v);
        if (v == hallButton) {
            show(newHall(), "hall");
        } else if (v == findButton) {
            show(new Find_SpiritGameFindFragment(), "find");
        } else {
            show(new Game_WebsiteFragment(), "website");
        }
    }

    /** The hall reads stored game states and asks the server only when none are stored. */
    private GameHallFragment newHall() {
        GameHallFragment hall = new GameHallFragment();
        hall.loadMode = 2;
        return hall;
    }

    private void show(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.game_replace_root, fragment, tag).commit();
    }
}
