/*
 * Runnable that either calls m1_2.b on its target or flushes a PendingKeys holder by copying its
 * key map when marked and writing that copy to the outer store.
 */
package app.callbacks;

import com.inmobi.media.m1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import metadata.KeyMap;
import metadata.KeyValueMetadata;

public final class MapSnapshotRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public MapSnapshotRunnable(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: m1_2.b((m1_2) target); break;
            default: {
                // Any nonzero kind needs a KeyValueMetadata.PendingKeys target.
                KeyValueMetadata.PendingKeys holder = (KeyValueMetadata.PendingKeys) target;
                Map snapshot = null;
                holder.pendingWrite.set(null);
                synchronized (holder) {
                    // The mark on entries flags unwritten changes; when it is false nothing is
                    // copied and no write happens.
                    if (holder.entries.isMarked()) {
                        KeyMap ref = holder.entries.getReference();
                        synchronized (ref) {
                            // Copying under the KeyMap's own lock gives one consistent view, and
                            // the HashMap copy keeps later edits to ref.values out of the write.
                            snapshot = Collections.unmodifiableMap(new HashMap(ref.values));
                        }
                        // The mark is cleared after the copy, while the holder lock is still held.
                        holder.entries.set(holder.entries.getReference(), false);
                    }
                }
                if (snapshot != null) {
                    // The write runs after both locks are released, so neither lock is held while
                    // the store works.
                    holder.outer.store.writeEntries(holder.outer.scope, snapshot, holder.internal);
                }
            }
        }
    }
}
