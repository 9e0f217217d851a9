/*
 * Adds a top offset to the RecyclerView rows whose view type is in the given set.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts 8dp above the rows whose view type is in [viewTypes].
 */
class SpacingDecoration(context: Context, private val viewTypes: Set<Int>) : RecyclerView.ItemDecoration() {

    /**
     * Converted to pixels once and truncated, e.g. density 2.75 gives 22px.
     */
    private val spacing = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return
        // NO_POSITION (a view being removed) and a missing adapter both leave the offset at zero.
        if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) in viewTypes) {
            outRect.top = spacing
        }
    }
}
