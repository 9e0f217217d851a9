/*
 * Continuation for UserTrackerServiceImpl.getIdentifier, which takes no argument besides the
 * continuation. savedState and savedValue carry intermediate values across suspension, and
 * invokeSuspend stores the resume result and re-enters getIdentifier.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl", f = "UserTrackerService.kt", l = {48, 33, 36}, m = "getIdentifier")
public final class GetIdentifierContinuation extends ContinuationImpl {
    public Object savedState;
    public Object savedValue;
    public Object result;
    public int label;
    public final UserTrackerServiceImpl service;

    public GetIdentifierContinuation(UserTrackerServiceImpl userTrackerServiceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.service = userTrackerServiceImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit flags this as a resumption, so getIdentifier reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.getIdentifier(this);
    }
}
