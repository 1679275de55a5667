/*
 * Launches the system application details settings page for the hosting activity's package; its
 * body matches OpenAppSettingsAction, building a package: URI from packageName.
 */
package app.live.callback

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

class OpenAppSettingsFromDialogAction(private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        Intent().apply {
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.parse("package:${activity.packageName}")
        }.also { intent ->
            activity.startActivity(intent)
        }
    }
}
