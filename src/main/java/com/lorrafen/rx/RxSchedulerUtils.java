/*
 * Builds compose() transformers for Observable, Single, Maybe and Completable that set both
 * threads at once. The IOToMain variants subscribe on the IO scheduler and deliver on the main
 * thread, and the MainToIO variants do the reverse. Because the subscribeOn nearest the source
 * wins, an upstream that already calls subscribeOn keeps its own subscription thread, while
 * observeOn here still sets where results arrive.
 */
package com.lorrafen.rx;

import io.reactivex.CompletableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

public class RxSchedulerUtils {

    /**
     * Example: source.compose(getIOToMainTransformer()) runs a blocking source on an IO thread and
     * calls onNext on the main thread, where views may be touched.
     */
    public static <T> ObservableTransformer<T, T> getIOToMainTransformer() {
        return upstream -> upstream
                .subscribeOn(RxScheduler.getIOScheduler())
                .observeOn(RxScheduler.getMainScheduler());
    }

    public static <T> ObservableTransformer<T, T> getMainToIOTransformer() {
        return upstream -> upstream
                .subscribeOn(RxScheduler.getMainScheduler())
                .observeOn(RxScheduler.getIOScheduler());
    }

    public static <T> SingleTransformer<T, T> getSingleIOToMainTransformer() {
        return upstream -> upstream
                .subscribeOn(RxScheduler.getIOScheduler())
                .observeOn(RxScheduler.getMainScheduler());
    }

    public static <T> SingleTransformer<T, T> getSingleMainToIOTransformer() {
        return upstream -> upstream
                .subscribeOn(RxScheduler.getMainScheduler())
                .observeOn(RxScheduler.getIOScheduler());
    }

    public static <T> MaybeTransformer<T, T> getMaybeIOToMainTransformer() {
        return upstream -> upstream
                .subscribeOn(RxScheduler.getIOScheduler())
                .observeOn(RxScheduler.getMainScheduler());
    }

    public static <T> MaybeTransformer<T, T> getMaybeMainToIOTransformer() {
        return upstream -> upstream
                .subscribeOn(RxScheduler.getMainScheduler())
                .observeOn(RxScheduler.getIOScheduler());
    }

    /**
     * A Completable emits no items, so only onComplete or onError is moved to the main thread.
     */
    public static <T> CompletableTransformer getCompletableIOToMainTransformer() {
        return upstream -> upstream
                .subscribeOn(RxScheduler.getIOScheduler())
                .observeOn(RxScheduler.getMainScheduler());
    }

    public static <T> CompletableTransformer getCompletableMainToIOTransformer() {
        return upstream -> upstream
                .subscribeOn(RxScheduler.getMainScheduler())
                .observeOn(RxScheduler.getIOScheduler());
    }
}
