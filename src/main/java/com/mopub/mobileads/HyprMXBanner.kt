/*
 * Mediation adapter that loads a HyprMX banner through MoPub's BaseAd. load reads the placement
 * name from the ad data extras and initializes the HyprMX SDK through the adapter configuration.
 * Only after initialization succeeds, and only for a BANNER placement, does loadHyprAd pick a
 * size, create the HyprMXBannerView and start loading. Configuration problems reach mLoadListener
 * as ADAPTER_CONFIGURATION_ERROR. The class listens to its own view and forwards HyprMX callbacks
 * to the MoPub load and interaction listeners, and onInvalidate destroys the view.
 */
package com.mopub.mobileads

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import com.hyprmx.android.sdk.banner.HyprMXBannerListener
import com.hyprmx.android.sdk.banner.HyprMXBannerSize
import com.hyprmx.android.sdk.banner.HyprMXBannerView
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXErrors
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType
import com.mopub.common.LifecycleListener
import com.mopub.common.logging.MoPubLog

@Keep
class HyprMXBanner : BaseAd(), HyprMXBannerListener {
    private val adapterName: String = HyprMXBanner::class.java.simpleName
    private val adapterConfig = HyprMXAdapterConfiguration()

    private var placementName: String? = null

    private var adUnitId: String? = null
    private var hyprMXBannerView: HyprMXBannerView? = null

    /**
     * The placement is looked up again on each access; a null name queries HyprMX with an empty
     * name.
     */
    private val placement: Placement
        get() = HyprMX.getPlacement(placementName ?: "")

    /**
     * Picks the first standard size, checking from skyscraper down to short, whose width and
     * height both fit inside the request, and falls back to a custom size of exactly the requested
     * dimensions when none fits. A request with a width or height of zero or less gives null,
     * which loadHyprAd reports as a configuration failure.
     */
    private fun hyprMXBannerSizeFromAdData(adData: AdData): HyprMXBannerSize? {
        val adUnitFormat = adData.extras["adunit_format"]
        // A missing width or height counts as 0 and therefore lands in the null branch.
        val width = adData.adWidth ?: 0
        val height = adData.adHeight ?: 0

        val size = if (height > 0 && width > 0) {
            if (height >= HyprMXBannerSize.HyprMXAdSizeSkyScraper.height
                && width >= HyprMXBannerSize.HyprMXAdSizeSkyScraper.width
            ) {
                HyprMXBannerSize.HyprMXAdSizeSkyScraper
            } else if (height >= HyprMXBannerSize.HyprMXAdSizeMediumRectangle.height
                && width >= HyprMXBannerSize.HyprMXAdSizeMediumRectangle.width
            ) {
                HyprMXBannerSize.HyprMXAdSizeMediumRectangle
            } else if (height >= HyprMXBannerSize.HyprMXAdSizeLeaderboard.height
                && width >= HyprMXBannerSize.HyprMXAdSizeLeaderboard.width
            ) {
                HyprMXBannerSize.HyprMXAdSizeLeaderboard
            } else if (height >= HyprMXBannerSize.HyprMXAdSizeBanner.height
                && width >= HyprMXBannerSize.HyprMXAdSizeBanner.width
            ) {
                HyprMXBannerSize.HyprMXAdSizeBanner
            } else if (height >= HyprMXBannerSize.HyprMXAdSizeShort.height
                && width >= HyprMXBannerSize.HyprMXAdSizeShort.width
            ) {
                HyprMXBannerSize.HyprMXAdSizeShort
            } else {
                HyprMXBannerSize.HyprMXAdSizeCustom(width, height)
            }
        } else {
            MoPubLog.log(
                MoPubLog.AdapterLogEvent.CUSTOM,
                adapterName,
                "Invalid size provided. h=$height w=$width="
            )
            null
        }

        MoPubLog.log(
            MoPubLog.AdapterLogEvent.CUSTOM,
            adapterName,
            """matched ad size:$adUnitFormat for requesting ad size:${adData.adWidth}x${adData.adHeight} adUnitFormat is:$size"""
        )

        return size
    }

    override fun getAdNetworkId(): String {
        return placementName ?: ""
    }

    /**
     * The view is destroyed before the reference is cleared, and getAdView returns null
     * afterwards.
     */
    override fun onInvalidate() {
        hyprMXBannerView?.destroy()
        hyprMXBannerView = null
    }

