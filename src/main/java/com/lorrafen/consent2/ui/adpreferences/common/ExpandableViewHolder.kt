/*
 * Base view holder for rows whose dropdown expands and collapses with an animated row height. bind
 * keeps the item in itemView.tag to tell a rebind of the same item from a row reused for another
 * one, and animates only a same-item state change or a bind that comes while an animation runs.
 * The height goes from its current value to the measured height of the new state over 300 ms;
 * ExpandAnimatorListener then restores WRAP_CONTENT and hides a collapsed dropdown.
 * currentAnimator is shared by bind and the listener, so each new animation cancels the previous
 * one.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import expandanimation.UpdateHeightListener
import expandanimation.measure

internal abstract class ExpandableViewHolder<DataT : ExpandableItem, ViewModelT>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    protected abstract fun getChevron(): View
    protected abstract fun getDropdownView(): View

    internal var currentAnimator: Animator? = null

    @CallSuper
    open fun bind(item: DataT, viewModel: ViewModelT) {
        val scrolledToElement = itemView.tag == item
        itemView.tag = item

        getChevron().isActivated = item.isExpanded
        val dropdownShown = getDropdownView().isVisible
        val shouldExpand = item.isExpanded

        // Nothing animates when the state already matches or the item is another one, provided no
        // animation is running; a different item just gets its dropdown visibility set directly.
        if ((dropdownShown == shouldExpand || !scrolledToElement) && currentAnimator == null) {
            // A different item was bound: apply its state without animation
            if (!scrolledToElement) {
                getDropdownView().isVisible = item.isExpanded
            }
            return
        }
        val view = itemView
        val height = view.height
        getDropdownView().isVisible = item.isExpanded
        // Measuring with the dropdown in its target state gives the animation's end height.
        val expandedHeight = view.measure()
        // We have to do this, because we have to measure view-size before we manually set view to "GONE" state
        if (!item.isExpanded) {
            getDropdownView().isVisible = true
        }
        val heightAnimator = ValueAnimator.ofInt(height, expandedHeight)
        heightAnimator.addUpdateListener(UpdateHeightListener(view, heightAnimator))
        heightAnimator.addListener(ExpandAnimatorListener(view, height, item, this))
        val animator: Animator = heightAnimator
            .setDuration(300)

        currentAnimator?.cancel()
        currentAnimator = animator
        animator.start()
    }

    private class ExpandAnimatorListener(
        private val view: View,
        private val startHeight: Int,
        private val item: ExpandableItem,
        private val holder: ExpandableViewHolder<*, *>
    ) : Animator.AnimatorListener {

        private var wasCancelled = false

        override fun onAnimationStart(animation: Animator) {
            with(view.layoutParams) {
                height = startHeight
                view.layoutParams = this
            }
            wasCancelled = false
        }

        override fun onAnimationEnd(animation: Animator) {
            with(view.layoutParams) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = this
            }

            // A cancelled run only resets the height; clearing currentAnimator and hiding the
            // dropdown are left to the bind that replaced it.
            if (!wasCancelled) {
                if (!item.isExpanded) {
                    holder.getDropdownView().isGone = true
                }
                holder.currentAnimator = null
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            wasCancelled = true
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
