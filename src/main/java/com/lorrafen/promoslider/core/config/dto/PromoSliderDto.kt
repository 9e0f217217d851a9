/*
 * Top-level promo slider settings: an enabled flag stored as an Int, an auto-scroll delay and the
 * banner list.
 */
package com.lorrafen.promoslider.core.config.dto

import com.google.gson.annotations.SerializedName

internal data class PromoSliderDto(
    @SerializedName("enabled")
    val isEnabled: Int? = null,
    @SerializedName("autoscroll_delay")
    val autoScrollDelay: Int? = null,
    @SerializedName("banners")
    val banners: List<PromoBannerDto>? = null,
)
