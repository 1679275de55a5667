// Plain stand-in for the Lua UI engine's fragment load callback (outside engine): puts the loaded
// page view into the fragment's root view.
package common.kit.framework.android.lua.page

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talvetra.mls.InitData
import kotlinx.coroutines.flow.FlowCollector

class FragmentLoadCallback(private val fragment: Fragment, private val initData: InitData) : FlowCollector<View> {

    override suspend fun emit(value: View) {
        val root = fragment.view as? ViewGroup ?: return
        (value.parent as? ViewGroup)?.removeView(value)
        root.addView(value, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
