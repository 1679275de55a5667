// Plain stand-in for the Lua UI engine's activity load callback (outside engine): puts the loaded
// page view into the activity's root view (the first child of its content frame).
package common.kit.framework.android.lua.page

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.flow.FlowCollector

class ActivityLoadCallback(private val activity: Activity) : FlowCollector<View> {

    override suspend fun emit(value: View) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = content.getChildAt(0) as? ViewGroup ?: content
        (value.parent as? ViewGroup)?.removeView(value)
        root.addView(value, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
