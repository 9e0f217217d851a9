/*
 * A Function0 whose target type depends on mode. Mode 0 passes the provider to a static method.
 * Mode 1 wraps a Context in a new ConfigModule. Other modes resolve an InfoRequest's own target.
 */
package androidx.window.embedding;

import android.content.Context;

import app.config.ConfigModule;

import info.InfoRequest;

import util.InfoUtils;

public final class EmbeddingContextSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final Object target;

    public EmbeddingContextSupplier(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.Z((SafeActivityEmbeddingComponentProvider) this.target);
            case 1:
                Context context = (Context) this.target;
                // A new ConfigModule is built on each call.
                return new ConfigModule(context);
            default:
                // Only the request's target field is resolved, not the request itself.
                return InfoUtils.resolve(((InfoRequest) this.target).target);
        }
    }
}
