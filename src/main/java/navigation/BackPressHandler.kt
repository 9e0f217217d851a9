package navigation

/**
 * A screen of the consent host that handles the back key itself.
 */
interface BackPressHandler {
    fun onBackPressed()
}
