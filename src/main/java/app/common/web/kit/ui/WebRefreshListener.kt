package app.common.web.kit.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talvetra.mk.bussiness.ui.MKWebActivity

/** Pull-to-refresh of a web screen hands on to its RefreshHelper. */
class WebRefreshListener(private val activity: MKWebActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.refreshHelper?.refresh(activity)
    }
}
