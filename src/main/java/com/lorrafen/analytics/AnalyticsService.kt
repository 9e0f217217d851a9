/*
 * Restricts annotated String values to the six analytics service names in the companion object;
 * Android lint enforces this through @StringDef. With SOURCE retention, the annotation has no
 * runtime presence.
 */
package com.lorrafen.analytics

import androidx.annotation.Keep
import androidx.annotation.StringDef

/**
 * Analytics service type
 */
@Keep
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    value = [
        AnalyticsService.FACEBOOK,
        AnalyticsService.FIREBASE,
        AnalyticsService.ADJUST,
        AnalyticsService.ETS,
        AnalyticsService.CRASHLYTICS_LOG,
        AnalyticsService.CUSTOM
    ]
)
annotation class AnalyticsService {
    /**
     * A new name must also be added to the StringDef list above, or lint will reject it.
     */
    companion object {
        const val FACEBOOK = "facebook"
        const val FIREBASE = "firebase"
        const val ADJUST = "adjust"
        const val ETS = "ets"
        const val CRASHLYTICS_LOG = "crashlytics_log"
        const val CUSTOM = "custom"
    }
}
