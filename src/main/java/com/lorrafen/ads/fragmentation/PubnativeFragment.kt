/*
 * Adapts the shared ad-network fragment base to PubNative by overriding only the testing hook,
 * which switches HyBid into test mode.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

@Keep
internal class PubnativeFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.PubNative, context) {

    override val enableTesting: (enabled: Boolean) -> Unit = { _ ->
        HyBid.setTestMode(true)
    }
}
