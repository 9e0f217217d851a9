/*
 * Passed to Observable.create, it emits a view's window focus as booleans. Each subscribe takes
 * over as the current emitter, re-registers the one shared listener and, when the view is in a
 * window, emits the present focus at once. The emitter, listener and disposed flag are shared by
 * all subscriptions, so a later subscriber replaces an earlier one, which then stops receiving
 * values.
 */
package com.lorrafen.rx;

import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * Rx Observable for watching window focus change events
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class WindowFocusChangeObservable implements ObservableOnSubscribe<Boolean>, Disposable {

    private ObservableEmitter<Boolean> mEmitter;
    private View mView;
    private boolean mDisposed;

    private final ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener =
            new ViewTreeObserver.OnWindowFocusChangeListener() {

                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (mEmitter != null && !mEmitter.isDisposed()) {
                        mEmitter.onNext(hasFocus);
                    }
                }
            };

    private WindowFocusChangeObservable(@NonNull View view) {
        mView = view;
    }

    public static WindowFocusChangeObservable create(@NonNull View view) {
        return new WindowFocusChangeObservable(view);
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> e) {
        mEmitter = e;
        mDisposed = false;
        // Disposing the subscription removes the listener, but only while it is still the current one.
        mEmitter.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                if (mEmitter == e) {
                    WindowFocusChangeObservable.this.dispose();
                }
            }

            @Override
            public boolean isDisposed() {
                // Also true once a later subscribe has replaced the emitter, even if dispose never
                // ran.
                return mEmitter != e || mDisposed;
            }
        });
        // Removing first keeps a repeated subscribe from registering the same listener twice.
        mView.getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
        mView.getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);

        // getWindowId is null until the view is attached to a window; in that case the first value
        // comes only from the listener.
        if (mView.getWindowId() != null) {
            mEmitter.onNext(mView.getWindowId().isFocused());
        }
    }

    @Override
    public void dispose() {
        mView.getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
        mDisposed = true;
    }

    @Override
    public boolean isDisposed() {
        // The disposed flag is set by dispose and cleared by a new subscription.
        return mDisposed;
    }
}
