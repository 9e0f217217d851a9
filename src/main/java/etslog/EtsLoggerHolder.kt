package etslog

import java.util.logging.Level
import java.util.logging.Logger
import logging.BaseLog

/**
 * Logger of the ETS tracker; its [BaseLog.isEnabled] tells whether its INFO records are printed.
 */
object EtsLoggerHolder {
    val log = BaseLog(Logger.getLogger("Ets"), Level.INFO)
}
