/*
 * Declares the suspending performInit call, which takes an app key and MediationInfo, and a
 * suspending reset that finishes with Unit and is marked as visible for tests only.
 */
package com.moloco.sdk.internal.services.init;

import androidx.annotation.VisibleForTesting;

import com.moloco.sdk.publisher.MediationInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitService {
    @Nullable
    Object performInit(@NotNull String appKey, @NotNull MediationInfo mediationInfo,
            @NotNull ContinuationImpl continuation);

    @VisibleForTesting(otherwise = 5)
    @Nullable
    Object reset(@NotNull Continuation<? super Unit> continuation);
}
