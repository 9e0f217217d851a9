/*
 * Runnable that chooses by kind: kinds 0 and 1 forward three objects to static methods, and any
 * other kind runs an IntentWorker on an Intent and then completes a TaskCompletionSource.
 */
package com.adjust.sdk;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class q0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;
    public final Object e;

    public q0_2(Object first, Object second, Object third, int kind) {
        this.b = kind;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object third = this.e;
        Object second = this.d;
        Object first = this.c;
        switch (kind) {
            case 0:
                ActivityHandler.D((ActivityHandler) first, (AdjustPlayStorePurchase) second, (OnPurchaseVerificationFinishedListener) third);
                return;
            case 1:
                // Objects are passed in stored order: the show state, the show error, then the
                // message.
                ShowModuleDecoratorTimeout.a((ShowOperationState) first, (UnityAds.UnityAdsShowError) second, (String) third);
                return;
            default:
                intents.IntentWorker worker = (intents.IntentWorker) first;
                Intent intent = (Intent) second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) third;
                int flags = intents.IntentWorker.flags;
                // The finally block completes the task with a null result whether handleIntent
                // returns or throws, so anything waiting on the task is released; an exception
                // still propagates out of run().
                try {
                    worker.handleIntent(intent);
                    return;
                } finally {
                    taskCompletionSource.setResult(null);
                }
        }
    }
}
