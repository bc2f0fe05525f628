/*
 * Activity whose onCreate sets its layout and then loads jifen.html from the app's assets into the
 * jifen_webView WebView; it does nothing else after creation.
 */
package cn.garvetia.foundation;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.qualaza.R;

/**
 * 积分画面: shows the points page shipped with the app.
 */
public class KfdsWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kfds_web_view);
        WebView webView = (WebView) findViewById(R.id.jifen_webView);
        webView.loadUrl("file:///android_asset/jifen.html");
    }
}
