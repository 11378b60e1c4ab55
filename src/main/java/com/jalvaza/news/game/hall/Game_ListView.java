/*
 * The game hall list: a ListView laid out at full height inside the hall's scroll view; while its
 * control is locked it does not scroll itself.
 */
package com.jalvaza.news.game.hall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.GameListControl;

public class Game_ListView extends ListView {

    private GameListControl control;

    public Game_ListView(Context context) {
        super(context);
    }

    public Game_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControl(GameListControl control) {
        this.control = control;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (control != null && control.scrollLocked && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
