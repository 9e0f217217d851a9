package com.moloco.sdk.internal.utils;

import continuation.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.BuildersKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs [block] under the given guard.
 *
 * If the calling coroutine's context already carries the key for this guard,
 * [block] is invoked directly; otherwise it runs in a context extended with
 * that key, so nested calls inside the guarded section do not enter it again.
 *
 * @param guard the object that identifies the guarded section
 * @param block the code to execute inside the guard
 */
public final class ContextGuardKt {
    /**
     * Runs block once, either in the caller's context or inside one extra context element; nested
     * guarded calls never add a second element.
     */
    @Nullable
    public static final Object runWithContextGuard(@NotNull p50.a_2 guard, @NotNull Function1 block, @NotNull Continuation continuation) {
        // A new key is built on every call, so re-entry is only detected if keys built from the
        // same guard match each other in the context lookup.
        ContextKey contextKey = new ContextKey(guard);
        if (continuation.getContext().get(contextKey) != null) {
            // Runs block in the caller's own continuation, without switching context.
            return block.invoke(continuation);
        }
        // withContext merges this element into the current context, so everything else the
        // caller's context carries is kept.
        return BuildersKt.withContext(new ContextElement(contextKey), new ContextGuardBlock(guard, block, null), continuation);
    }
}
