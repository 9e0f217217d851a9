/*
 * Builds the consent object graph once per instance: the init block creates UiManager from
 * platform singletons, then an event bus and a pipeline fed by the two event sources that
 * UiManager exposes. Most public members read through uiManager on every call, so they reflect its
 * current consent manager rather than values captured at construction. getRegion combines the
 * stored region with live network availability, and the companion object gives shared access.
 */
package consent2

import activity.ActivityTrackerImpl
import activity.ActivityTracking
import adapters.ChangeMapper
import ads.AdNetworks
import analytics.Analytics
import android.content.Context
import bus.ConsentEventBus
import config.ConsentConfig
import connection.ConnectionManager
import consent.ConsentState
import core.Core
import device.DeviceInfo
import events.CompositeEventSource
import pipeline.AnalyticsStage
import pipeline.ConsentPipeline
import predicates.StatePredicate
import region.Region
import region.RegionSource
import rx.RxUtils
import ui.UiManager
import util.SingletonHolder

/**
 * Wires the consent components together and exposes their state.
 */
internal class ConsentManagerImpl(context: Context) {

    /**
     * Taken from the Core singleton when the instance is created, and also handed to UiManager.
     */
    val storage = Core.getInstance().storage

    /**
     * Also used by getRegion to check network availability on each call.
     */
    val regionProvider = ConnectionManager.getInstance(context)

    val uiManager: UiManager

    val eventBus: ConsentEventBus

    val consentPipeline: ConsentPipeline

    val pipelineAlias: ConsentPipeline

    val resultSubject: d40.d<Any>

    init {
        val analytics = Analytics.getInstance()
        val applicationTracker = Core.getInstance().applicationTracker
        val sessionTracker = Core.getInstance().sessionTracker
        val deviceInfo = DeviceInfo(context)
        val adNetworkProvider = AdNetworks.getInstance()
        // The cast throws ClassCastException if the tracker singleton is not an
        // ActivityTrackerImpl.
        val activityTracker = ActivityTracking.getInstance() as ActivityTrackerImpl
        // UiManager receives this instance before eventBus, consentPipeline and resultSubject are
        // assigned, so those fields are still unset while its constructor runs.
        uiManager = UiManager(
            context,
            this,
            regionProvider,
            analytics,
            applicationTracker,
            storage,
            sessionTracker,
            adNetworkProvider,
            deviceInfo,
            activityTracker
        )
        eventBus = ConsentEventBus()
        // Must come after UiManager is created, since the composite source is built from the two
        // event sources it exposes.
        val sources = uiManager.sources
        val eventSource = CompositeEventSource(setOf(sources.firstEventSource, sources.secondEventSource))
        consentPipeline = ConsentPipeline(eventBus, AnalyticsStage(AdNetworks.getInstance(), eventSource))
        // Both fields refer to the same pipeline object.
        pipelineAlias = consentPipeline
        resultSubject = d40.d()
    }

    val consentFlow
        get() = uiManager.consentManager.consentFlow

    /**
     * Merges the change streams of all consents, the region, the results and the start flow.
     */
    fun observeChanges() = uiManager.consentManager.let { consentManager ->
        val gdprChanges = consentManager.gdprConsent.stateChangeFlow
        val regionChanges = consentManager.regionTracker.regionChanges
        // Only the region stream is wrapped and passed through RegionChangeFunction before it
        // joins the others; the consent streams and result events enter the merge unchanged, in
        // this list order.
        val regionObservable = t30.c0_2(regionChanges)
        val regionMapper = RegionChangeFunction(RegionChangeMapper())
        val mergedChanges = h30.h_2.j(
            listOf(
                gdprChanges,
                t30.t(regionObservable, regionMapper),
                consentManager.trackingConsent.stateChangeFlow,
                consentManager.optInConsent.stateChangeFlow,
                consentManager.ccpaConsent.stateChangeFlow,
                consentManager.resultEvents(),
                consentManager.startFlow
            )
        )
        // The later stages are chained in a fixed order, most of them built with consentManager;
        // RxUtils.wrap is applied just before the ChangeMapper stage, and the chain ends with g().
        val transformedChanges = t30.d0_2(mergedChanges, com.google.android.material.search.o(consentManager))
        val delayedChanges = t30.y_2(
            transformedChanges,
            androidx.media3.common.e0_2(androidx.compose.foundation.lazy.grid.i_2(2))
        )
        val mappedChanges = t30.t(delayedChanges, com.google.android.material.search.p(consentManager))
        val resolvedChanges = RxUtils.wrap(
            t30.t(mappedChanges, com.smaato.sdk.ng.utils.browser.b_2(androidx.room.j(consentManager, 1)))
        )
        t30.t(resolvedChanges, ChangeMapper(androidx.compose.foundation.lazy.b0_2(consentManager, 2))).g()
    }

    fun deleteUserData(): h30.a_2 {
        // Each call builds a new chain from the result events available at that moment.
        val resultEvents = uiManager.consentManager.resultEvents()
        val predicate = com.google.android.exoplayer2.source.t(com.moloco.sdk.internal.publisher.f(1))
        return q30.g_2(t30.h_2(t30.j(resultEvents, predicate)))
    }

    val consentConfig: ConsentConfig
        get() = uiManager.sources.consentConfig

    fun isGdprApplicable(): Boolean = uiManager.consentManager.gdprConsent.isApplicable()

    /**
     * Each read builds a new chain from privacyConsent's state flow, the same consent that
     * isGdprConsentAccepted checks, not gdprConsent.
     */
    val gdprConsentAcceptedFlow
        get() = uiManager.consentManager.let { consentManager ->
            val states = consentManager.privacyConsent.stateFlow.k(Unit)
            val mappedStates = t30.t(
                states,
                androidx.media3.common.n(androidx.compose.animation.core.u(consentManager, 3), 3)
            )
            val filteredStates = t30.j(mappedStates, androidx.media3.common.p(StatePredicate(1)))
            q30.g_2(t30.h_2(filteredStates))
        }

    /**
     * Returns the known region when it came from the server or the network is available;
     * otherwise falls back to EU while online and OTHER while offline.
     */
    fun getRegion(): Region {
        val regionManager = uiManager.regionManager
        // Example: a known region from a non-server source while offline skips the first branch
        // and yields OTHER, while UNKNOWN when online yields EU.
        val networkAvailable = regionProvider.isNetworkAvailable()
        if (regionManager.region != Region.UNKNOWN &&
            (regionManager.regionSource == RegionSource.SERVER || networkAvailable)
        ) {
            return regionManager.region
        }
        if (networkAvailable) {
            return Region.EU
        }
        return Region.OTHER
    }

    /**
     * Any state other than ACCEPTED gives false.
     */
    fun isGdprConsentAccepted(): Boolean =
        uiManager.consentManager.privacyConsent.state == ConsentState.ACCEPTED

    /**
     * Instances are obtained through SingletonHolder, which is given ConsentManagerFactory to
     * build them from a Context.
     */
    companion object InstanceHolder : SingletonHolder<ConsentManagerImpl, Context>(ConsentManagerFactory)
}
