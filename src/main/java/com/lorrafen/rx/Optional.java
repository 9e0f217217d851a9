package com.lorrafen.rx;

import androidx.annotation.Nullable;

/**
 * A value that may be null, for streams, which can't carry null.
 */
public final class Optional<T> {

    @Nullable
    private final T mValue;

    public Optional(@Nullable T value) {
        mValue = value;
    }

    @Nullable
    public T get() {
        return mValue;
    }
}
