/*
 * Runs after the children are drawn, so dividers sit on top of item content; each divider ends at
 * the bottom of the child's decorated bounds with margins plus its translationY, so it follows
 * rows that are being animated.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.nonogram.R
import kotlin.math.roundToInt

/**
 * Draws the divider drawable over the bottom edge of every child.
 * The divider of the last child is skipped unless [showLastDivider] is set.
 */
internal class MelraNoListDividerDecoration(
    context: Context,
    val showLastDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val divider = AppCompatResources.getDrawable(context, R.drawable.consent_list_divider)!!
    private val bounds = Rect()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Int
        val right: Int

        // With clipToPadding the dividers span only the padded area and are clipped to it, the
        // clip being undone by the restore at the end; otherwise they run the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        // Dropping one from the count skips the last child in the parent's child order; with a
        // single child and showLastDivider false the count is 0 and nothing is drawn.
        val childCount = parent.childCount - if (showLastDivider) 0 else 1

        if (childCount > 0) {
            var i = 0
            do {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val bottom: Int = bounds.bottom + child.translationY.roundToInt()
                val top: Int = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
                i++
            } while (i < childCount)
        }
        canvas.restore()
    }
}
