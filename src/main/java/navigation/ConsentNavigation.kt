package navigation

import io.reactivex.Observable

/**
 * Navigation of the consent host activity.
 */
interface ConsentNavigation {
    fun showConsentRequest()
    fun showBlockScreen()
    fun openPrivacySettings()
    fun openBrowser(title: String, url: String)
    fun back()
    fun clear()

    /** Emits when the flow asks the host to finish. */
    fun readyToFinish(): Observable<Unit>
}
