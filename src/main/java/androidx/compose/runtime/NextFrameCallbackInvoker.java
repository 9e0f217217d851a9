/*
 * Stateless one-argument function: it casts its argument to a NextFrameEndAwaiter and returns
 * NextFrameEndCallbackQueue.b applied to it. Other argument types throw ClassCastException.
 */
package androidx.compose.runtime;

public final class NextFrameCallbackInvoker implements kotlin.jvm.functions.Function1 {
    public NextFrameCallbackInvoker() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return androidx.compose.runtime.NextFrameEndCallbackQueue.b((androidx.compose.runtime.NextFrameEndCallbackQueue.NextFrameEndAwaiter)obj);
    }
}
