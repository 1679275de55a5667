package app.core.common.base.page.half

import android.view.View
import android.view.ViewGroup
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaHalfActivity
import androidx.lifecycle.withCreated
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts the loaded Lua page into the half page's content frame (inside the sliding panel), once the
 * screen is created and the frame exists.
 */
class HalfPageLoadCallback(private val activity: MuaHalfActivity) : FlowCollector<View> {

    override suspend fun emit(value: View) {
        activity.lifecycle.withCreated {
            (value.parent as? ViewGroup)?.removeView(value)
            activity.contentLayout.addView(value, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
