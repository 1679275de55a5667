// Plain stand-in for the Lua UI engine's loader of pages bundled with the app (outside engine):
// no Lua runs here; the page is an empty container tagged with its url.
package common.kit.engine.loader

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.talvetra.mls.InitData

open class LocalPageLoader : PageLoader() {

    override fun createView(context: Context, initData: InitData): View =
        FrameLayout(context).apply { tag = initData.url }
}
