/*
 * Fills the user tab of search results, mixing user rows with status rows, a status row being a
 * ProfileInfo whose profile.status is 1 or more. getItemViewType routes those to
 * LoadStatusViewHolder and the rest to SearchUserViewHolder, both built with itemClickListener.
 * Binding a user row highlights the fragment's searchKeyword in the nickname, loads the avatar
 * with Glide and styles the follow button from relation. addItem and appendItems strip existing
 * status rows before adding, and updateRelation changes one user's relation in place.
 */
package app.search.ui2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.BindingClickListener
import app.feed.drag.SendButtonClickListener
import app.search.UserTabEventHandler
import app.topic.ClickHandler
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.ud.UserManager
import com.normelix.gartalor.ui.search.bean.ProfileInfo
import com.normelix.gartalor.ui.search.fragment.SearchUserResultFragment

class SearchUserResultAdapter(
    val fragment: SearchUserResultFragment,
    clickHandler: UserTabEventHandler
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same callback is passed to every holder made in onCreateViewHolder, for user rows and
     * status rows alike.
     */
    val itemClickListener: (String, String, String) -> Unit = clickHandler
    /**
     * Mixes user rows with status rows; entries may be null, and a null entry or one without a
     * profile is typed as a user row.
     */
    val items = mutableListOf<ProfileInfo?>()

    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        // 1: load status row, 2: user row
        return if (item?.profile != null) {
            // Any status of 1 or more makes a status row, so status 2 (load failed) gives type 1
            // while status 0 gives a user row.
            if (item.profile!!.status >= 1) {
                1
            } else {
                2
            }
        } else {
            2
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is SearchUserViewHolder) {
            val userViewHolder = holder
            // The cast is needed because items holds ProfileInfo?; after it, item is used as
            // non-null.
            item as ProfileInfo
            val keyWord = fragment.searchKeyword
            val curUserInfo = item.profile
            val nickView = userViewHolder.nickView
            val avatarView = userViewHolder.avatarView
            val introView = userViewHolder.introView
            val relationIcon = userViewHolder.relationIcon
            val relationName = userViewHolder.relationText
            val relationButton = userViewHolder.relationButton

            // When the profile or nick is null this block is skipped and nickView keeps the text
            // of the row it was recycled from.
            curUserInfo?.nick?.run {
                // A null keyword gives -1 and so plain text; otherwise the first match is
                // coloured, e.g. keyword "an" in nick "Dan" spans 1 to 3.
                val startIndex = if (keyWord != null) indexOf(keyWord) else -1
                val keyLength = if (keyWord != null) keyWord.length else 0

                if (startIndex == -1) {
                    nickView.text = this
                } else {
                    if (startIndex + keyLength > length) {
                        nickView.text = this
                    } else {
                        val spannedString = SpannableStringBuilder(this)
                        spannedString.setSpan(
                            ForegroundColorSpan(
                                nickView.context.resources.getColor(
                                    R.color.color_af82ea,
                                    null
                                )
                            ),
                            startIndex, startIndex + keyLength,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        nickView.setText(spannedString)
                    }
                }
            }
            val introInfo = item.profile?.intro
            // Each visibility change is also reported to VdsAgent, a pairing kept throughout this
            // adapter; an empty intro hides the view so it takes no space.
            if (introInfo.isNullOrEmpty()) {
                introView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(introView, View.GONE)
            } else {
                introView.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(introView, View.VISIBLE)
                introView.text = item.profile?.intro
            }

            // Glide is tied to the item view's context; a null avatar URL is passed to Glide as it
            // is.
            val glideRequest = Glide.with(holder.itemView.context)
            val glideRequestBuilder = glideRequest.load(item.profile?.avatar)
            glideRequestBuilder.into(avatarView)

            // Maps relation to label, colours, icon and background: "fans" shows follow back,
            // "follow" followed, "both" mutual, and any other value, null included, the plain
            // follow state with the same icon and purple background as "fans".
            when (item.relation) {
                "fans" -> {
                    relationName.text = "回关"
                    relationName.setTextColor(
                        relationIcon.context.resources.getColor(
                            com.mm.sdkdemo.R.color.black,
                            null
                        )
                    )
                    relationIcon.setImageDrawable(
                        relationIcon.context.resources.getDrawable(
                            R.drawable.icon_back_follow_search,
                            null
                        )
                    )
                    relationButton.background = relationButton.context.resources.getDrawable(
                        R.drawable.bg_20dp_corner_brand_purple_color,
                        null
                    )
                }
                "follow" -> {
                    relationName.text = "已关注"
                    relationName.setTextColor(
                        relationIcon.context.resources.getColor(
                            R.color.black_40,
                            null
                        )
                    )
                    relationIcon.setImageDrawable(
                        relationIcon.context.resources.getDrawable(
                            R.drawable.icon_followed_search,
                            null
                        )
                    )
                    relationButton.background = relationButton.context.resources.getDrawable(
                        R.drawable.bg_20dp_corner_2dp_black_border,
                        null
                    )
                }
                "both" -> {
                    relationName.text = "互相关注"
                    relationName.setTextColor(
                        relationIcon.context.resources.getColor(
                            R.color.black_40,
                            null
                        )
                    )
                    relationIcon.setImageDrawable(
                        relationIcon.context.resources.getDrawable(
                            R.drawable.icon_follow_both_search,
                            null
                        )
                    )
                    relationButton.background = relationButton.context.resources.getDrawable(
                        R.drawable.bg_20dp_corner_2dp_black_border,
                        null
                    )
                }
                else -> {
                    relationName.text = "关注"
                    relationName.setTextColor(
                        relationIcon.context.resources.getColor(
                            com.mm.sdkdemo.R.color.black,
                            null
                        )
                    )
                    relationIcon.setImageDrawable(
                        relationIcon.context.resources.getDrawable(
                            R.drawable.icon_back_follow_search,
                            null
                        )
                    )
                    relationButton.background = relationButton.context.resources.getDrawable(
                        R.drawable.bg_20dp_corner_brand_purple_color,
                        null
                    )
                }
            }

            // Listeners are set anew on each bind so each view reports the current item; avatar,
            // nick and intro each use a different listener class and code.
            avatarView.setOnClickListener(ClickHandler(11, item))
            nickView.setOnClickListener(app.follow.callbacks.ClickHandler(8, item))
            introView.setOnClickListener(SendButtonClickListener(16, item))

            //点击关注，取关
            relationButton.setOnClickListener(
                BindingClickListener(
                    5,
                    holder, item
                )
            )
            // The signed-in user's own row hides the follow button; every other row shows it
            // again, since a recycled row may have had it hidden.
            if (UserManager.getUserID() == item.profile?.userId) {
                relationButton.visibility = View.GONE
                VdsAgent.onSetViewVisibility(relationButton, View.GONE)
            } else {
                relationButton.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(relationButton, View.VISIBLE)
            }
        }
        if (holder is LoadStatusViewHolder) {
            val loadStatusViewHolder = holder
            val loadingView = loadStatusViewHolder.loadingView
            val netErrorView = loadStatusViewHolder.netErrorView
            val finishView = loadStatusViewHolder.loadFinishView
            // All three panels are hidden first so a recycled holder never shows two at once; a
            // status outside 1 to 3 leaves the row blank.
            loadingView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(loadingView, View.GONE)
            netErrorView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(netErrorView, View.GONE)
            finishView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(finishView, View.GONE)
            val curItem = items[position]
            if (curItem?.profile != null) {
                // 1: loading, 2: load failed, 3: finished
                when (curItem.profile!!.status) {
                    1 -> {
                        loadingView.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE)
                    }
                    2 -> {
                        netErrorView.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(netErrorView, View.VISIBLE)
                    }
                    3 -> {
                        finishView.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(finishView, View.VISIBLE)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is a status row; any other type gets a user row.
        val clickListener = itemClickListener
        if (viewType == 1) {
            val loadStatusView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_load_status,
                parent, false
            )
            return LoadStatusViewHolder(
                view = loadStatusView,
                itemClick = clickListener
            )
        }
        val userView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_search_result,
            parent, false
        )
        return SearchUserViewHolder(
            view = userView,
            itemClick = clickListener
        )
    }

    /**
     * Status rows are removed first, then the item is appended at the end and the whole list is
     * redrawn.
     */
    fun addItem(item: ProfileInfo) {
        removeLoadFailItem()
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * An empty page returns early, so endStatus is not added and any existing status rows stay.
     * For example, 10 users plus a status row with a 5-item page gives 10 rows after removal, then
     * 5 users and a non-null endStatus are added, and the whole list is notified.
     */
    fun appendItems(items: List<ProfileInfo>, endStatus: ProfileInfo?) {
        if (items.isEmpty()) {
            return;
        }
        // Old status rows go before the new page is added, so the page follows the last user
        // rather than a stale status row.
        removeLoadFailItem()
        this.items.addAll(items)
        if (endStatus != null) this.items.add(endStatus)
        notifyDataSetChanged()
    }

    /**
     * Removes every row whose profile status is above 0, whatever that status is, not only failed
     * loads; removing through the iterator avoids a ConcurrentModificationException.
     */
    private fun removeLoadFailItem() {
        val it = items.iterator()
        while (it.hasNext()) {
            val cur = it.next()
            if (cur?.profile != null && cur.profile!!.status > 0) {
                it.remove()
            }
        }
    }

    /**
     * Updates every row with this user id, not just the first, and redraws each one separately;
     * rows with no profile never match.
     */
    fun updateRelation(userId: String, relation: String) {
        val count = items.size
        for (i in 0 until count) {
            val curUser = items[i]
            if (userId == curUser?.profile?.userId) {
                curUser?.relation = relation
                notifyItemChanged(i)
            }
        }
    }
}
