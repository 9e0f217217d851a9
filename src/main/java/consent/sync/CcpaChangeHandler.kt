package consent.sync

import aa.UserConsentState as CcpaState
import consentlog.AppLogs
import java.util.logging.Level

/**
 * Handles changes in CCPA consent.
 *
 * With kind 0 this object logs the new CCPA state; otherwise it checks that a number is not -1.
 */
class CcpaChangeHandler(
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Logs the new CCPA consent state, or checks the given number.
     *
     * @param o The new [CcpaState], or an [Int].
     */
    override fun invoke(o: Any?): Any? {
        // Kind 0 returns Unit, and any other kind returns a Boolean.
        return when (kind) {
            0 -> {
                val state = o as CcpaState
                if (AppLogs.logger.isEnabled) {
                    AppLogs.logger.javaLogger.log(Level.CONFIG, "[Sync] ccpa consent change detected, state=$state")
                }
                Unit
            }
            else -> {
                // A null or non-Int value throws. For example, -1 gives false and 0 gives true.
                val value = o as Int
                value != -1
            }
        }
    }
}
