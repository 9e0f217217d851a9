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

    /**
     * Holds a single emitter, so subscribing the same instance again replaces the first emitter.
     */
    private ObservableEmitter<Boolean> mEmitter;
    private View mView;

    private final ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener =
            new ViewTreeObserver.OnWindowFocusChangeListener() {

                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    // Skips focus events that arrive after the subscriber has disposed.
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
    public void subscribe(ObservableEmitter<Boolean> e) {
        mEmitter = e;
        // Registering this as the disposable makes disposing the subscription remove the listener.
        mEmitter.setDisposable(this);
        mView.getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);

        // getWindowId is null while the view is detached. In that case no initial value is sent,
        // and only later focus changes are emitted.
        if (mView.getWindowId() != null) {
            mEmitter.onNext(mView.getWindowId().isFocused());
        }
    }

    @Override
    public void dispose() {
        mView.getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
        mView = null;
    }

    @Override
    public boolean isDisposed() {
        // A null view is the disposed state; dispose sets it.
        return mView == null;
    }
}
