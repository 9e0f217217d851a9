/*
 * Null-safe emptiness checks for a CharSequence: null and zero length both count as empty.
 */
package com.lorrafen.utils;

import androidx.annotation.Nullable;

public class TextUtils {

    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean nonEmpty(@Nullable CharSequence str) {
        return str != null && str.length() > 0;
    }
}
