// Stand-in for the ad SDK's H5 page controller (the SDK is not rebuilt): an LXWebView page under a progress bar that
// loads the address of the intent's extra "url" and goes back in its history on back. The bar follows the page's
// loading; a download that the page asks for goes to DownloadService, and the bar then follows the download through
// an LXHWebReceiver.
package sdk.core.internal.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lenovo.sdk.a.mc.LXWebView;
import com.lenovo.sdk.inf.DownloadService;
import com.lenovo.sdk.mc.LXHWebReceiver;

import sdk.core.internal.download.task.DownloadTask;

public class H5Controller implements WebController {
    public static final String URL = "url";
    private final Activity activity;
    private LXWebView webView;
    private ProgressBar progressBar;
    private LXHWebReceiver receiver;

    public H5Controller(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView() {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        page.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new LXWebView(activity);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, length) -> download(url));
        page.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    private void download(String url) {
        if (receiver != null) {
            receiver.unregister();
        }
        progressBar.setProgress(0);
        receiver = new LXHWebReceiver(activity, progressBar);
        DownloadService.enqueueTask(activity, new DownloadTask(url, url, null));
    }

    @Override
    public void handleIntent(Intent intent) {
        String url = intent.getStringExtra(URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The page is left: nothing of it is kept. */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            receiver.unregister();
        }
        webView.destroy();
    }
}
