package com.lorrafen.rx;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class Rx {

    private Rx() {
    }

    /**
     * Sets the handler for errors that no subscriber handles, which would otherwise crash the
     * thread they occur on. The first call wins; later calls keep the handler already set.
     */
    public static synchronized void init(@NonNull Consumer<? super Throwable> errorHandler) {
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler(errorHandler);
        }
    }
}
