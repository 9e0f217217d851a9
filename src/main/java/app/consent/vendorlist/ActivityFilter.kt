/*
 * Predicate chosen by variant: 0 returns a Pair's first element as a Boolean, and any other value
 * returns true when AdActivities.isAdActivity reports false.
 */
package app.consent.vendorlist

import android.app.Activity
import com.lorrafen.ads.AdActivities

class ActivityFilter(val variant : Int) : Function1<Any, Any> {
    override fun invoke(parameter : Any): Any {
        return when (variant) {
            0 -> {
                val (value, _) = parameter as Pair<*, *>
                value as Boolean
            }
            else -> {
                val activity = parameter as Activity
                AdActivities.isAdActivity(activity).not()
            }
        }
    }
}
