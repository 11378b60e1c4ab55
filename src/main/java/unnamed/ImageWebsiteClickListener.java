package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.news.game.website.Game_WebsiteAddUrlActivity;

/**
 * Handles a tap on an image tile. The add entry, whose type is "add1", starts the add-site screen
 * for the "page" category. Any other site is sent through ACTION_VIEW to a viewer with its
 * tracking parameters appended.
 */
class ImageWebsiteClickListener implements View.OnClickListener{
    String url = "";
    WebsiteItem site;
    final GameWebsiteImageAdapter adapter;

    public ImageWebsiteClickListener(GameWebsiteImageAdapter adapter, WebsiteItem site) {
        this.adapter = adapter;
        // The URL is copied when the tile is bound, so a later change to site.url reaches this
        // listener only after the next bind.
        this.url = site.url;
        this.site = site;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // NEW_TASK lets startActivity work when the adapter's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (site.type.equals("add1")) {
            intent.setClass(this.adapter.context, Game_WebsiteAddUrlActivity.class);
            intent.putExtra("className", "page");
            this.adapter.context.startActivity(intent);
        } else {
            if (url.indexOf("?") == -1) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url + "?" + "from=gamewebsite&"
                        + GlobalAppState.sourceParam + GlobalAppState.versionParam));
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url + "&" + "from=gamewebsite&"
                        + GlobalAppState.sourceParam + GlobalAppState.versionParam));
            }
            this.adapter.context.startActivity(intent);
        }
    }
}
