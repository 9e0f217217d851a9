/*
 * Loads the click URL from the intent extras in a WebView. It shows either as a full page or as a
 * bottom popup half the screen tall that closes when touched outside.
 */
package com.lorrafen.ads.safety.easyad

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.ads.R
import com.lorrafen.extensions.size

class EasyAdBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val isPopup: Boolean = intent.getBooleanExtra("KEY_IS_POPUP", false)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        // The resource theme applies only to the full page, and it is set before super.onCreate so
        // it takes effect.
        if(!isPopup) setTheme(R.style.a)
        super.onCreate(savedInstanceState)

        val webView = WebView(this)
        // With a WebViewClient set, links the page follows load inside this WebView.
        webView.webViewClient = WebViewClient()

        if (isPopup) {
            // Half the height from size, so 1920 gives 960. If size is null, the WebView fills the
            // height.
            val height = size?.y?.div(2)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height ?: FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM
            )
            webView.layoutParams = params
        }

        setContentView(webView)

        // Touching outside finishes the popup; the full page has no outside area.
        setFinishOnTouchOutside(isPopup)

        val url = intent.getStringExtra("KEY_CLICK_URL") ?: ""

        webView.loadUrl(url)
    }

    companion object
}
