/*
 * Suspend lambda for InitCacheImpl.clearAll. When run, it removes all entries from the cache's
 * SharedPreferences and completes with Unit without suspending. create builds a fresh instance
 * bound to the same cache, and invoke builds one and runs it at once.
 */
package com.moloco.sdk.internal.services.init;

import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitCacheImpl$clearAll$2", f = "InitCache.kt", l = {}, m = "invokeSuspend")
public final class InitCacheClearAllContinuation extends SuspendLambda implements Function2 {
    public final InitCacheImpl cache;

    public InitCacheClearAllContinuation(InitCacheImpl initCache,
            Continuation<? super InitCacheClearAllContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.cache = initCache;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InitCacheClearAllContinuation(this.cache, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is cast to CoroutineScope, so this lambda must be run as a coroutine
        // body with a scope receiver.
        return ((InitCacheClearAllContinuation) (Object) create((CoroutineScope) obj, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any preference is touched.
        ResultKt.throwOnFailure(obj);
        SharedPreferences sharedPreferences = this.cache.sharedPreferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // commit writes synchronously, so the cleared state is persisted before Unit is returned.
        editor.commit();
        return Unit.INSTANCE;
    }
}
