/*
 * Opens the system app details settings screen for the activity's own package, using an Intent
 * whose data is a package: URI built from packageName.
 */
package app.live.callback

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

class OpenAppSettingsAction(private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        Intent().apply {
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.parse("package:${activity.packageName}")
        }.also { intent ->
            activity.startActivity(intent)
        }
    }
}
