/*
 * Feeds a WebView's load progress, from 0 to 100, into the guide activity's progress bar; the icon
 * callback keeps the default behaviour.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvaza.news.ui.WidgetGuideActivity;

public class GuideChromeClient extends WebChromeClient {

    final WidgetGuideActivity activity;

    public GuideChromeClient(WidgetGuideActivity ac) {
        activity = ac;
    }

    // 重写监听加载进度的方法
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only the bar's value is set here; GuideWebViewClient shows and hides the bar.
        WidgetGuideActivity.getProgressBar(activity).setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    // 处理webview中的图标
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

};
