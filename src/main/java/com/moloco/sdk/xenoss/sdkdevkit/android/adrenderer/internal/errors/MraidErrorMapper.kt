/*
 * Maps MRAID error types onto their banner or fullscreen variants, so an error reported by a
 * placement names its format. Each function folds the generic webview error and the matching
 * format variant into that variant, so applying it twice gives the same result. The internal
 * timeout error stays generic in both. Every other value, including variants of the other format,
 * passes through unchanged.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.MraidErrorType.*

fun MraidErrorType.toBannerError(): MraidErrorType {
    // For example, MRAID_WEBVIEW_PAGE_DIDNT_LOAD_ERROR becomes
    // MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR, while any fullscreen variant is returned as is.
    return when (this) {
        MRAID_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
        MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR ->
            MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR

        MRAID_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
        MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR ->
            MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR

        MRAID_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
        MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR ->
            MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR

        MRAID_WEBVIEW_PAGE_DIDNT_LOAD_ERROR,
        MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR ->
            MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR

        // Timeout maps to itself, the same result the else branch would give.
        MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR -> MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR

        else -> this
    }
}

fun MraidErrorType.toFullscreenError(): MraidErrorType {
    // Here a banner variant is returned unchanged, and MRAID_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
    // becomes the fullscreen unrecoverable variant.
    return when (this) {
        MRAID_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
        MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR ->
            MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR

        MRAID_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
        MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR ->
            MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR

        MRAID_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
        MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR ->
            MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR

        MRAID_WEBVIEW_PAGE_DIDNT_LOAD_ERROR,
        MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR ->
            MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR

        MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR -> MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR

        else -> this
    }
}
