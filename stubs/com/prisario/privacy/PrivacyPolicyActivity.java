// Stand-in for the privacy module's screen: shows the named page from the app's assets (file:///android_asset/<file name of the url>), never the network.
package com.prisario.privacy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class PrivacyPolicyActivity extends Activity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_CHINESE_URL = "chinese_url";

    public static void open(Activity activity, PrivacyPolicyParams params) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        intent.putExtra(KEY_TITLE, params.mTitle);
        intent.putExtra(KEY_URL, params.mUrl);
        intent.putExtra(KEY_CHINESE_URL, params.mChineseUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(KEY_URL);
        String chineseUrl = getIntent().getStringExtra(KEY_CHINESE_URL);
        if ("zh".equals(Locale.getDefault().getLanguage()) && chineseUrl != null) {
            url = chineseUrl;
        }
        if (url == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra(KEY_TITLE));
        layout.addView(titleView);
        WebView webView = new WebView(this);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F));
        setContentView(layout);
        webView.loadUrl(toAssetUrl(url));
    }

    /**
     * The page's file name under the app's assets, e.g. .../AppPrivacy.html -> file:///android_asset/AppPrivacy.html.
     */
    static String toAssetUrl(String url) {
        return "file:///android_asset/" + Uri.parse(url).getLastPathSegment();
    }
}
