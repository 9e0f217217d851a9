/*
 * Room data access for the events table. Each method wraps one SQL operation in a function object
 * and hands it to DBUtil.performSuspending, or to FlowUtil.createFlow for the live count. Inserts
 * and deletes run with the read-only flag false and inside a transaction, while getRecent runs
 * read-only without one. The insert adapter is built once per DAO, and EventInsertTask reaches it
 * through the dao field.
 */
package events;

import androidx.annotation.NonNull;
import androidx.compose.foundation.BorderOrDeleteEventsFunction;
import androidx.compose.foundation.BorderOrInsertEventsFunction;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase;

import eventmodel.EventEntity;

import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class EventDao implements FairFaxEventDao {
    public final EventEntityInsertAdapter __insertAdapterOfEventEntity;
    public final RoomDatabase __db;

    public EventDao(@NonNull FairFaxDatabase fairFaxDatabase) {
        this.__db = fairFaxDatabase;
        this.__insertAdapterOfEventEntity = new EventEntityInsertAdapter();
    }


    @Override
    public final Object insert(EventEntity entity, Continuation continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new EventInsertTask(this, entity), continuation);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new BorderOrDeleteEventsFunction(1), continuation);
    }

    @Override
    public final Object deleteByIds(Set set, Continuation continuation) {
        // One placeholder is added per element. A set of 3 ids gives "DELETE FROM events WHERE id
        // IN (?,?,?)", and that SQL is passed along with the set itself.
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM events WHERE id IN (");
        StringUtil.appendPlaceholders(sb, set.size());
        sb.append(")");
        return DBUtil.performSuspending(this.__db, false, true, new BorderOrInsertEventsFunction(1, sb.toString(), set), continuation);
    }

    @Override
    public final Object deleteOlderThan(long cutoff, Continuation continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new EventDeleteOlder(cutoff), continuation);
    }

    @Override
    public final Flow<Integer> observeCountSince(long timestampFrom) {
        // The table list names events, so Room reruns the count when that table is invalidated.
        return FlowUtil.createFlow(this.__db, false, new String[]{"events"}, new EventCountQuery(timestampFrom));
    }

    @Override
    public final Object getRecent(int limit, long fromTimestamp, Continuation continuation) {
        // The arguments are given as (fromTimestamp, limit), the reverse of this method's
        // parameter order.
        return DBUtil.performSuspending(this.__db, true, false, new EventsSinceQuery(fromTimestamp, limit), continuation);
    }
}
