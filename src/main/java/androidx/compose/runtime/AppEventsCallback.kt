/*
 * Passes the enabled flag from the feature manager's completion callback straight to the static e
 * routine, unchanged.
 */
package androidx.compose.runtime

import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager

class AppEventsCallback : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        `AppEventsManager$start$1`.e(enabled)
    }
}
