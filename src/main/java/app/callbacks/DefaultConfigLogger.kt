/*
 * Mode 0 passes app-set id info to a handler and returns its result. Any other mode casts the
 * argument to Throwable, logs at SEVERE that the default config is invalid, and returns Unit.
 */
package app.callbacks

import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.F1
import logging.AdLogger
import remoteconfig.Loggers
import java.util.logging.Level

internal class DefaultConfigLogger(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        return when (mode) {
            0 -> {
                val src = x as AppSetIdInfo
                F1.a(src)
            }
            else -> {
                val error = x as Throwable
                val log: AdLogger = Loggers.logger
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "Default config is invalid")
                }
                Unit
            }
        }
    }
}
