package click

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Click listener that reports the click and hands it to [action]; [kind] names the click site
 * (1: a publish button).
 */
class ActionClickProxy(val kind: Int, val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.lambdaOnClick(v)
        action.invoke()
    }
}
