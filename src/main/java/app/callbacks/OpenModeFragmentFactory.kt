/*
 * In any mode other than 0, builds a MelraNoViewModelFactory for a fragment. Its dependencies come
 * from the consent factory's manager, a fresh AliasProvider and FlowCache, and the factory's
 * partner data and cache. The open mode is read from the fragment's arguments just before
 * construction.
 */
package app.callbacks

import melrano.MelraNoFragment
import melrano.MelraNoViewModelFactory
import melrano.FlowCache
import aliases.AliasProvider
import com.inmobi.media.c6_2
import modes.OpenMode
import app.consent.wiring.ConsentFragmentFactory

/**
 * Mode 0 treats owner as c6_2 with a String argument; otherwise owner must be a
 * ConsentFragmentFactory and the argument an MelraNoFragment.
 */
internal class OpenModeFragmentFactory(private val owner: Any, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        return when (mode) {
            0 -> {
                val s = x as String
                c6_2.a(owner as c6_2, s)
            }
            else -> {
                val fragment = x as MelraNoFragment
                val cf = owner as ConsentFragmentFactory
                // Shadows the constructor's owner; from here on, owner means the consent object,
                // not the factory.
                val owner = cf.consent
                val manager = owner.manager
                val navigationHost = manager.navigationHost
                val settings = manager.settings
                val pipelineAlias = owner.pipelineAlias
                val aliasProvider = AliasProvider(pipelineAlias)
                val themeProvider = manager.themeProvider
                // A new FlowCache is created on each invocation, so factories from separate calls
                // do not share one.
                val flowCache = FlowCache()
                val partnersData = cf.partnersData
                val melraNoCache = cf.melraNoCache
                // requireArguments throws IllegalStateException if the fragment was created
                // without arguments.
                val args = fragment.requireArguments()
                // Bundle.getInt returns 0 when KEY_OPEN_MODE is absent, and that 0 is matched like
                // any other value.
                val openModeValue = args.getInt("KEY_OPEN_MODE")
                val matched = OpenMode.values().find { it.mode == openModeValue }
                // An unmatched integer, such as 7 when no OpenMode has mode 7, falls back to
                // OpenMode.DEFAULT instead of failing.
                val openMode = matched ?: OpenMode.DEFAULT
                MelraNoViewModelFactory(
                    fragment,
                    navigationHost,
                    settings,
                    aliasProvider,
                    themeProvider,
                    flowCache,
                    partnersData,
                    melraNoCache,
                    openMode
                )
            }
        }
    }
}
