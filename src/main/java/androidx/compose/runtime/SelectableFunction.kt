/*
 * Dispatches a one-argument call by selector. A selector of 0 passes the receiver and argument to
 * SnapshotMutableLongStateImpl.a. Any other selector treats the receiver as a ConsentManager, logs
 * at CONFIG when logging is enabled, and marks its initial check as passed.
 */
package androidx.compose.runtime

import applogs.AppLogs
import consent2.ConsentManager
import java.util.logging.Level

class SelectableFunction(@JvmField val receiver: Any?, @JvmField val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> SnapshotMutableLongStateImpl.a(receiver as SnapshotMutableLongStateImpl?, p1 as Long?)
        else -> {
            val cm = receiver as ConsentManager
            val log = AppLogs.consentLogger
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "[ConsentManager] initial check passed")
            }
            cm.settings.initialCheckPassed().set(true)
            Unit
        }
    }
}
