package com.lorrafen.modules

import android.app.Application
import android.util.Log
import com.lorrafen.abtest.AbTestManager
import com.lorrafen.config.Config
import com.lorrafen.stability.Stability
import billing.BillingService
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsFactory
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent.unity.ConsentPlugin
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.rx.Rx
import com.lorrafen.web.identification.Identification
import consentcore.ConsentAnalytics
import consentcore.ConsentComponent

/**
 * Starts the modules in the order they need each other, once, in the main process.
 */
object ModuleInitializer {

    @JvmStatic
    fun init(app: Application) {
        // lifecycle, identification
        // Errors no stream handles (e.g. an id that never came) are logged instead of crashing.
        Rx.init { Log.w("Modules", "Unhandled stream error", it) }
        Lifecycle.init(app)
        Identification.init(app)

        // consent
        com.lorrafen.consent.Consent.init(app)

        // config
        Config.init(app)

        // analytics
        Analytics.getInstance().registerConsumer(AnalyticsFactory.create(app))

        // a/b tests, stability
        AbTestManager.init(app)
        Stability.init(app).registerConfig(Config.getInstance())

        // consent screens: their events go to the analytics bus, support to Unity
        ConsentComponent.init(app).apply {
            analytics = ConsentAnalytics { name, params ->
                Event.newBuilder(name).set(params).build().sendConsent(Analytics.getInstance())
            }
            supportAction = Runnable { ConsentPlugin.sendContactSupport() }
        }

        // billing
        BillingService.init(app)

        // rate, cross promo
        com.lorrafen.rate.RateManager.init(app)
        com.lorrafen.crosspromo.CrossPromo.init(app)

    }
}
