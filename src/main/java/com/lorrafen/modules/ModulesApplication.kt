package com.lorrafen.modules

/**
 * Application whose main process, once the modules have started, starts the app's own modules
 * in [initModules].
 */
abstract class ModulesApplication : MultiProcessApplication() {

    override fun initApplication() {
        initModules()
    }

    protected abstract fun initModules()
}
