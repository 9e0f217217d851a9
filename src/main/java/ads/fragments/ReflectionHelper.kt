package ads.fragments

/**
 * Receiver for the reflective class lookups in [AdNetworkFragmentLoader].
 */
object ReflectionHelper
