package closing;

import f40.i0_2;

import u40.l;

/**
 * Callback that refreshes its row on each invocation and always returns i0_2.a.
 */
public final class ShutdownAction implements l {
    public final PartnerStatusRow partnerStatusRow;

    public ShutdownAction(PartnerStatusRow partnerStatusRow) {
        this.partnerStatusRow = partnerStatusRow;
    }

    // The string argument of the callback is not used.
    @Override
    public final Object invoke(Object obj) {
        this.partnerStatusRow.refresh();
        return i0_2.a;
    }
}
