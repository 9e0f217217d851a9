package app.mediation

import adlogging.AdLogger
import mediationlog.MediationLog
import prebidlog.AdmobLogger
import prebidlog.AppLovinLogger

/**
 * Picks the logger that matches the given [PreBidState].
 */
fun PreBidState?.toLogger(): AdLogger {
    // A null state, or any ordinal above 1, uses MediationLog.
    return when (this?.ordinal) {
        0 -> AdmobLogger
        1 -> AppLovinLogger
        else -> MediationLog
    }
}
