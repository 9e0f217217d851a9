/*
 * Holds a slot table of moved content and pulls nested movable content out of it into separate
 * states. extractNestedStates keeps only the references anchored in this table and sorts them by
 * anchor index, so one writer can walk the table forward. For each reference it closes finished
 * groups, opens the reference's parent, advances to the reference's group and extracts it. The
 * writer is closed with true on success, or with false when any step throws, and the error is then
 * rethrown.
 */
package androidx.compose.runtime

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList
import androidx.collection.ScatterMap
import androidx.collection.emptyScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.collection.sortedBy

@InternalComposeApi
class MovableContentState(
    internal val slotTable: SlotTable
) {
    internal fun extractNestedStates(
        applier: Applier<*>,
        references: ObjectList<MovableContentStateReference>
    ): ScatterMap<MovableContentStateReference, MovableContentState> {
        fun closeToGroupContaining(writer: SlotWriter, group: Int) {
            // Ends each open group that finishes at or before the target index, stopping once the
            // writer's parent is negative, at the root.
            while (writer.parent >= 0 && writer.currentGroupEnd <= group) {
                writer.skipToGroupEnd()
                writer.endGroup()
            }
        }
        fun openParent(writer: SlotWriter, parent: Int) {
            closeToGroupContaining(writer, parent)
            // Starts groups that enclose parent and skips groups that end before it, until the
            // writer sits on parent or reaches a group end.
            while (writer.currentGroup != parent && !writer.isGroupEnd) {
                if (parent < writer.nextGroup)
                    writer.startGroup()
                else writer.skipGroup()
            }
            if (writer.currentGroup != parent)
                composeImmediateRuntimeError("Unexpected slot table structure")
            writer.startGroup()
        }

        // Keep only the references whose anchors belong to this slot table.
        val slots = if (references.any { !slotTable.ownsAnchor(it.anchor) }) {
            val owned = MutableObjectList<MovableContentStateReference>()
            references.forEach { if (slotTable.ownsAnchor(it.anchor)) owned.add(it) }
            owned
        } else references
        val sortedSlots = slots.sortedBy { slotTable.anchorIndex(it.anchor) }
        // With no owned references, returns an empty map without opening a writer.
        if (sortedSlots.isEmpty()) return emptyScatterMap()

        val result = mutableScatterMapOf<MovableContentStateReference, MovableContentState>()
        val writer = slotTable.openWriter()
        try {
            sortedSlots.forEach { slot ->
                val index = writer.anchorIndex(slot.anchor)
                val parent = writer.parent(index)

                // Close the current groups to the next parent.
                closeToGroupContaining(writer, parent)

                // Open the parent.
                openParent(writer, parent)

                // Advance the writer to the slot being removed
                writer.advanceBy(index - writer.currentGroup)

                // Extract the movable content
                result[slot] = extractMovableContentAtCurrent(slot.composition, slot, writer, applier)
            }

            // Close the groups
            closeToGroupContaining(writer, Int.MAX_VALUE)
        } catch (e: Throwable) {
            writer.close(false)
            throw e
        }
        writer.close(true)
        return result
    }
}
