/*
 * Holds three one-argument functions chosen by the mode field. Mode 0 passes the value to a static
 * helper. Mode 1 reports whether the value is null. Every other mode empties a table over a SQLite
 * connection.
 */
package androidx.compose.ui.text;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class u implements kotlin.jvm.functions.Function1 {
    // Selects which of the merged functions this instance runs.
    public final int b;

    public u(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.b) {
            case 0:
                return SaversKt.D(value);
            case 1:
                return Boolean.valueOf(value == null);
            default:
                // The prepared delete has no WHERE clause, so one step removes every row. The
                // finally block closes the statement even if stepping throws.
                SQLiteStatement statement = ((SQLiteConnection) value).prepare("DELETE FROM events_count");
                try {
                    statement.step();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    statement.close();
                }
        }
    }
}
