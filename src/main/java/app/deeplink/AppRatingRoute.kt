/*
 * Shows a new AppRatingDialog over the given activity each time the route runs, ignoring the
 * bundle; a back press or an outside touch closes it.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.normelix.gartalor.dialog.AppRatingDialog

/** Shows the app-rating dialog. */
class AppRatingRoute : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        val dialog = AppRatingDialog(activity)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }
}
