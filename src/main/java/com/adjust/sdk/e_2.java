/*
 * Runnable holding a kind code and two objects that, when run, casts both and hands them to one
 * call: kind 0 to ActivityHandler.r, kind 1 to UnityNotificationManager.a on the first object, and
 * any other kind to FragmentStrictMode.b.
 */
package com.adjust.sdk;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.unity.androidnotifications.UnityNotificationManager;

public final class e_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;

    public e_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object first = this.c;
        Object second = this.d;
        switch (kind) {
            case 0:
                ActivityHandler.r((ActivityHandler) first, (AdjustAdRevenue) second);
                break;
            case 1:
                ((UnityNotificationManager) first).a((Integer) second);
                break;
            default:
                FragmentStrictMode.b((FragmentStrictMode.Policy) first, (Violation) second);
                break;
        }
    }
}
