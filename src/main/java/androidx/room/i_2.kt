/*
 * Puts four zero-argument actions behind one Function0, with kind deciding how target is cast and
 * used. Kinds 0 and 2 forward target to static helpers, and kind 1 logs and, depending on a flag,
 * grants a reward. Any other kind returns a shared ApiClient and creates it on first use. target
 * must be the type its kind expects, or the cast throws ClassCastException.
 */
package androidx.room

import com.inmobi.media.km_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.createAdInfo

import de.ApiClientHolder

import me.ApiClient

import ro.ServiceRegistry

import app.ets.AnalyticsBundle

class i_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> RoomDatabase.d(target as Runnable)
            1 -> {
                val default = target as com.moloco.sdk.internal.publisher.k
                // When f is true the reward is granted right away through a(createAdInfo(e)); when
                // false this branch only writes a log line.
                if (default.f) {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - granting reward as skip button is now available (feature flag enabled)",
                    )
                    default.a(createAdInfo(default.e))
                } else {
                    MolocoLogger.info(
                        "RewardedInterstitialAdShowListenerImpl",
                        "onCloseOrSkipButtonShown called - skip button shown but reward requires user click (feature flag disabled)",
                    )
                }
                // Returns Unit so that this branch yields a value like the other branches.
                Unit
            }
            2 ->
                km_2
                    .n(target as km_2)
            else -> {
                val registry = (target as AnalyticsBundle).row
                val context = registry.context
                val baseUrl = registry.baseUrl
                // ApiClientHolder.client works as a shared cache: a non-null client is returned as
                // is, and this bundle's context and baseUrl are ignored.
                val clientOrNull = ApiClientHolder.client
                clientOrNull ?: run {
                    val resolved = ServiceRegistry.instance.resolve(context)
                    val newClient = ApiClient(baseUrl, resolved)
                    // Storing the new client means later invocations, from any bundle, get back
                    // this same instance.
                    ApiClientHolder.client = newClient
                    newClient
                }
            }
        }
}
