/*
 * Handles a Throwable in a way chosen by type. Type zero passes the interaction source, the cancel
 * interaction and the throwable to a clickable-node helper. Any other type, negatives included,
 * treats first as a holder and second as a map, and hands the map to the holder's k only on
 * cancellation.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;

import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rn.j;

public final class CancelOrCancellationHandler implements Function1 {
    public final Object first;
    public final int type;
    public final Object second;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return AbstractClickableNode.c((MutableInteractionSource) this.first, (PressInteraction.Cancel) this.second,
                        (Throwable) obj);
            default:
                {
                    j holder = (j) this.first;
                    Map map = (Map) this.second;
                    // A null throwable, or any exception that is not a CancellationException,
                    // fails this check, so the map is left untouched and only Unit is returned.
                    if ((Throwable) obj instanceof CancellationException) {
                        holder.a.k(map);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public CancelOrCancellationHandler(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
