/*
 * Hands out the Android main-thread scheduler and RxJava's shared IO scheduler, which
 * RxSchedulerUtils uses for every transformer it builds.
 */
package com.lorrafen.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxScheduler {

    public static Scheduler getMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getIOScheduler() {
        return Schedulers.io();
    }

}
