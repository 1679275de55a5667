/*
 * Zero-argument callback that opens the live-enter screen from the activity it was built with.
 */
package app.bridge2

import com.normelix.gartalor.live.LiveEnterActivity

class LiveEnterLambda(
    val activity: androidx.appcompat.app.AppCompatActivity
) : Function0<Unit> {
    override fun invoke() {
        LiveEnterActivity.LiveEnterLauncher.start(
            activity
        )
    }
}
