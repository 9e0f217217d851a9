/*
 * Continuation for InitApiImpl.invoke. Its fields carry the implementation, app key, mediation
 * info, metrics event, a PartnerRow, the ServiceLocator and Services across suspension points, and
 * invokeSuspend resumes the same invoke call with this object.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.PartnerRow;
import com.moloco.sdk.acm.recorder.VendorRow;
import com.moloco.sdk.internal.services.ServiceLocator;
import com.moloco.sdk.internal.services.Services;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitApiImpl", f = "InitApi.kt", l = {67, 157, 99}, m = "invoke")
public final class InitApiInvokeContinuation extends ContinuationImpl {
    public int label;
    public InitApiImpl impl;
    public Object appKey;
    public Object mediationInfo;
    public VendorRow metricsEvent;
    public PartnerRow partnerRow;
    public ServiceLocator serviceLocator;
    public Services services;
    public Object result;
    public final InitApiImpl outer;

    public InitApiInvokeContinuation(InitApiImpl initApiImpl, ContinuationImpl continuation) {
        super(continuation);
        this.outer = initApiImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flagging the sign bit of label tells the re-entered invoke that this is a resumption, so
        // it takes saved state from the fields rather than from the null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.outer.invoke(null, null, null, this);
    }
}
