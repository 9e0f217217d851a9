/*
 * Holds media-related lazies; the config is fetched from the config service once, on first read,
 * and later calls get the same object.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.foundation.b1_2;
import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MediaServices {

    @NotNull
    public static final Lazy mediaRenderer = LazyKt.lazy(new MediaRendererProvider());

    @NotNull
    public static final Lazy mediaBinding = LazyKt.lazy(new b1_2(1));

    /**
     * Returns the cached MediaConfig, creating the config service first if needed.
     */
    @NotNull
    public static MediaConfig getMediaRenderer() {
        return (MediaConfig) mediaRenderer.getValue();
    }
}
