/*
 * Holder for the settings row. It looks up the logout button and the version text once, when the
 * holder is created.
 */
package app.setting

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R

internal class SettingViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val logoutButton: TextView = itemView.findViewById(R.id.btn_logout)
    val versionText: TextView = itemView.findViewById(R.id.text_setting_version)
}
