/*
 * Declares one suspending operation that takes an app key, optional MediationInfo and a VendorRow
 * metrics event. Its result comes back as an Object, either directly or by resuming the given
 * continuation.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.VendorRow;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitApi {
    @Nullable
    Object invoke(@NotNull String appKey, @Nullable MediationInfo mediationInfo, @NotNull VendorRow metricsEvent,
            @NotNull ContinuationImpl continuation);
}
