package androidx.compose.foundation;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Type zero (a Compose border, not in this app) throws. Any other type runs the SQL in first
 * with every set element bound to it.
 */
public final class BorderOrInsertEventsFunction implements Function1 {
    public final Object first;
    public final Object second;
    public final int type;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        if (i != 0) {
            String sql = (String) this.first;
            Set values = (Set) this.second;
            SQLiteConnection connection = (SQLiteConnection) obj;
            SQLiteStatement statement = connection.prepare(sql);
            try {
                Iterator iterator = values.iterator();
                // SQLite parameters are one-based, so binding starts at 1. There is one
                // placeholder per element, matched in the set's iteration order.
                int index = 1;
                while (iterator.hasNext()) {
                    Long value = (Long) iterator.next();
                    // Null elements are bound as SQL NULL rather than unboxed, which would throw.
                    if (value == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, value);
                    }
                    index++;
                }
                statement.step();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                // Closed in finally, so the statement is released even if a bind or step throws.
                statement.close();
            }
        }
        // Type zero drew a Compose border, which this app has no Compose runtime for.
        throw new UnsupportedOperationException("type " + i);
    }

    public BorderOrInsertEventsFunction(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
