/*
 * Displays one campaign read from the launching intent and closes itself when done. onCreate picks
 * the display by the campaign's interface, and anything else, including a missing extra, finishes
 * at once. Both displays send a click through onClick, which then finishes the activity. The timer
 * field is shared by the countdown and the close button: while it is set, a close tap is ignored.
 */
package com.lorrafen.crosspromo.ui

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.crosspromo.R
import com.lorrafen.crosspromo.model.CampaignInfo
import com.lorrafen.crosspromo.model.DialogCampaign
import com.lorrafen.crosspromo.model.HtmlCampaign
import com.lorrafen.crosspromo.model.UrlHolder
import com.lorrafen.crosspromo.ui.view.CircleCountdownView
import com.lorrafen.utils.AppUtils

/**
 * Shows the campaign passed under EXTRA_CAMPAIGN: a dialog campaign as an alert, an HTML campaign
 * as a full-screen page whose close button counts down closeTimerSeconds first. A click opens the
 * campaign's click URL; closing finishes the activity.
 */
abstract class BaseCrossPromoActivity : AppCompatActivity() {

    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (val campaign = intent.getParcelableExtra<CampaignInfo>(EXTRA_CAMPAIGN)) {
            is DialogCampaign -> showDialog(campaign)
            is HtmlCampaign -> showHtml(campaign)
            else -> finish()
        }
    }

    override fun onDestroy() {
        // Stops a countdown that is still running, so its callbacks no longer update the close
        // view after the activity is gone.
        timer?.cancel()
        super.onDestroy()
    }

    private fun showDialog(campaign: DialogCampaign) {
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it. Both buttons
        // end in finish.
        AlertDialog.Builder(this)
            .setTitle(campaign.title)
            .setMessage(campaign.message)
            .setCancelable(false)
            .setPositiveButton(campaign.actionButtonText) { _, _ -> onClick(campaign) }
            .setNegativeButton(campaign.closeButtonText) { _, _ -> finish() }
            .show()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showHtml(campaign: HtmlCampaign) {
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Every navigation the page attempts is treated as a click. Returning true keeps the
            // WebView from loading that URL.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                onClick(campaign)
                return true
            }
        }
        // A campaign that also implements UrlHolder loads its resolvedUrl; any other campaign
        // loads its campaignUrl.
        webView.loadUrl((campaign as? UrlHolder)?.resolvedUrl ?: campaign.campaignUrl)

        // 48 dp converted to pixels, for example 144 px at density 3.0.
        val size = (48 * resources.displayMetrics.density).toInt()
        val close = CircleCountdownView(this)
        val root = FrameLayout(this)
        root.addView(webView)
        root.addView(close, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))
        setContentView(root)

        val millis = campaign.closeTimerSeconds * 1000
        val closeImage = BitmapFactory.decodeResource(resources, R.drawable.cross_promo_close)
        // While the countdown runs, timer is non-null and a tap does nothing. With no countdown,
        // timer stays null and a tap closes at once.
        close.setOnClickListener { if (timer == null) finish() }
        if (millis <= 0) {
            close.setImage(closeImage)
        } else {
            timer = object : CountDownTimer(millis, 1000) {
                override fun onTick(left: Long) {
                    // Progress is the elapsed share in percent, and the label rounds the remaining
                    // seconds up. For example, with millis 5000 and left 3200, progress is 100 *
                    // 1800 / 5000 = 36 and the label shows (3200 + 999) / 1000 = 4.
                    close.updateProgress((100 * (millis - left) / millis).toInt(), (left + 999) / 1000)
                }

                override fun onFinish() {
                    // Cleared so that the next close tap finishes the activity.
                    timer = null
                    close.setImage(closeImage)
                }
            }.start()
        }
    }

    private fun onClick(campaign: CampaignInfo) {
        // An empty click URL opens nothing, but the activity still finishes.
        if (campaign.clickUrl.isNotEmpty()) {
            AppUtils.openLink(this, campaign.clickUrl)
        }
        finish()
    }

    companion object {
        const val EXTRA_CAMPAIGN = "cross_promo_campaign"
    }
}
