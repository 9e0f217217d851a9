/*
 * Kind 0 turns a Unit trigger into a pair of the privacy consent state and its analytics list
 * info, read from the sync manager on each call. Any other kind takes a string and passes a fixed
 * page address to the renderer.
 */
package consent.sync

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q1_2

class ConsentDataMapper(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(o: Any?): Any = when (kind) {
        0 -> {
            val component = target as ConsentSyncManager
            o as Unit
            val consentData = component.consentData
            val state = consentData.privacyConsent.state
            val info = consentData.privacyConsent.analyticsListStateInfo()
            Pair(state, info)
        }
        else -> {
            val renderer = target as q1_2
            // The string is only cast and its value is never used, so every call passes the same
            // address.
            o as String
            renderer.a("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html")
            Unit
        }
    }
}
