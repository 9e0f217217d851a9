package com.lorrafen.ads.safety.model

/**
 * What the ad safety layer keeps of a shown ad.
 */
interface SafetyModel {
    val adType: String
    val creativeId: String
    val clickUrl: String
    val networkName: String
}

data class SafetyInfoImpl(
    override val adType: String,
    override val creativeId: String,
    override val clickUrl: String,
    override val networkName: String,
) : SafetyModel
