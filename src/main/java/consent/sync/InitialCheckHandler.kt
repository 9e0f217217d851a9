/*
 * Kind 0 logs a CONFIG message when ConsentLog is enabled and returns Unit; any other kind casts
 * its argument to a Float keyframes config, passes it to ProgressIndicatorKt.m and returns that
 * result.
 */
package consent.sync

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.material.ProgressIndicatorKt
import consentlog.ConsentLog
import java.util.logging.Level

class InitialCheckHandler(
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(Level.CONFIG, "[Sync] initial check passed detected")
                }
                Unit
            }
            else -> ProgressIndicatorKt.m(o as KeyframesSpec.KeyframesSpecConfig<Float>)
        }
    }
}
