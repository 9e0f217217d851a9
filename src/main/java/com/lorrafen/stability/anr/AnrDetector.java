/*
 * Turns main-thread stalls into emissions of ANRState.ANR. Once a second a timer posts a
 * Choreographer frame callback from the main thread, each frame pushes its time into a subject,
 * and a debounce of mInterval seconds emits only when no frame has arrived for that long.
 * Disposing the subscriber disposes both inner subscriptions through the shared
 * CompositeDisposable.
 */
package com.lorrafen.stability.anr;

import android.os.Debug;
import android.view.Choreographer;

import com.lorrafen.stability.log.StabilityLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class AnrDetector implements ObservableOnSubscribe<Integer>, Disposable {
    private final PublishSubject<Long> mAnrDetector;
    private final CompositeDisposable mDisposable;
    private final int mInterval;

    public static Observable<Integer> create(int interval) {
        return Observable.create(new AnrDetector(interval));
    }

    private AnrDetector(int interval) {
        mInterval = interval;
        mAnrDetector = PublishSubject.create();
        mDisposable = new CompositeDisposable();
    }

    private void attachToChoreographer(ObservableEmitter<Integer> emitter) {
        // The check runs once per subscribe, so attaching a debugger later does not stop
        // detection, and a subscribe made with one attached never emits.
        if (Debug.isDebuggerConnected()) {
            return; // Skip detection while a debugger is attached.
        }

        // Posting from the main-thread scheduler means a blocked main thread runs no new posts and
        // no frame callbacks, so frames stop reaching mAnrDetector.
        Disposable choreographerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> Choreographer
                        .getInstance()
                        .postFrameCallback(mFrameCallback))
                .subscribe();
        mDisposable.add(choreographerDisposable);

        // Example with mInterval 5: frames arrive about once a second, each restarting the 5 s
        // window; if the last frame lands at t=10 s and the main thread then blocks, debounce
        // emits near t=15 s, once, until a new frame restarts it.
        Disposable anrDisposable = mAnrDetector.toFlowable(BackpressureStrategy.MISSING)
                .debounce(mInterval, TimeUnit.SECONDS, Schedulers.computation())
                .doOnNext(ignore -> StabilityLog.e("ANR Detected %ds", mInterval))
                .doOnNext(aLong -> emitter.onNext(ANRState.ANR)).subscribe();
        mDisposable.add(anrDisposable);
    }

    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTime) {
            mAnrDetector.onNext(frameTime);
        }
    };

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        emitter.setDisposable(this); //it's keeps lifecycle of emitter
        attachToChoreographer(emitter);
    }

    @Override
    public void dispose() {
        mDisposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ANRState {
        int ANR = 1;
    }
}
