// Plain stand-in for the Lua UI engine's page loader contract (outside engine, no registry serves it):
// a loader turns a page's InitData into the view that shows it.
package common.kit.engine.loader

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.talvetra.mls.InitData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class PageLoader {

    fun load(fragment: Fragment, initData: InitData): Flow<View> = load(fragment.requireContext(), initData)

    fun load(context: Context, initData: InitData): Flow<View> = flow { emit(createView(context, initData)) }

    protected abstract fun createView(context: Context, initData: InitData): View
}
