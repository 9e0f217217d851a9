/*
 * Handles toolbar menu clicks on the partners screen by scrolling its list to the first partner
 * row, the first analytics row, or the top. The same source object is also cast to a string lambda
 * for get and to c1_2 for apply. Each instance therefore serves only the role that matches the
 * object it was built with.
 */
package app.messaging

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.core.c1_2
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.nonogram.R
import consent.partners.AnalyticsRow
import consent.partners.PartnerRow
import functions.Mapper
import logsupport.MessageProvider

class PartnersMenuListener(private val source: Any) :
    MessageProvider, Toolbar.OnMenuItemClickListener, Mapper {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = source as PartnersFragment
        return when (item.itemId) {
            R.id.scrollToOtherPartners -> {
                val recyclerView = fragment.binding.recyclerView
                // indexOfFirst gives -1 when no row matches, and that index is passed to
                // scrollToPosition unchanged.
                val scrollIndex = fragment.listAdapter.items.indexOfFirst { it is PartnerRow }
                recyclerView.scrollToPosition(scrollIndex)
                true
            }
            R.id.scrollToAnalytics -> {
                val recyclerView = fragment.binding.recyclerView
                val scrollIndex = fragment.listAdapter.items.indexOfFirst { it is AnalyticsRow }
                recyclerView.scrollToPosition(scrollIndex)
                true
            }
            R.id.scrollToTop -> {
                fragment.binding.recyclerView.scrollToPosition(0)
                true
            }
            else -> false
        }
    }

    override fun get(): String = (source as () -> String)()
    override fun apply(to: Any): Any = (source as c1_2).invoke(to)
}
