package app.mediation

import adsconfig.RemoteAdsConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import configflags.resolveFlag
import mapkeys.DoubleKey
import java.util.SortedMap
import java.util.TreeMap

// Helpers for interpreting ad network rules from the remote config.

/**
 * Is ad network enabled by remote config
 */
fun isNetworkEnabled(
    config: RemoteAdsConfig?,
    adType: AdType,
    adNetwork: AdNetwork
): Boolean {
    // Ordinal 0 reads banner, 1 interstitial, 2 rewarded; any other ordinal throws.
    val rule = when (adType.ordinal) {
        0 -> config?.banner?.enabledRule
        1 -> config?.interstitial?.enabledRule
        2 -> config?.rewarded?.enabledRule
        else -> throw NoWhenBranchMatchedException()
    }

    // resolveFlag gets true here but false in the fallback check; the network must still be
    // listed.
    if (rule != null && resolveFlag(true, rule.isEnabled)) {
        val networks = rule.networks
        if (networks != null && networks.contains(adNetwork.networkName)) {
            return true
        }
    }
    return false
}

/**
 * Is fallback enabled for the ad network by remote config
 */
fun isNetworkFallbackEnabled(
    config: RemoteAdsConfig?,
    adType: AdType,
    adNetwork: AdNetwork
): Boolean {
    val rule = when (adType.ordinal) {
        0 -> config?.banner?.fallbackRule
        1 -> config?.interstitial?.fallbackRule
        2 -> config?.rewarded?.fallbackRule
        else -> throw NoWhenBranchMatchedException()
    }

    if (rule != null && resolveFlag(false, rule.isEnabled)) {
        return rule.networks?.contains(adNetwork.networkName) == true
    }
    return false
}

/**
 * Copies this map into a [TreeMap] keyed by [DoubleKey] built from the numeric keys.
 */
fun SortedMap<*, *>?.toDoubleKeyTreeMap(): TreeMap<DoubleKey, Any?> {
    // A null map yields an empty TreeMap, never null.
    if (this == null) return TreeMap()
    return TreeMap<DoubleKey, Any?>().apply {
        for ((key, value) in this@toDoubleKeyTreeMap) {
            // Every key must be a Number, or the cast throws; e.g. key 3 becomes DoubleKey(3.0).
            val d = (key as Number).toDouble()
            this[DoubleKey(d)] = value
        }
    }
}

/**
 * Extension to transform Set<String> to Set<AdNetwork>
 */
fun Set<String>?.toAdNetworks(): Set<AdNetwork> {
    // Strings mapping to the same AdNetwork collapse into one entry; null gives an empty set.
    return if (this != null) this.map { AdNetwork.fromString(it) }.toSet()
    else setOf()
}
