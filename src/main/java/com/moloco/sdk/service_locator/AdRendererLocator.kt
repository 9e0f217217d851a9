/*
 * Builds one AdMediaRenderer lazily and shares it, wiring in the media binding cast to
 * MediaCacheRepository and the session error handler.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdMediaRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheRepository

internal object AdRendererLocator {

    /**
     * The first read of value calls provideAdRenderer, and later reads return that same instance.
     */
    internal val adRenderer: Lazy<AdMediaRenderer> = lazy { provideAdRenderer() }

    /**
     * Calling this directly builds a new renderer each time, separate from the lazy one.
     */
    fun provideAdRenderer(): AdMediaRenderer {
        return AdMediaRenderer(
            mediaCacheRepository = MediaServices.mediaBinding.value as MediaCacheRepository,
            errorReportingService = SessionServices.getErrorHandler()
        )
    }
}
