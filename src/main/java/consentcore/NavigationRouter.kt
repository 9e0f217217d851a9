/*
 * Turns consent-screen requests into fragment transactions on whichever host activity is attached,
 * and open and back do nothing while none is attached. The host attaches and detaches itself.
 * Finish requests are published on a subject that readyToFinish exposes.
 */
package consentcore

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.consent.block.BlockAppFragment
import androidx.fragment.app.FragmentActivity
import com.lorrafen.consent2.ui.browser.BrowserFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.consent2.ui.privacysettings.PrivacySettingsFragment
import com.lorrafen.nonogram.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import navigation.ConsentNavigation

/**
 * Shows the consent screens in the container of the attached host activity.
 */
class NavigationRouter : ConsentNavigation {

    private var activity: FragmentActivity? = null

    private val finishRequests = PublishSubject.create<Unit>()

    fun attach(activity: FragmentActivity) {
        this.activity = activity
    }

    fun detach(activity: FragmentActivity) {
        // The identity check means that an older host detaching late, after a newer one attached,
        // does not clear the newer one.
        if (this.activity === activity) {
            this.activity = null
        }
    }

    /** Shows [fragmentClass]; the first screen is the root, later ones go on the back stack. */
    fun open(fragmentClass: Class<out Fragment>, args: Bundle? = null) {
        val fragmentManager = activity?.supportFragmentManager ?: return
        // An empty container marks the first screen, which is not put on the back stack. Back from
        // that screen therefore calls finish instead of leaving the container empty.
        val isRoot = fragmentManager.findFragmentById(R.id.eb_consent_container) == null
        fragmentManager.beginTransaction()
            .replace(R.id.eb_consent_container, fragmentClass, args, fragmentClass.name)
            .apply { if (!isRoot) addToBackStack(fragmentClass.name) }
            .commit()
    }

    fun finish() {
        // A PublishSubject does not replay, so a finish emitted before anyone subscribes to
        // readyToFinish is not delivered.
        finishRequests.onNext(Unit)
    }

    override fun showConsentRequest() = open(ConsentRequestFragment::class.java)

    override fun showBlockScreen() = open(BlockAppFragment::class.java)

    override fun openPrivacySettings() = open(PrivacySettingsFragment::class.java)

    override fun openBrowser(title: String, url: String) =
        open(BrowserFragment::class.java, BrowserFragment.createArguments(url, title))

    override fun back() {
        val fragmentManager = activity?.supportFragmentManager ?: return
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun clear() {
        activity = null
    }

    /**
     * hide keeps subscribers from casting the result back to the subject and emitting into it.
     */
    override fun readyToFinish(): Observable<Unit> = finishRequests.hide()
}
