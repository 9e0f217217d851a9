/*
 * Contract for checking whether a possibly null item is usable.
 */
package com.lorrafen.crosspromo.validation;

import androidx.annotation.Nullable;

public interface Validator<T> {

    boolean isValid(@Nullable T item);
}
