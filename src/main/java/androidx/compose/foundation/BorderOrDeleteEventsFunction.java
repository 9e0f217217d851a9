package androidx.compose.foundation;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Type zero (a Compose border, not in this app) throws. Any other type clears the events table over
 * a SQLite connection.
 */
public final class BorderOrDeleteEventsFunction implements Function1 {
    public final int type;

    public BorderOrDeleteEventsFunction(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        if (i != 0) {
            SQLiteConnection connection = (SQLiteConnection) obj;
            SQLiteStatement statement = connection.prepare("DELETE FROM events");
            try {
                statement.step();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                // The statement is closed in finally, so it is released even when step throws.
                statement.close();
            }
        }
        // Type zero drew a Compose border, which this app has no Compose runtime for.
        throw new UnsupportedOperationException("type " + i);
    }
}
