package holder

import android.view.View
import java.lang.ref.WeakReference

/** The one view kept for the profile tab between its creation and its destruction. */
object ViewReferenceHolder {
    @JvmStatic
    var reference: WeakReference<View>? = null
}
