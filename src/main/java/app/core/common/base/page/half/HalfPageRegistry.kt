package app.core.common.base.page.half

import android.view.View

/**
 * The half-screen Lua page that is open now (MuaHalfActivity registers itself while it lives), so
 * that Lua can hand it the view that scrolls and ask it to close.
 */
object HalfPageRegistry {
    @JvmField
    var listener: Listener? = null

    interface Listener {
        fun closePage()

        fun onViewChange(view: View)
    }
}
