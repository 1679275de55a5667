package app.publish

import android.view.View
import analytics.Analytics
import com.google.android.material.tabs.TabLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.local.publish.LocalPublishActivity

class PublishTabSelectionListener(
    activity: LocalPublishActivity,
) : TabLayout.d {

    val act = activity

    override fun a() {
    }

    /**
     * On selection, the normal label is hidden and the selected label shown; c reverses this on
     * unselection.
     */
    override fun b(tab: TabLayout.f?) {
        tab?.f?.findViewById<View>(R.id.text_tab_normal)?.let {
            it.visibility = View.INVISIBLE
        }
        tab?.f?.findViewById<View>(R.id.text_tab_selected)?.let {
            it.visibility = View.VISIBLE
        }
        // tab must be non-null here, since casting a null position to Int throws. Only positions 0
        // and 1 report an action.
        when (tab?.e as Int) {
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

    override fun c(tab: TabLayout.f) {
        tab.f?.findViewById<View>(R.id.text_tab_normal)?.let {
            it.visibility = View.VISIBLE
        }
        tab.f?.findViewById<View>(R.id.text_tab_selected)?.let {
            it.visibility = View.INVISIBLE
        }
    }
}
