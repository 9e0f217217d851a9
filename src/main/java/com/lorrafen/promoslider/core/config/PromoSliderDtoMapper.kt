/*
 * Converts the promo slider config to and from its DTO form, banner by banner, with the top-level
 * enabled flag carried as an int. fromDto accepts a null DTO and then yields a disabled config
 * with delay 0 and no banners.
 */
package com.lorrafen.promoslider.core.config

import base.sdk.promo.slider.PromoBanner
import base.sdk.promo.slider.PromoSliderConfig
import com.lorrafen.promoslider.core.config.dto.PromoBannerDto
import com.lorrafen.promoslider.core.config.dto.PromoSliderDto

/**
 * Maps between the JSON DTOs and the SDK config; enabled is 1 or 0 in JSON, absent values take the
 * SDK defaults.
 */
internal class PromoSliderDtoMapper {

    fun toDto(config: PromoSliderConfig): PromoSliderDto = PromoSliderDto(
        isEnabled = if (config.isEnabled) 1 else 0,
        autoScrollDelay = config.autoScrollDelay,
        banners = config.banners.map { toDto(it) },
    )

    /**
     * Only 1 reads as enabled: 0, 2 or a missing value all give false, so a round trip turns any
     * value other than 1 into 0.
     */
    fun fromDto(dto: PromoSliderDto?): PromoSliderConfig = PromoSliderConfig(
        isEnabled = dto?.isEnabled == 1,
        autoScrollDelay = dto?.autoScrollDelay ?: 0,
        banners = dto?.banners.orEmpty().map { fromDto(it) },
    )

    /**
     * The arguments are positional, so they must follow the constructor's parameter order exactly.
     */
    private fun toDto(banner: PromoBanner) = PromoBannerDto(
        banner.id, banner.type, banner.tag, banner.image, banner.buttonText, banner.title,
        banner.subtitle, banner.action, banner.packageName, banner.titleColor, banner.subtitleColor,
        banner.buttonColor, banner.buttonTextColor, banner.buttonAlign, banner.marginEnd,
    )

    /**
     * A missing banner id becomes an empty string; the other fields pass through unchanged.
     */
    private fun fromDto(dto: PromoBannerDto) = PromoBanner(
        dto.id.orEmpty(), dto.type, dto.tag, dto.image, dto.buttonText, dto.title,
        dto.subtitle, dto.action, dto.packageName, dto.titleColor, dto.subtitleColor,
        dto.buttonColor, dto.buttonTextColor, dto.buttonAlign, dto.marginEnd,
    )
}
