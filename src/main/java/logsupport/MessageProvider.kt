package logsupport

/** Supplies a log message when it is read. */
interface MessageProvider {
    fun get(): String
}
