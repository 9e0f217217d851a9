package com.lorrafen.crosspromo.validation;

import android.support.annotation.Nullable;

/**
 * Implementations receive null and should report it as invalid.
 */
public interface Validator<T> {

    boolean isValid(@Nullable T item);
}
