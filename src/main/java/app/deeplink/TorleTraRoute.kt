package app.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.normelix.gartalor.ui.torletra.TorleTraAct
import analytics.Analytics

/** Opens TorleTraAct, reporting the widget it was opened from if given. */
class TorleTraRoute : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        val fromWidget = bundle.getString("fromWidget")
        // An absent or empty "fromWidget" logs nothing, and the activity opens either way.
        if (fromWidget != null && fromWidget.isNotEmpty()) {
            Analytics.logWidgetSource(fromWidget)
        }
        // No extras are passed, so other query parameters never reach TorleTraAct.
        activity.startActivity(Intent(activity, TorleTraAct::class.java))
    }
}
