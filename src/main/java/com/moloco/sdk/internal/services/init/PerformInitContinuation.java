/*
 * Continuation for InitServiceImpl.performInit. It keeps the metrics recorder and PartnerRow
 * between suspension and resume, and invokeSuspend stores the resume result and feeds it back into
 * performInit.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.PartnerRow;
import com.moloco.sdk.acm.recorder.AnalyticsRow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = {68}, m = "performInit")
public final class PerformInitContinuation extends ContinuationImpl {
    public AnalyticsRow metricsRecorder;
    public PartnerRow partnerRow;
    public Object result;
    public int label;
    public final InitServiceImpl service;

    public PerformInitContinuation(InitServiceImpl initService, ContinuationImpl continuation) {
        super(continuation);
        this.service = initService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit on label marks the call as a resumption, which is why both arguments can be
        // passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.service.performInit(null, null, this);
    }
}
