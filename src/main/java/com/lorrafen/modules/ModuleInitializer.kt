package com.lorrafen.modules

import android.app.Application

/**
 * Starts the modules in the order they need each other, once, in the main process.
 */
object ModuleInitializer {

    @JvmStatic
    fun init(app: Application) {
    }
}
