/*
 * Shows the guide activity's progress bar while a page loads, hides it when loading finishes, and
 * keeps link navigation inside the same WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvaza.news.ui.WidgetGuideActivity;

public class GuideWebViewClient extends WebViewClient {

    final WidgetGuideActivity activity;

    public GuideWebViewClient(WidgetGuideActivity ac) {
        activity = ac;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WidgetGuideActivity.getProgressBar(activity).setVisibility(View.GONE);// 加载完成
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WidgetGuideActivity.getProgressBar(activity).setVisibility(View.VISIBLE);// 开始加载
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true tells the WebView that the host has handled the
        // navigation, so the page opens in this view.
        view.loadUrl(url);
        return true;
    }
}
