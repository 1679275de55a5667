/*
 * Base row holder whose subclasses put one list item into their view.
 */
package app.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemHolder<T>(view: View) : RecyclerView.ViewHolder(
    view
) {
    abstract fun bind(item: T)
}
