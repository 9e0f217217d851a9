/*
 * Supplies a value on demand. Mode 0 delegates to a handler with the stored source. Any other mode
 * extracts the query string from a parsed URL.
 */
package app.callbacks

import com.inmobi.media.Rc
import net.ParsedUrl

internal class UrlQueryProvider(private val source: Any, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val n = source as Rc
                Rc.a(n)
            }
            else -> {
                val url = source as ParsedUrl
                // Query part: the text after '?' up to an optional '#'
                val text = url.urlString
                // Adding 1 turns the not-found result -1 into 0, so a start of 0 means the text
                // has no '?'.
                val queryStart = text.indexOf('?') + 1
                if (queryStart == 0) {
                    ""
                } else {
                    val queryEnd = text.indexOf('#', queryStart)
                    // For "a?x=1#top" the start is 2 and '#' is at 5, giving "x=1". Without a '#',
                    // everything after '?' is returned.
                    if (queryEnd == -1) {
                        text.substring(queryStart)
                    } else {
                        text.substring(queryStart, queryEnd)
                    }
                }
            }
        }
    }
}
