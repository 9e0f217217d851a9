/*
 * Function0 that keeps an na_2 and, on every invoke, returns na_2.a of it with the fixed tag
 * "IncompleteLogFinalizer".
 */
package app.callbacks;

import com.inmobi.media.na_2;

import kotlin.jvm.functions.Function0;

public final class LogFinalizerSupplier implements Function0 {
    public final na_2 logger;
    public LogFinalizerSupplier(na_2 logger) { this.logger = logger; }
    @Override public final Object invoke() {
        return na_2.a(logger, "IncompleteLogFinalizer");
    }
}
