/*
 * Opens a grid entry when it is tapped. An entry whose className is "add1" starts the add-URL
 * screen. Any other entry opens its url with an ACTION_VIEW intent, with a from parameter and the
 * app's query parameter appended.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.news.url.Url_AddUrlActivity;

class UrlItemClickListener implements View.OnClickListener {
    final UrlGridAdapter adapter;
    UrlEntry item;
    String url = "";

    public UrlItemClickListener(UrlGridAdapter adapter, UrlEntry item) {
        this.adapter = adapter;
        this.item = item;
        // The url is read once at construction, so later changes to item.url do not change what
        // this listener opens.
        url = item.url;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (item.className.equals("add1")) {

            intent.setClass(adapter.context, Url_AddUrlActivity.class);
            adapter.context.startActivity(intent);

        } else if (url.indexOf("?") == -1) {

            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url + "?"+"from=clickcustomlink&"+GlobalAppState.queryParamKey+ GlobalAppState.queryParamValue));

            adapter.context.startActivity(intent);
        } else {

            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url + "&"+"from=clickcustomlink&"+GlobalAppState.queryParamKey + GlobalAppState.queryParamValue));

            adapter.context.startActivity(intent);
        }

    }
}
