/*
 * Sets up consent handling while the controller is constructed: the init block starts several
 * reactive chains on one shared scheduler and passes their results to handler classes that receive
 * this controller. Each chain starts from a different input: store updates, consent manager events
 * combined with the vendor list, or consent source events. A repair reload of the vendor list runs
 * first if the stored state is inconsistent. A one-off migration from the consent source runs only
 * while that source is still UNKNOWN.
 */
package consent

import adspartners.AdsPartnerList
import datasource.ConsentDataSource
import logging.AppLogs
import consent2.ConsentManager
import privacy.ConsentSource
import privacy.ConsentSourceState
import tcf.TcfSettings
import util.wrapFlowable
import app.consent.vendorlist.VendorListRepository
import vendorlist.getVendorListObservable
import java.util.logging.Level

/**
 * Application-level controlling consent state.
 */
class ConsentController2(
    manager: ConsentManager,
    val store: ConsentStore,
    val dataSource: ConsentDataSource,
    val consentSource: ConsentSource,
    val vendorListStateInfoHelper: VendorListRepository,
) {

    val adsPartnerList = AdsPartnerList

    val tcfSettings = TcfSettings

    val blockedVendorIds: Set<Int> = g40.v0_2.h(2878)

    init {
        // All chains below use this provider and scheduler, so the repair reload and the live
        // vendor-list stream come from the same provider.
        val vendorListProvider = store.vendorListProvider
        val scheduler = c40.a_2.b

        // Accepted state without stored list infos: reload the vendor list to repair it.
        if (store.state == ConsentState.ACCEPTED && (store.vendorListStateInfo == null || store.adsPartnerListStateInfo == null)) {
            AppLogs.consentLog.log(Level.FINE) { "Wrong consent state detected: running a fix" }
            u30.d(
                u30.i_2(
                    u30.h_2(vendorListProvider.getVendorListObservable(), ConsentInfoFunction(ConsentInfoMapper())),
                    ErrorToDefaultMapper(),
                    null,
                ),
                FixStateHandler(this)::invoke,
            )
                .c(scheduler)
                .a(p30.g_2(n30.a_2.d, n30.a_2.e))
        }

        // Manager flow events are combined with the provider's vendor list through StateReducer,
        // then filtered by ShowAdsConsentFilter and turned into streams by
        // ConsentStateStreamFactory. Each result goes to ConsentUpdateHandler.
        t30.e0_2(
            t30.g_2(
                wrapFlowable(
                    t30.n(
                        t30.j(
                            h30.h_2.e(
                                manager.flowEvents.g(),
                                t30.q(vendorListProvider.vendorList),
                                BiPredicateAdapter(
                                    StateReducer()
                                )
                            ),
                            VideoPlayerStateAdapter(ShowAdsConsentFilter()),
                        ),
                        PublisherAdapter(ConsentStateStreamFactory(this)),
                    )
                ),
                ConsentUpdateHandler(this)::invoke,
            ),
            scheduler,
        )
            .l(n30.a_2.d, n30.a_2.e, n30.a_2.c)

        // Each store handler update passes through VendorListHandler before ConsentMigrateHandler
        // receives it.
        r30.g_2(
            r30.f(
                r30.d(store.handler.updates, VendorListHandler(a60.b1_2(this, 1))),
                ConsentMigrateHandler(this, 0)::invoke,
                n30.a_2.d,
            ),
            scheduler,
        )
            .b(r30.b_2())

        // Only while the consent source has not settled on a state is its consent observable
        // watched; ConsentMigrationHandler2 then logs the event and accepts privacy.
        if (consentSource.state == ConsentSourceState.UNKNOWN) {
            u30.d(
                t30.h_2(
                    t30.j(
                        consentSource.consentObservable,
                        com.applovin.impl.sdk.nativeAd.k(androidx.compose.foundation.pager.y_2(this, 2)),
                    )
                ),
                ConsentMigrationHandler2(this)::invoke,
            )
                .c(scheduler)
                .a(p30.g_2(n30.a_2.d, n30.a_2.e))
        }

        // Consent source state changes pass through ConsentManagerInvoker before
        // ConsentMigrationHandler receives them.
        r30.g_2(
            r30.f(
                r30.d(consentSource.events.stateChanges, ConsentManagerInvokerAdapter(ConsentManagerInvoker(this))),
                ConsentMigrationHandler(this)::invoke,
                n30.a_2.d,
            ),
            scheduler,
        )
            .b(r30.b_2())
    }
}
