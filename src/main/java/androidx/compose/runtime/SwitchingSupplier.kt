/*
 * Produces a value by selector. A selector of 0 calls ComposerImpl.b on the receiver, and 1 wraps
 * the receiver in an OwnedComponent. Other selectors set the receiver logger's a flag from a
 * system property.
 */
package androidx.compose.runtime

import android.text.TextUtils
import com.moloco.sdk.internal.MolocoLogger
import components.ComponentOwner
import components.OwnedComponent

class SwitchingSupplier(@JvmField val receiver: Any?, @JvmField val selector: Int) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> ComposerImpl.b(receiver as ComposerImpl?)
        1 -> OwnedComponent(receiver as ComponentOwner)
        else -> {
            val molocoLogger = receiver as MolocoLogger.a_2
            // Internal logging is switched on through a system property.
            var value: String? = null
            try {
                // The system properties class is reached by reflection because it is not public
                // SDK API, and any failure leaves value null.
                val property = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String::class.java)
                    .invoke(null, "debug.moloco.internal_logging") as String
                value = try {
                    if (!TextUtils.isEmpty(property)) property else null
                } catch (e: Exception) {
                    property
                }
            } catch (e: Exception) {
                // The property cannot be read; internal logging stays off.
            }
            // parseBoolean returns false for null, so only a property equal to true, ignoring
            // case, turns the flag on.
            molocoLogger.a = java.lang.Boolean.parseBoolean(value)
            Unit
        }
    }
}
