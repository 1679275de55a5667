/*
 * Saves the Wi-Fi video autoplay switch to preferences, but only when the holder is at adapter
 * position 2. Every change is first reported to VdsAgent.
 */
package app.setting

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import prefs.SpUtils

internal class WifiAutoPlayListener(
    private val holder: RecyclerView.ViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        VdsAgent.lambdaOnCheckedChangedCompoundButton(compoundButton, isChecked)
        // The cast throws if the holder is not a SettingViewHolder2.
        if ((holder as SettingViewHolder2).absoluteAdapterPosition == 2) {
            SpUtils.putBoolean(isChecked, "wifiVideoAutoPlayLocal")
        }
    }
}
