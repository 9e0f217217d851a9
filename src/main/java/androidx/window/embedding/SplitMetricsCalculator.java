package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import u40.l;

/**
 * Rule and context are fixed at construction. Only the argument changes between calls, and it must
 * be a WindowMetrics.
 */
public final class SplitMetricsCalculator implements l {

    public final SplitRule rule;

    public final Context context;

    public SplitMetricsCalculator(Context context, SplitRule splitRule) {
        this.rule = splitRule;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context2 = this.context;
        WindowMetrics metrics = (WindowMetrics) obj;
        SplitRule splitRule = this.rule;
        return EmbeddingAdapter.VendorApiLevel1Impl.e(splitRule, context2, metrics);
    }
}
