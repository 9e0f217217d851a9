package db

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Turns the links of a text view into clicks that hand their href (an `action://` name or a url)
 * to [onClick] instead of opening a browser.
 */
object LinkSpanHelper {

    fun handleLinkClicks(textView: TextView, onClick: (String) -> Unit) {
        val text = SpannableStringBuilder(textView.text)
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(span.url.orEmpty())
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
    }

    fun setOnLinkClickListener(textView: TextView, onClick: (String) -> Unit) = handleLinkClicks(textView, onClick)
}
