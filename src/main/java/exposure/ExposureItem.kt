package exposure

import android.content.Context
import app.ui.list2.ItemViewHolder

/**
 * A list model that reports its own exposure: RecyclerViewExposureLogHelper calls it for each row
 * that is partly visible, then again when the row is completely visible.
 */
interface ExposureItem {

    fun onExposure(context: Context, holder: ItemViewHolder)

    fun onCompletelyExposure(context: Context, holder: ItemViewHolder)
}
