package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

@Keep
internal class PubnativeFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.PubNative, context) {

    override val enableTesting: (enabled: Boolean) -> Unit = { enabled ->
        HyBid.setTestMode(enabled)
    }
}
