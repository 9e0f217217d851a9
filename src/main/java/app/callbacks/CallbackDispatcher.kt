/*
 * Routes a one-argument callback to one of three handlers, chosen by the mode fixed at
 * construction. Both the stored owner and the argument are cast to the types that mode expects, so
 * a mismatch fails with ClassCastException.
 */
package app.callbacks

import com.inmobi.media.tf_2
import com.smaato.sdk.ng.vpaid.s_2
import events.EventScope
import partners.PartnersViewModel

internal class CallbackDispatcher(private val owner: Any, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        when (mode) {
            0 -> {
                val vmap = x as Throwable
                return tf_2.a(owner as tf_2, vmap)
            }
            1 -> {
                val init = x as String
                val cb = owner as PartnersViewModel
                cb.onPartnerSelected(init)
                // Returns Unit so callers of this function type get a non-null value.
                return Unit
            }
            else -> {
                // Any mode other than 0 or 1 lands here, so the argument is treated as a collector
                // function.
                val collector = x as (Any?) -> Any?
                val feed = owner as EventScope
                return s_2(feed, collector)
            }
        }
    }
}
