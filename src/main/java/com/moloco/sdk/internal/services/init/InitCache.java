/*
 * Declares one suspending step that takes an init response, a metrics row and the SDK config, and
 * resumes through a PrepareInitContinuation when it suspends.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.SdkConfig;
import com.moloco.sdk.acm.recorder.VendorRow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitCache {
    @Nullable
    Object prepareInit(@NotNull InitResponse initResponse, @NotNull VendorRow metricsEvent,
            @NotNull SdkConfig sdkConfig, @NotNull PrepareInitContinuation continuation);
}
