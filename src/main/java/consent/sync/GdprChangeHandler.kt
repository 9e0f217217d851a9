/*
 * Kind 0 logs a detected GDPR consent change at CONFIG level and returns Unit. Any other kind
 * passes a pointer type to a 2D drag helper and returns that helper's result.
 */
package consent.sync

import androidx.compose.foundation.gestures.Draggable2DElement
import androidx.compose.ui.input.pointer.PointerType
import consent.ConsentState
import logs.AppLogs
import java.util.logging.Level

class GdprChangeHandler(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Only the pair's first item is logged; the second item is ignored.
            val state = (p1 as Pair<*, *>).first as ConsentState?
            val log = AppLogs.consentLogger
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "[Sync] gdpr consent change detected, state=$state")
            }
            Unit
        }
        else -> Draggable2DElement.a(p1 as PointerType)
    }
}
