/*
 * Holds one banner's settings as read from JSON, with each property mapped to its snake_case or
 * short key, such as "button" for buttonText.
 */
package com.lorrafen.promoslider.core.config.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so keys missing from the JSON stay null instead
 * of failing the parse. marginEnd is the only numeric field, and colours, alignment and action are
 * kept as raw strings.
 */
internal data class PromoBannerDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("button")
    val buttonText: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("package_name")
    val packageName: String? = null,
    @SerializedName("title_color")
    val titleColor: String? = null,
    @SerializedName("subtitle_color")
    val subtitleColor: String? = null,
    @SerializedName("button_color")
    val buttonColor: String? = null,
    @SerializedName("button_text_color")
    val buttonTextColor: String? = null,
    @SerializedName("button_align")
    val buttonAlign: String? = null,
    @SerializedName("margin_end")
    val marginEnd: Int? = null,
)
