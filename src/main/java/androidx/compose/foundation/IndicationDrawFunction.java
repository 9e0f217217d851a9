/*
 * Holds an interaction source and an indication. When called with a Modifier, a Composer and an
 * Integer of changed flags, it passes all of these to IndicationKt.b.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

public final class IndicationDrawFunction implements Function3 {
    public final InteractionSource interactionSource;
    public final Indication indication;

    public IndicationDrawFunction(InteractionSource interactionSource, Indication indication) {
        this.indication = indication;
        this.interactionSource = interactionSource;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        // The indication comes before the interaction source here, the reverse of the
        // constructor's parameter order.
        return IndicationKt.b(indication, interactionSource, modifier, composer, intValue);
    }
}
