/*
 * A one-shot global layout listener that resumes a suspended caller with the view's width.
 */
package banner2

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Used by the `BannerContainer` to retrieve width of a `View`.
 */
internal class ViewWidthListener(
    private val view: View,
    private val continuation: CancellableContinuation<Int>,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed before reading, so later layout passes never fire it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width = view.width

        // A continuation that was already cancelled is skipped, so resume is never called on it.
        if (continuation.isActive) {
            continuation.resume(width)
        }
    }
}
