package logger

import consentlog.AppLogs

/** The app's log: [logging.AppLogger.Log] on the app's default log ("App"). */
object AppLogger : logging.AppLogger.Log(AppLogs.defaultLog)
