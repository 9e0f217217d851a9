/*
 * Builds and owns the consent module's collaborators in one process-wide instance. One connection
 * manager is shared by the vendor list, the sync manager and the consent manager. The router is
 * exposed both as itself and as ConsentNavigation, and a main-thread job holder runs consent
 * requests. init creates the instance and registers an activity callback. That callback opens
 * ConsentActivity over any other started activity while the consent manager's result is not
 * FINISH. Analytics and the support action can be replaced at runtime.
 */
package consentcore

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.consent.vendorlist.VendorListProviderImpl
import com.lorrafen.consent2.ConsentResult
import com.lorrafen.consent2.sync.SyncManagerImpl
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.web.HostUtils
import com.lorrafen.consent2.ui.consent.OpenMode
import consent.JobHolder
import db.ContextResourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import db.ResourceProvider
import identity.ConsentIdentifiers
import ja.AppliesProvider
import ja.LocaleAppliesProvider
import logging.AppLogger
import navigation.ConsentNavigation
import network.ConnectionManager
import y9.ConsentManager
import y9.ConsentManagerImpl

/**
 * The consent screens' module: its manager, router and helpers. Started by the module start-up,
 * it opens the consent host over the first activity while the flow is not finished.
 */
class ConsentComponent private constructor(private val app: Application) {

    private val appliesProvider: AppliesProvider = LocaleAppliesProvider()
    private val connectionManager = ConnectionManager(app)
    private val consentManager = ConsentManagerImpl(
        app,
        appliesProvider,
        VendorListProviderImpl(app, connectionManager),
        SyncManagerImpl(connectionManager, app.getSharedPreferences(ConsentManagerImpl.PREFS_NAME, Context.MODE_PRIVATE)) {
            // The host URL is read each time this lambda runs, so the sync manager sees the host
            // current at that moment, not the one present at construction.
            HostUtils.getHostUrl(app)
        },
        installationId = { ConsentIdentifiers.getInstance().getInstallationId().blockingGet() },
        connectionManager = connectionManager,
        hostUrl = { HostUtils.getHostUrl(app) },
    )
    private val router = NavigationRouter()
    private val resourceProvider: ResourceProvider = ContextResourceProvider(app)
    private val consentInfo = ConsentInfo(appliesProvider)
    /**
     * SupervisorJob keeps one failed consent job from cancelling the scope for later ones, and
     * Dispatchers.Main runs those jobs on the UI thread.
     */
    private val jobHolder = JobHolder(CoroutineScope(SupervisorJob() + Dispatchers.Main))

    init {
        // This runs after the property initializers above. The installationId lambda reads
        // ConsentIdentifiers only when it is invoked, not during construction.
        ConsentIdentifiers.init(app)
    }

    /** Where the screens' events go; the log until another module hands in its sink. */
    @Volatile
    var analytics: ConsentAnalytics = ConsentAnalytics.LOG

    /** Opens the support screen; only logs until another module hands in its own. */
    @Volatile
    var supportAction: Runnable = Runnable { AppLogger.log("[Consent] support requested") }

    fun consentManager(): ConsentManager = consentManager
    fun navigationRouter(): NavigationRouter = router
    /**
     * This returns the same router object as navigationRouter, typed as the interface the screens
     * navigate through.
     */
    fun consentNavigation(): ConsentNavigation = router
    fun resourceProvider(): ResourceProvider = resourceProvider
    fun consentInfo(): ConsentInfo = consentInfo
    fun appliesProvider(): AppliesProvider = appliesProvider
    fun jobHolder(): JobHolder = jobHolder

    private fun start() {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // The check runs on every activity start, so returning to any app activity shows
                // the consent host again until the result is FINISH. ConsentActivity itself is
                // excluded so that showing it does not trigger another show.
                if (activity !is ConsentActivity && consentManager.computeResult() != ConsentResult.FINISH) {
                    ConsentActivity.show(activity, OpenMode.NORMAL)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    companion object {
        @Volatile
        private var instance: ConsentComponent? = null

        @JvmStatic
        fun init(app: Application): ConsentComponent = synchronized(this) {
            // A repeated init with the same Application returns the existing instance without
            // registering callbacks again. A different Application builds and starts a new
            // instance, which replaces the stored one.
            instance?.takeIf { it.app === app } ?: ConsentComponent(app).also {
                instance = it
                it.start()
            }
        }

        @JvmStatic
        fun get(): ConsentComponent = checkNotNull(instance) { "ConsentComponent.init was not called" }
    }
}
