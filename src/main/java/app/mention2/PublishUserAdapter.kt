/*
 * RecyclerView adapter for mention search results: one user row for each stored
 * PublishProfileInfo, followed by a single empty-state row. setItems replaces the stored list and
 * appendItems adds to its end, and both redraw the whole list. A null or empty input to either
 * leaves the rows as they were, so an empty page never clears what is shown. The click callback is
 * copied into each row when it binds, so a change to onItemClick reaches a row only after it is
 * bound again.
 */
package app.mention2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dimen.UiUtils
import app.guide.DispatchClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.publish.search.PublishUserSearchItemView
import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.ui.search.bean.PublishProfileInfo
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList

class PublishUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied into each UserViewHolder in onBindViewHolder; null leaves bound rows without a
     * profile callback.
     */
    var onItemClick: ((Profile) -> Unit)? = null

    val items = ArrayList<PublishProfileInfo?>()

    @SuppressLint("NotifyDataSetChanged")
    fun appendItems(profileList: PublishProfileInfoList?) {
        if (profileList != null) {
            val itemsFromList = profileList.lists
            if (itemsFromList != null && !itemsFromList.isEmpty()) {
                val asList = mutableListOf<PublishProfileInfo?>()
                var i = 0
                val size = itemsFromList!!.size
                while (i < size) {
                    asList.add(itemsFromList[i])
                    i++
                }
                // Rows go after the existing ones: 20 items plus a page of 20 gives 40 user rows
                // and an item count of 41.
                items.addAll(asList)
                notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(profileList: PublishProfileInfoList?) {
        if (profileList != null) {
            val itemsFromList = profileList.lists
            if (itemsFromList != null && !itemsFromList.isEmpty()) {
                val asList = mutableListOf<PublishProfileInfo?>()
                var i = 0
                val size = itemsFromList!!.size
                while (i < size) {
                    asList.add(itemsFromList[i])
                    i++
                }
                items.clear()
                items.addAll(asList)
                notifyDataSetChanged()
            }
        }
    }

    // One extra row for the trailing empty-state view.
    override fun getItemCount(): Int = items.size + 1

    /**
     * With 3 items, positions 0 to 2 are user rows and position 3, the last of 4, is the
     * empty-state row.
     */
    override fun getItemViewType(position: Int): Int =
        if (position >= items.size) VIEW_TYPE_EMPTY else VIEW_TYPE_NORMAL

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserViewHolder) {
            val item = items[position]
            // A null entry leaves the recycled view showing whatever data it last held.
            if (item != null) {
                holder.userView.data = item
            }
            holder.onProfileClick = onItemClick
        }
    }

    /**
     * Any view type other than VIEW_TYPE_NORMAL inflates the empty-state layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_NORMAL) {
            UserViewHolder(parent)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_publish_at_user_empty, parent, false)
            EmptyViewHolder(view)
        }
    }

    class EmptyViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)

    /**
     * The row view is built in code from the parent's context, so itemView is always a
     * PublishUserSearchItemView and the cast in userView holds.
     */
    class UserViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(PublishUserSearchItemView(parent.context)) {

        var onProfileClick: ((Profile) -> Unit)? = null

        val userView: PublishUserSearchItemView = itemView as PublishUserSearchItemView

        init {
            // Each row is as wide as its parent and fixed at 60 dp tall.
            val height = UiUtils.dpToPx(60)
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height)
            userView.layoutParams = params
            userView.rootView.setOnClickListener(DispatchClickListener(1, this))
        }

        companion object {
            @JvmField
            val DEFAULT_INDEX: Int = 0
        }
    }

    companion object {
        const val VIEW_TYPE_NORMAL = 101
        const val VIEW_TYPE_EMPTY = 102
    }
}
