package com.lorrafen.consent2.sync.dto

import com.google.gson.annotations.SerializedName

/**
 * The consent state sent to the app's server.
 */
class ConsentSyncDto(
    @SerializedName("installation_id") val installationId: String,
    @SerializedName("region") val region: String,
    @SerializedName("easy_consent") val easyConsent: String,
    @SerializedName("ads_consent") val adsConsent: String,
    @SerializedName("do_not_sell") val doNotSell: String,
    @SerializedName("purposes") val purposes: List<Int>,
    @SerializedName("vendors") val vendors: List<Int>,
    @SerializedName("leg_int_vendors") val legIntVendors: List<Int>,
    @SerializedName("other_partners") val otherPartners: List<Int>,
    @SerializedName("timestamp") val timestamp: Long,
)
