package consent.sync

import client.AttributesFactory
import client.Client
import plugins.ClientPlugin
import plugins.PluginKeys

/**
 * With kind 0, retrieves the current CCPA consent state from the consent data.
 * Otherwise installs the plugin held in [target] into the given client.
 */
class SyncStateMapper(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        // Kind 0 reads the CCPA state. Any other kind installs the plugin held in target into the
        // given Client.
        return when (kind) {
            0 -> (target as SyncManagerImpl).consentData.ccpaManager.state
            else -> {
                val plugin = target as ClientPlugin
                val scope = o as Client
                val installedPlugins = scope.attributes.computeIfAbsent(PluginKeys.INSTALLED, AttributesFactory())
                // Throws NullPointerException when no configuration was registered under this
                // plugin's key.
                val configBlock = scope.config.pluginConfigurations[plugin.key]!!
                @Suppress("UNCHECKED_CAST")
                val instance = plugin.prepare(configBlock as (Any?) -> Unit)
                // Install runs before the plugin is recorded, so if install throws, the plugin is
                // never listed under INSTALLED.
                plugin.install(instance, scope)
                installedPlugins.put(plugin.key, instance)
                Unit
            }
        }
    }
}
