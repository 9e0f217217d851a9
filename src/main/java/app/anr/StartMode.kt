package app.anr

/**
 * When the ANR killer starts watching: at once, or once its startup trigger completes.
 */
enum class StartMode {
    IMMEDIATE,
    DEFERRED
}
