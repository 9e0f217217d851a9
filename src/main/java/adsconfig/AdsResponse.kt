package adsconfig

/** The server's ads answer; its remote config holds the per-format mediation rules. */
data class AdsResponse(val remoteConfig: RemoteAdsConfig? = null)
