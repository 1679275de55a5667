/*
 * Reports each click to the GrowingIO agent, then runs the action; mode 0 and every other mode
 * reach the same agent call.
 */
package app.feed.click

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent

class ImageOrPublishClickListenerAlt(
    private val mode: Int,
    private val action: Function0<Unit>,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                VdsAgent.lambdaOnClick(view)
            }
            else -> {
                VdsAgent.lambdaOnClick(view)
            }
        }
        action.invoke()
    }
}
