package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.game.website.Game_WebsiteEditUrlActivity;

/**
 * A long press on a text tile opens the edit screen for the "common" category, whichever site was
 * pressed. Returning true consumes the press so no click follows it.
 */
class WebsiteLongClickListener implements View.OnLongClickListener {

    final GameWebsiteTextAdapter adapter;

    WebsiteLongClickListener(GameWebsiteTextAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent();
        // NEW_TASK lets startActivity work from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(adapter.context, Game_WebsiteEditUrlActivity.class);
        intent.putExtra("className", "common");
        this.adapter.context.startActivity(intent);
        return true;
    }
}
