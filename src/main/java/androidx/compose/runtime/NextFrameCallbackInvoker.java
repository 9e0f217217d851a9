package androidx.compose.runtime;

/**
 * Holds no state. The argument must be a NextFrameEndAwaiter.
 */
public final class NextFrameCallbackInvoker implements u40.l {
    public NextFrameCallbackInvoker() {
    }

    @Override // u40.l
    public final Object invoke(Object obj) {
        return androidx.compose.runtime.NextFrameEndCallbackQueue.b((androidx.compose.runtime.NextFrameEndCallbackQueue.NextFrameEndAwaiter)obj);
    }
}
