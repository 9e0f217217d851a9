/*
 * Uses one builder object either as a string lambda for get or, when a Unity Ads token arrives, as
 * signal callbacks passed with the token to UnityMediationAdapter.a.
 */
package app.messaging

import com.google.ads.mediation.unity.UnityMediationAdapter
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.unity3d.ads.IUnityAdsTokenListener
import logsupport.MessageProvider

class UnityTokenCallback(private val builder: Any) :
    MessageProvider,
    IUnityAdsTokenListener {
    override fun get(): String = (builder as () -> String)()
    override fun onUnityAdsTokenReady(token: String?) {
        UnityMediationAdapter.a(builder as SignalCallbacks, token)
    }
}
