package com.lorrafen.crosspromo.model

/**
 * A campaign whose content is loaded from resolvedUrl.
 */
interface UrlHolder {

    val resolvedUrl: String
}
