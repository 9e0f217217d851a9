/*
 * Turns the registry's class names into AdNetworkConfig instances by reflection. Names first pass
 * a filter that tries to load and log each one. They then go through mapNotNull, where any failure
 * to build becomes null and is dropped. The result, typed as Any, is a list in registry order of
 * only the configs that could be made.
 */
package ads.fragments

import android.content.Context

import com.lorrafen.ads.fragmentation.BaseAdNetworkFragment

import java.util.logging.Level

import logging.AdLoggerHolder

/**
 * Keeps the ad network classes present in the build and instantiates their configs:
 * fragments through their Context constructor, other configs through a no-arg constructor.
 */
class AdNetworkFragmentLoader(
    val registry: AdNetworkRegistry,
    val context: Context
) : Function0<Any> {
    override operator fun invoke(): Any {
        // Class.forName runs up to three times per name: in the filter, in the subclass probe and
        // in construction. Example: if only the AdMob class loads, every other name is logged with
        // isFound=false and the list has at most one entry.
        return registry.classNames
            .filter { adNetworkFragmentClassName ->
                val found = ReflectionHelper::class.java
                    .runCatching { Class.forName(adNetworkFragmentClassName) }
                    .isSuccess
                // Every name is logged at INFO, found or not, before the returned flag decides
                // whether it stays.
                AdLoggerHolder.Logger.log(
                    Level.INFO,
                    "[Fragmentation] $adNetworkFragmentClassName: isFound=$found"
                )
                found
            }
            .mapNotNull { adNetworkFragmentClassName ->
                val reflectionFailedException = adNetworkFragmentClassName
                    .runCatching {
                        // This probe only tests the type: a ClassCastException from asSubclass
                        // selects the no-arg path below, and success selects the Context path.
                        Class.forName(adNetworkFragmentClassName)
                            .asSubclass(BaseAdNetworkFragment::class.java)
                    }
                    .exceptionOrNull()

                val createdConfig = if (reflectionFailedException != null) {
                    val config = ReflectionHelper::class.java
                        .runCatching {
                            Class.forName(adNetworkFragmentClassName)
                                .asSubclass(AdNetworkConfig::class.java)
                                .getDeclaredConstructor()
                                .apply {
                                    // Lets a non-public constructor be called.
                                    isAccessible = true
                                }
                                .newInstance() as AdNetworkConfig
                        }
                        .getOrNull()

                    config
                } else {
                    val config = ReflectionHelper::class.java
                        .runCatching {
                            // The new instance must also implement AdNetworkConfig; a fragment
                            // that does not fails the cast inside runCatching and becomes null.
                            Class.forName(adNetworkFragmentClassName)
                                .asSubclass(BaseAdNetworkFragment::class.java)
                                .getDeclaredConstructor(Context::class.java)
                                .apply {
                                    isAccessible = true
                                }
                                .newInstance(context) as AdNetworkConfig
                        }
                        .getOrNull()

                    config
                }
                return@mapNotNull createdConfig
            }
    }
}
