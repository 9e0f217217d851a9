/*
 * A MoPubView whose reported ad size is snapped to standard banner dimensions, with an atomic
 * loaded flag.
 */
package com.lorrafen.ads.networks.mopub.mediator.banner

import android.content.Context
import android.util.AttributeSet
import com.mopub.mobileads.MoPubView
import java.util.concurrent.atomic.AtomicBoolean

internal class MoPubBannerView(
    context: Context,
    attrs: AttributeSet? = null
) : MoPubView(context, attrs) {

    val loaded: AtomicBoolean = AtomicBoolean(false)

    // Rounds the reported heights 49 and 89 up to the standard banner heights 50 and 90.
    override fun getAdHeight(): Int {
        return when (val adHeight = super.getAdHeight()) {
            49 -> 50
            89 -> 90
            else -> adHeight
        }
    }

    override fun getAdWidth(): Int {
        // The width follows the adjusted height: a reported 89 becomes 90 and gives 728, while 49
        // becomes 50 and gives 320.
        return if (adHeight < 90) 320 else 728
    }

}
