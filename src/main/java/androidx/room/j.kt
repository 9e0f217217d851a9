/*
 * Puts two one-argument actions behind one Function1, chosen by kind. Kind 0 forwards a
 * RoomDatabase and a DatabaseConfiguration to RoomDatabase.c. Any other kind turns a Boolean
 * saying whether GDPR applies, plus a ConsentManager's state, into a ConsentResult. That result
 * maps each AnalyticsData entry to a Boolean. Privacy consent is checked first, then opt-in
 * consent, and if neither applies every entry gets true.
 */
package androidx.room

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

import ni.ConsentState

import xi.ConsentEmpty
import xi.ConsentResult
import xi.ConsentSuccess

import consent2.ConsentManager

class j(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 ->
                RoomDatabase
                    .c(target as RoomDatabase, p1 as DatabaseConfiguration)
            else -> {
                val consentManager = target as ConsentManager
                val gdprApplies = p1 as Boolean
                val result: ConsentResult =
                    if (gdprApplies && consentManager.privacyConsent.isGranted()) {
                        val localData =
                            consentManager
                                .privacyConsent
                                .details()
                                .map
                        // A null map from details() produces ConsentEmpty instead of a success.
                        localData?.let { ConsentSuccess(it) }
                            ?: ConsentEmpty
                    } else if (consentManager.optInConsent.isOptedIn()) {
                        val optState = consentManager.optInConsent.getState()
                        // Any opt-in state other than UNKNOWN marks every entry true. While the
                        // state is UNKNOWN, an entry is true only if its analytics are not
                        // enabled, so an enabled entry maps to false.
                        val isDecided = optState != ConsentState.UNKNOWN
                        val dataMap =
                            AnalyticsData.entries
                                .asSequence()
                                .associateWith { isDecided || !it.getAnalytics().enabled }
                        ConsentSuccess(dataMap)
                    } else {
                        val dataMap =
                            AnalyticsData.entries
                                .asSequence()
                                .associateWith { true }
                        ConsentSuccess(dataMap)
                    }
                result
            }
        }
}
