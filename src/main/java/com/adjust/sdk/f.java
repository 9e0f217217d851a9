/*
 * Runnable that defers a two-argument static call chosen by kind: 0 sends an ActivityHandler and
 * an AdjustEvent to ActivityHandler.v, and every other kind sends a String and a Violation to
 * FragmentStrictMode.a.
 */
package com.adjust.sdk;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

public final class f implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * The kind comes first, then the two arguments in the order run() passes them.
     */
    public f(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.v((ActivityHandler) this.c, (AdjustEvent) this.d);
                break;
            default:
                FragmentStrictMode.a((String) this.c, (Violation) this.d);
                break;
        }
    }
}
