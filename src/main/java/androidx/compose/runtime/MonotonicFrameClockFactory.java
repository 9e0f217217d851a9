package androidx.compose.runtime;

/**
 * Holds no state, so one instance can be shared. Each call delegates to the monotonic frame clock
 * helper.
 */
public final class MonotonicFrameClockFactory implements u40.a_2 {
    public MonotonicFrameClockFactory() {
    }

    @Override // u40.a_2
    public final Object invoke() {
        return androidx.compose.runtime.ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
    }
}
