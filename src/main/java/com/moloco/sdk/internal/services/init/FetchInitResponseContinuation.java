/*
 * Holds the suspended state of InitServiceImpl.fetchInitResponse as a Kotlin coroutine
 * continuation. The public fields keep the service reference, app key, mediation info and metrics
 * recorder across suspension, and invokeSuspend resumes the same call with this object.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.AnalyticsRow;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = {94, 107}, m = "fetchInitResponse")
public final class FetchInitResponseContinuation extends ContinuationImpl {
    public InitServiceImpl serviceRef;
    public String appKey;
    public MediationInfo mediationInfo;
    public AnalyticsRow metricsRecorder;
    public Object result;
    public int label;
    public final InitServiceImpl service;

    public FetchInitResponseContinuation(InitServiceImpl initService, ContinuationImpl continuation) {
        super(continuation);
        this.service = initService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // In the Kotlin coroutine convention, setting the sign bit of label marks this object as a
        // resumption. That is why the re-entered call can take null arguments and read its saved
        // values from the fields.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchInitResponse(null, null, null, this);
    }
}
