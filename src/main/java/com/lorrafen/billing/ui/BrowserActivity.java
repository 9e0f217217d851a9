/*
 * Minimal in-app browser: start packs a URL into the intent extras, and onCreate loads it in a
 * JavaScript-enabled WebView, hiding a progress bar once a page finishes loading.
 */
package com.lorrafen.billing.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorrafen.billing.R;

public class BrowserActivity extends AppCompatActivity {

    /**
     * The URL goes under the "url" extra that onCreate reads back.
     */
    public static void start(Activity fromActivity, String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);

        Intent intent = new Intent(fromActivity, BrowserActivity.class);
        intent.putExtras(extras);

        fromActivity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebView webView = (WebView) findViewById(R.id.webView);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Setting a WebViewClient keeps link navigation inside this WebView; the bar goes GONE on
        // the first finished page and nothing shows it again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);
            }
        });

        // Requires launch through start or with a "url" extra; without extras getExtras returns
        // null and this line throws.
        String url = getIntent().getExtras().getString("url");
        webView.loadUrl(url);
    }

}
