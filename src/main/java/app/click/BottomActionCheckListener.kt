/*
 * Forwards a compound button's checked-state change to the item view's optional callback, passing
 * only the new flag.
 */
package app.click

import android.widget.CompoundButton
import com.normelix.gartalor.dialog.FeedCommonBottomActionItemView

class BottomActionCheckListener(private val view: FeedCommonBottomActionItemView) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        view.mOnCheckedChangeListener?.invoke(isChecked)
    }
}
