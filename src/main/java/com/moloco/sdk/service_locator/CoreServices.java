/*
 * Holds shared low-level services as Kotlin lazies, each built by its factory on first getValue()
 * and cached afterwards; other holders and factories read them through the getters or through
 * getValue() casts.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.android_context.AndroidContextProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererStorage;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CoreServices {

    @NotNull
    public static final Lazy metricsService = LazyKt.lazy(new SimpleServiceFactory());

    /**
     * Variant 0 selects the ProtoCodecImpl branch of ProtoServiceFactory.
     */
    @NotNull
    public static final Lazy protoCodec = LazyKt.lazy(new ProtoServiceFactory(0));

    @NotNull
    public static final Lazy contextService = LazyKt.lazy(new ContextServiceFactory());

    @NotNull
    public static final Lazy localService = LazyKt.lazy(new LocalServiceFactory());

    @NotNull
    public static final Lazy activityManager = LazyKt.lazy(new ActivityManagerProvider());

    /**
     * Not cached: every call creates a new RendererStorage on the current Android context.
     */
    @NotNull
    public static RendererStorage createRendererStorage() {
        return new RendererStorage(AndroidContextProvider.getContext(null));
    }

    @NotNull
    public static com.moloco.sdk.internal.services.MetricsService getMetricsService() {
        return (com.moloco.sdk.internal.services.MetricsService) metricsService.getValue();
    }
}
