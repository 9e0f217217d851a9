/*
 * Carries a ContextKey as a one-entry coroutine context element; runWithContextGuard adds one to
 * mark a coroutine as already inside a guarded section. Combining, lookup and removal go through
 * the interface's default implementations, which compare against getKey().
 */
package com.moloco.sdk.internal.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ContextElement implements CoroutineContext.Element {

    /**
     * Identity of this element and the same object that getKey() returns.
     */
    @NotNull
    public final ContextKey key;

    public ContextElement(@NotNull ContextKey contextKey) {
        this.key = contextKey;
    }

    @Override
    @NotNull
    public final CoroutineContext plus(@NotNull CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    /**
     * A lone element folds as a one-entry context, so operation runs once, on initial and this.
     */
    @Override
    public final <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }

    @Override
    @Nullable
    public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> elementKey) {
        return CoroutineContext.Element.DefaultImpls.get(this, elementKey);
    }

    @Override
    @NotNull
    public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> elementKey) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, elementKey);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this.key;
    }
}
