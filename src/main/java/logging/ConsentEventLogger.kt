package logging

/**
 * Events of the ad preference screens.
 */
interface ConsentEventLogger {
    fun logClick(url: String, event: String)
    fun logSelectionChanged(isSetAll: Boolean, previous: Boolean?)
    fun logPurposesSaved(acceptAll: Boolean)
}
