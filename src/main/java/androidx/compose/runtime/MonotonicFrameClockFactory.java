/*
 * Stateless zero-argument function whose invoke() delegates to
 * ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a() and returns that result unchanged.
 */
package androidx.compose.runtime;

public final class MonotonicFrameClockFactory implements kotlin.jvm.functions.Function0 {
    public MonotonicFrameClockFactory() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return androidx.compose.runtime.ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
    }
}
