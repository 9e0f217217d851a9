/*
 * Two-argument callback. Mode 0 passes a URL string and a parameter map to a handler. Any other
 * mode returns whether two Int version numbers are equal.
 */
package app.callbacks

import com.inmobi.media.xi_2

internal class VersionEqualityCheck(private val mode: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any? {
        return when (mode) {
            0 -> {
                val url = a as String
                val params = b as Map<*, *>
                xi_2.a(url, params)
            }
            else -> {
                val vendorListVersion = a as Int
                val vendorListStateInfoVersion = b as Int
                // Uses value equality, so 300 and 300 compare true even when boxed as separate
                // objects.
                vendorListVersion == vendorListStateInfoVersion
            }
        }
    }
}
