package app.common.web.kit.toolbar

import android.app.Activity
import android.view.View

/** The toolbar's back arrow: the same as the back key. */
class NavigationBackListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
