/*
 * Runnable that selects its action by type. Zero reports an AdCreateError to a
 * MolocoUnityLoadCallback. Any other value runs a task and then removes that task's entry for the
 * AdsFormat held in enumValue.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.MolocoAdError;

import io.bidmachine.AdsFormat;

import java.util.Map;

public final class LoadRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final Enum enumValue;

    /**
     * The parameter order differs from the sibling runnables: target, argument, enum value, then
     * type.
     */
    public LoadRunnable(Object obj, Object obj2, Enum r3, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
        this.enumValue = r3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((MolocoUnityLoadCallback) this.target).onAdLoadFailed((String) this.argument, ((MolocoAdError.AdCreateError) this.enumValue).toString());
                return;
            default:
                yv.h_2.a_2 registry = (yv.h_2.a_2) this.target;
                yv.h_2.b_2 task = (yv.h_2.b_2) this.argument;
                AdsFormat adsFormat = (AdsFormat) this.enumValue;
                // getClass throws NullPointerException here if the target is null, before the task
                // runs.
                registry.getClass();
                task.run();
                String str = task.b;
                // The removal happens only after the task has finished, and it runs while holding
                // the monitor of registry.c. If no map exists for the format, there is nothing to
                // remove.
                synchronized (registry.c) {
                    Map map = (Map) registry.b.get(adsFormat);
                    if (map != null) {
                        map.remove(str);
                    }
                }
                return;
        }
    }
}
