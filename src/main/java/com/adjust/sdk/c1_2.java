/*
 * Returns PackageManager.ResolveInfoFlags built from zero, which sets no resolve flags.
 */
package com.adjust.sdk;

import android.content.pm.PackageManager;

public final class c1_2 {
    public static PackageManager.ResolveInfoFlags a() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }
}