    override fun getAdView(): View? {
        return hyprMXBannerView
    }

    override fun load(context: Context, adData: AdData) {
        adUnitId = adData.adUnit
        MoPubLog.log(adUnitId, MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, adapterName)

        val hyprMXConfig = generateHyprMXConfiguration(adData.extras)

        // The name is stored in the field before it is checked, because the init callback, the
        // placement property and loadHyprAd all read it from there.
        placementName = hyprMXConfig.placementName

        if (placementName == null) {
            logPlacementNameMissing(adapterName)
            if (mLoadListener != null) {
                mLoadListener!!.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            }
            return
        }

        // Loading continues inside this callback, so the view is created only after the SDK
        // reports initialization; an init error, or a placement whose type is not BANNER, fails
        // the load instead.
        adapterConfig.initializeSDKWithHyprMXConfig(
            context,
            hyprMXConfig
        ) { error, _ ->

            if (error != null) {
                if (mLoadListener != null) {
                    mLoadListener!!.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
                }
            } else if (placementTypeMatchesAdUnitType()) {
                loadHyprAd(context, adData)
            } else {
                logPlacementMisconfiguration(
                    adUnitId,
                    adapterName,
                    placementName,
                    placement.type.toString()
                )
                if (mLoadListener != null) {
                    mLoadListener!!.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
                }
            }
        }
    }

    /**
     * Returning false leaves SDK initialization to load, which calls the adapter configuration on
     * every request.
     */
    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        return false
    }

    override fun getLifecycleListener(): LifecycleListener? {
        return null
    }

    private fun placementTypeMatchesAdUnitType(): Boolean {
        return PlacementType.BANNER == placement.type
    }

    private fun loadHyprAd(context: Context, data: AdData) {

        // An ad with no extras is rejected here, even though initialization has already run.
        if (data.extras.isEmpty()) {
            MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, adapterName, "No extras provided")
            if (mLoadListener != null) {
                mLoadListener!!.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            }
            return
        }

        val size = hyprMXBannerSizeFromAdData(data)

        if (size == null) {
            MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, adapterName, "No size provided.")
            if (mLoadListener != null) {
                mLoadListener!!.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            }
            return
        }

        // The name is checked again here, so the cast to String below does not fail.
        if (placementName == null) {
            logPlacementNameMissing(adapterName)
            if (mLoadListener != null) {
                mLoadListener!!.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            }
            return
        }

        hyprMXBannerView = size.let {
            HyprMXBannerView(
                context,
                null,
                placementName as String,
                it
            )
        }

        hyprMXBannerView?.setListener(this)
        hyprMXBannerView?.loadAd()
    }

    /**
     * Every HyprMX load error is reported to MoPub as NO_FILL, whatever the error value.
     */
    override fun onAdFailedToLoad(
        ad: HyprMXBannerView,
        error: HyprMXErrors
    ) {
        // Like every listener callback below except onAdLeftApplication, the MoPub listener call
        // is run through HyprMXUtils.runOnUiThread.
        HyprMXUtils.runOnUiThread {
            if (mLoadListener != null) {
                mLoadListener!!.onAdLoadFailed(MoPubErrorCode.NO_FILL)
            }
        }
    }

    override fun onAdLoaded(ad: HyprMXBannerView) {
        HyprMXUtils.runOnUiThread {
            if (mLoadListener != null) {
                mLoadListener!!.onAdLoaded()
            }
        }
    }

    /**
     * Opened and closed are mapped to MoPub's expanded and collapsed events.
     */
    override fun onAdOpened(ad: HyprMXBannerView) {
        HyprMXUtils.runOnUiThread {
            if (mInteractionListener != null) {
                mInteractionListener!!.onAdExpanded()
            }
        }
    }

    override fun onAdClicked(ad: HyprMXBannerView) {
        HyprMXUtils.runOnUiThread {
            if (mInteractionListener != null) {
                mInteractionListener!!.onAdClicked()
            }
        }
    }

    override fun onAdClosed(ad: HyprMXBannerView) {
        HyprMXUtils.runOnUiThread {
            if (mInteractionListener != null) {
                mInteractionListener!!.onAdCollapsed()
            }
        }
    }

    /**
     * This event is only logged; no MoPub listener is told.
     */
    override fun onAdLeftApplication(ad: HyprMXBannerView) {
        MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, adapterName, "onAdLeftApplication")
    }

}
