/*
 * Runnable that defers one of four actions by kind; kinds 0 to 2 forward two stored objects to
 * static methods, and any other kind delivers a ValueSource to a pending provider once and hands
 * it to the handler that was waiting.
 */
package com.adjust.sdk;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.xa_2;

import provision.DeferredValue;
import provision.ValueSource;

public final class h_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object d;
    public final Object c;

    /**
     * The first argument is stored in d and the second in c, and run() reads them back in that
     * field order.
     */
    public h_2(int kind, Object first, Object second) {
        this.b = kind;
        this.d = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeferredValue.Handler handler;
        int kind = this.b;
        Object second = this.c;
        Object first = this.d;
        switch (kind) {
            case 0:
                ActivityHandler.o((String) second, (ActivityHandler) first);
                break;
            case 1:
                com.applovin.impl.sdk.l.m((com.applovin.impl.sdk.l) first, (String) second);
                break;
            case 2:
                xa_2.a((xa_2) first, (AdMetaInfo) second);
                break;
            default:
                inject.PendingProvider pendingProvider = (inject.PendingProvider) first;
                ValueSource source = (ValueSource) second;
                // A provider whose value is no longer UNSET has already been given one, so a
                // second call throws instead of replacing the value.
                if (pendingProvider.value != inject.PendingProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                // The handler is taken and cleared and the value set while holding the provider's
                // lock; the handler is then called after the lock is released.
                synchronized (pendingProvider) {
                    handler = pendingProvider.handler;
                    pendingProvider.handler = null;
                    pendingProvider.value = source;
                }
                handler.handle(source);
                break;
        }
    }
}
