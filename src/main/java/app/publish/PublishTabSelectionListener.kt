/*
 * Switches each tab's custom view between its normal and selected text views as the tab is
 * selected or unselected. Selecting the first or second tab also reports a page view to Analytics.
 * Reselection does nothing.
 */
package app.publish

import android.view.View
import analytics.Analytics
import com.google.android.material.tabs.TabLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.local.publish.LocalPublishActivity

class PublishTabSelectionListener(
    activity: LocalPublishActivity,
) : TabLayout.OnTabSelectedListener {

    val act = activity

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * On selection, the normal label is hidden and the selected label shown; onTabUnselected reverses this on
     * unselection.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // `INVISIBLE` rather than `GONE` keeps both labels' space in the layout, so the tab's size
        // stays the same across the swap.
        tab?.customView?.findViewById<View>(R.id.text_tab_normal)?.let {
            it.visibility = View.INVISIBLE
        }
        tab?.customView?.findViewById<View>(R.id.text_tab_selected)?.let {
            it.visibility = View.VISIBLE
        }
        // Positions 0 and 1 each report their own page name; any other position reports nothing.
        when (tab?.position as Int) {
            0 -> {
                Analytics.trackPage("发布器-有感而发")
            }
            1 -> {
                Analytics.trackPage("发布器-请问一下")
            }
            else -> {
            }
        }
    }

    /**
     * A label that the custom view does not contain is simply skipped.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<View>(R.id.text_tab_normal)?.let {
            it.visibility = View.VISIBLE
        }
        tab.customView?.findViewById<View>(R.id.text_tab_selected)?.let {
            it.visibility = View.INVISIBLE
        }
    }
}
