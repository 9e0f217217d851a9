/*
 * A one-argument function that captures a Context and a SplitRule. On each call it casts its
 * argument to WindowMetrics and passes all three to the vendor API level 1 adapter, returning that
 * result.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import kotlin.jvm.functions.Function1;

public final class SplitMetricsCalculator implements Function1 {

    public final SplitRule rule;

    public final Context context;

    public SplitMetricsCalculator(Context context, SplitRule splitRule) {
        this.rule = splitRule;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context2 = this.context;
        // The argument must be a WindowMetrics; anything else throws ClassCastException before the
        // adapter is reached.
        WindowMetrics metrics = (WindowMetrics) obj;
        SplitRule splitRule = this.rule;
        return EmbeddingAdapter.VendorApiLevel1Impl.e(splitRule, context2, metrics);
    }
}
