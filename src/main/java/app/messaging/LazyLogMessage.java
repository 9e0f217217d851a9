/*
 * Wraps a LazyText as an AnalyticsRow so the text is produced only when get() is called, as on the
 * logger's warnLazyString path.
 */
package app.messaging;

import analytics.AnalyticsRow;

import messages.LazyText;

public final class LazyLogMessage implements AnalyticsRow {
    public final LazyText lazyText;

    public LazyLogMessage(LazyText lazyText) {
        this.lazyText = lazyText;
    }

    @Override
    public final Object get() {
        return (String) this.lazyText.invoke();
    }
}
