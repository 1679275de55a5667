/*
 * Holds the views of one regular settings row, each looked up once by id when the holder is
 * created. SettingAdapter.onBindViewHolder sets the icon, title, arrow, right text, switch and
 * divider on every bind.
 */
package app.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R

class SettingViewHolder2(view: View) : RecyclerView.ViewHolder(view)  {
    val icon: ImageView = itemView.findViewById(R.id.image_setting_item_icon)
    val title: TextView = itemView.findViewById(R.id.text_setting_item_name)
    val arrow: ImageView = itemView.findViewById(R.id.image_setting_item_arrow)
    val rightText: TextView = itemView.findViewById(R.id.text_setting_item_right)
    /**
     * onBindViewHolder sets this switch's checked state and then replaces its change listener on
     * every bind.
     */
    val switchView: SwitchCompat = itemView.findViewById(R.id.switch_setting_item_right)
    val dividerView: View = itemView.findViewById(R.id.switch_setting_item_divider)
}
