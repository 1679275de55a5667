package app.profile.callback

import android.view.View
import app.deeplink.ModuleRouter
import app.toast.ToastShower

// Shared click listener; [type] 0 uses the toast helper, any other value the router.
class ProfileClickHandler(
    val text: String,
    val type: Int
) : View.OnClickListener {
    /**
     * text is the toast message for type 0 and a URI for every other value, including negatives.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> ToastShower.showSafely(text)
            else -> {
                ModuleRouter.gotoUriFromApp(text)
            }
        }
    }
}
