package closing;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Callback that refreshes its row on each invocation and always returns Unit.INSTANCE.
 */
public final class ShutdownAction implements Function1 {
    public final PartnerStatusRow partnerStatusRow;

    public ShutdownAction(PartnerStatusRow partnerStatusRow) {
        this.partnerStatusRow = partnerStatusRow;
    }

    // The string argument of the callback is not used.
    @Override
    public final Object invoke(Object obj) {
        this.partnerStatusRow.refresh();
        return Unit.INSTANCE;
    }
}
