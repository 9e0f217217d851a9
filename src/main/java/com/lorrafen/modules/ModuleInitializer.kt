package com.lorrafen.modules

import android.app.Application

/**
 * Starts the modules in the order they need each other, once, in the main process.
 */
object ModuleInitializer {

    @JvmStatic
    fun init(app: Application) {
        // lifecycle, identification

        // consent

        // config

        // analytics

        // a/b tests, stability

        // consent screens

        // billing

        // rate, cross promo

    }
}
