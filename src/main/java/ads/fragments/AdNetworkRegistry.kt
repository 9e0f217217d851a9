/*
 * Holds the fixed list of ad network class names to probe, and a lazy loader that turns them into
 * configs on first use.
 */
package ads.fragments

import android.content.Context

class AdNetworkRegistry(context: Context) {

    /**
     * Twenty fully qualified names. Their order is the order of the loaded configs, and the loader
     * skips a name whose class is absent instead of failing.
     */
    val classNames: List<String> = listOf(
        "com.lorrafen.ads.fragmentation.AppLovinFragment",
        "com.lorrafen.ads.fragmentation.AdMobFragment",
        "com.lorrafen.ads.fragmentation.AmazonFragment",
        "com.lorrafen.ads.fragmentation.BidMachineFragment",
        "com.lorrafen.ads.fragmentation.FacebookFragment",
        "com.lorrafen.ads.fragmentation.InneractiveFragment",
        "com.lorrafen.ads.fragmentation.IronSourceFragment",
        "com.lorrafen.ads.fragmentation.UnityFragment",
        "com.lorrafen.ads.fragmentation.InMobiFragment",
        "com.lorrafen.ads.fragmentation.PubnativeFragment",
        "com.lorrafen.ads.fragmentation.GoogleAdManagerFragment",
        "com.lorrafen.ads.fragmentation.MolocoFragment",
        "com.lorrafen.ads.fragmentation.MiniclipFragment",
        "com.lorrafen.ads.fragmentation.BigoAdsFragment",
        "com.lorrafen.ads.fragmentation.ChartBoostFragment",
        "com.lorrafen.ads.fragmentation.SmaatoFragment",
        "com.lorrafen.ads.fragmentation.OguryFragment",
        "com.lorrafen.ads.fragmentation.TikTokFragment",
        "com.lorrafen.ads.fragmentation.MintegralFragment",
        "com.lorrafen.ads.fragmentation.VungleFragment"
    )

    /**
     * lazy with an initializer uses the synchronized mode, so the reflective loading runs once, on
     * the first read of value, and classNames is already set by then. The loader keeps the
     * constructor's context for that call.
     */
    val loader: Lazy<Any> = lazy(AdNetworkFragmentLoader(this, context))
}
