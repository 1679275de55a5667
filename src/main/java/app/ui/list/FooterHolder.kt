/*
 * Inflates the end-of-list layout as a list row; binds nothing, since the row shows no item data.
 */
package app.ui.list

import android.view.View
import android.view.ViewGroup
import com.normelix.gartalor.R

internal class FooterHolder<T>(parent: ViewGroup) : ItemHolder<T>(
    View.inflate(
        parent.context, R.layout.view_end_white, null
    )
) {
    init {
        // Inflated without a parent, so it needs params here: full width, wrapped height.
        itemView.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    override fun bind(item: T) {
    }
}
