/*
 * Binds a TopicInfo and a TopicFollowFragViewModel onto a topic card: cover image, texts, unread
 * count, follow button, and a more button that opens an action dialog. The topic (id 30) is
 * observed in slot 0. A whole-object change sets 0x1 and field 4 sets 0x4; the view model (id 24)
 * sets 0x2; invalidateAll sets 0x8. executeBindings snapshots and clears these bits and derives
 * visibilities and text from the model's showFollowDesc and source plus the topic. It records each
 * choice as a higher bit and writes only the view groups whose masks match.
 */
package app.binding3

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicItemActionDialog
import com.normelix.gartalor.local.view.TopicFollowButton
import com.normelix.gartalor.view.EmojiTextView
import app.color.EmojiTextUtils2
import com.talvetra.momo.android.view.RoundCornerFrameLayout
import com.talvetra.momo.android.view.RoundCornerImageView
import com.normelix.gartalor.local.topic.TopicFollowFragViewModel
import app.topic.TopicItemMenuHandler
import app.topic.isOwnTopicFollow
import app.click3.IndexedClickListener
import app.dispatch.DispatchRunnable
import app.ui.binding.TopicFollowBinder
import app.ui.binding.ImageBinder
import app.binding.TextBindingAdapter

class TopicItemBinding3 private constructor(
    f: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : TopicItemBinding2(
    f,
    view,
    bindings[3] as EmojiTextView,
    bindings[7] as TopicFollowButton,
    bindings[1] as RoundCornerImageView,
    bindings[4] as TextView,
    bindings[6] as ImageButton,
    bindings[5] as RoundCornerFrameLayout,
    bindings[2] as TextView
), IndexedClickListener.OnIndexedClickListener {

    /**
     * Nine slots. The view with id tip_text lands at slot 8 through sViewsWithIds and is not kept.
     */
    constructor(view: View, f: DataBindingComponent?) : this(
        f,
        view,
        ViewDataBinding.mapBindings(f, view, 9, null, sViewsWithIds)
    )

    var mDirtyFlags: Long = -1L
    /**
     * Single listener with id 1, attached to the more button on the invalidation pass.
     */
    val mCallback: IndexedClickListener

    init {
        this.nameView.tag = null
        this.followButton.tag = null
        this.coverView.tag = null
        this.countView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        this.moreButton.tag = null
        this.cardLayout.tag = null
        this.descView.tag = null
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        this.mCallback = IndexedClickListener(this, 1)
        invalidateAll()
    }

    /**
     * The dialog opens only when a view model is set, the context is an Activity and the topic is
     * a non-null TopicInfo. isOwnTopicFollow with the model's source chooses the dialog's flag.
     * VdsAgent is told about the dialog after show.
     */
    override fun onIndexedClick(i: Int, view: View) {
        val viewModel = mFollowState
        val topic = mTopic
        if (viewModel != null) {
            val context = view.context
            if (context is Activity && topic is TopicInfo) {
                val topicItemActionDialog: Dialog = TopicItemActionDialog(
                    context,
                    isOwnTopicFollow(topic, viewModel.source),
                    TopicItemMenuHandler(view, viewModel, topic)
                )
                topicItemActionDialog.show()
                VdsAgent.showDialog(topicItemActionDialog)
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val topic = mTopic
        val viewModel = mFollowState
        var followStatus = 0
        var name: String? = null
        var unreadDesc: String? = null
        var avatar: String? = null
        // 0xf is any input change. 0xd (topic object, topic field 4, invalidation) reads the
        // avatar. 0x9 (topic object or invalidation) reads status, unread text and name.
        if ((dirtyFlags and 0xfL) != 0L) {
            if ((dirtyFlags and 0xdL) != 0L && topic != null) {
                avatar = topic.avatar
            }
            if ((dirtyFlags and 0x9L) != 0L && topic != null) {
                followStatus = topic.followStatus
                unreadDesc = topic.unreadDesc
                name = topic.name
            }
        }
        var showFollowDesc = false
        var maxLines = 0
        var ownTopicVisibility = 0
        var moreVisibility = 0
        var unreadVisibility = 0
        var followVisibility = 0
        // 0xb is topic, view model or invalidation; topic field 4 (0x4) alone skips all of this.
        val stateFlags = dirtyFlags and 0xbL
        if (stateFlags != 0L) {
            var source: String? = null
            // With no view model, showFollowDesc stays false and source stays null.
            if (viewModel != null) {
                showFollowDesc = viewModel.showFollowDesc
                source = viewModel.source
            }
            if (stateFlags != 0L) {
                dirtyFlags = if (showFollowDesc) {
                    dirtyFlags or 0x200L
                } else {
                    dirtyFlags or 0x100L
                }
            }
            if ((dirtyFlags and 0xaL) != 0L) {
                dirtyFlags = if (showFollowDesc) {
                    dirtyFlags or 0x800L or 0x2000L
                } else {
                    dirtyFlags or 0x400L or 0x1000L
                }
            }
            if ((dirtyFlags and 0xaL) != 0L) {
                // Example: showFollowDesc true gives 2 lines and a visible follow button; false
                // gives 1 line and 8 (View.GONE).
                maxLines = if (showFollowDesc) 2 else 1
                followVisibility = if (!showFollowDesc) 8 else 0
            }
            // A null source is passed as an empty string; a null topic counts as not own.
            val isOwnTopicFollow = topic != null && isOwnTopicFollow(topic, source ?: "")
            val isFollowTopic = source == "follow_topic"
            // The unread hint only shows on the followed-topics list
            val showUnread = source == "follow_topic" && !TextUtils.isEmpty(topic?.unreadDesc)
            if ((dirtyFlags and 0xbL) != 0L) {
                dirtyFlags = dirtyFlags or (if (isOwnTopicFollow) 0x20L else 0x10L)
            }
            if ((dirtyFlags and 0xbL) != 0L) {
                dirtyFlags = dirtyFlags or (if (isFollowTopic) 0x80L else 0x40L)
            }
            if ((dirtyFlags and 0xbL) != 0L) {
                dirtyFlags = dirtyFlags or (if (showUnread) 0x8000L else 0x4000L)
            }
            // Example: source "follow_topic" with a non-empty unreadDesc shows both the more
            // button and the count; any other source hides both and leaves only the card layout's
            // own check.
            ownTopicVisibility = if (isOwnTopicFollow) 0 else 8
            moreVisibility = if (isFollowTopic) 0 else 8
            unreadVisibility = if (showUnread) 0 else 8
        }
        // followDesc is read only when showFollowDesc is true (0x200), and hotFeedContent only
        // when it is false (0x100).
        val followDesc = if ((dirtyFlags and 0x200L) != 0L && topic != null) topic.followDesc else null
        val hotFeedContent = if ((dirtyFlags and 0x100L) != 0L && topic != null) topic.hotFeedContent else null
        val contentFlags = dirtyFlags and 0xbL
        // Picks followDesc when showFollowDesc is true, otherwise hotFeedContent; the text is
        // written to nameView.
        val content = if (contentFlags != 0L) {
            if (!showFollowDesc) hotFeedContent else followDesc
        } else {
            null
        }
        if ((dirtyFlags and 0x8L) != 0L) {
            // Only on the invalidation pass: posts a DispatchRunnable holding nameView, and
            // attaches the more-button listener.
            this.nameView.post(DispatchRunnable(6, this.nameView))
            this.moreButton.setOnClickListener(this.mCallback)
        }
        if (contentFlags != 0L) {
            // Null content is written as an empty string with an empty extra list.
            EmojiTextUtils2.setEmojiText(this.nameView, content ?: "", emptyList())
            // VdsAgent is told about the count and card visibility, but not the more button's.
            this.countView.setVisibility(unreadVisibility)
            VdsAgent.onSetViewVisibility(this.countView, unreadVisibility)
            this.moreButton.setVisibility(moreVisibility)
            this.cardLayout.setVisibility(ownTopicVisibility)
            VdsAgent.onSetViewVisibility(this.cardLayout, ownTopicVisibility)
        }
        if ((dirtyFlags and 0xaL) != 0L) {
            this.followButton.setVisibility(followVisibility)
            VdsAgent.onSetViewVisibility(this.followButton, followVisibility)
            this.descView.setMaxLines(maxLines)
        }
        if ((dirtyFlags and 0x9L) != 0L) {
            // Binds the follow button from the topic and its followStatus, with the hot-topic
            // string and false as the last two arguments.
            TopicFollowBinder.bindTopicFollow(
                this.followButton,
                topic,
                followStatus,
                this.followButton.resources.getString(R.string.str_hot_topic),
                false
            )
            TextBindingAdapter.setText(this.countView, unreadDesc)
            TextBindingAdapter.setText(this.descView, name)
        }
        if ((dirtyFlags and 0xdL) != 0L) {
            ImageBinder.loadImage(this.coverView, avatar, null, null, null, null, null)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    /**
     * Overwrites pending bits with 8, which falls inside every mask above.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Only slot 0 (the topic) is handled. Field 0 sets 0x1 for a full topic refresh. Field 4 sets
     * 0x4, which falls only in 0xd and 0xf and so reloads just the cover image. Other fields
     * return false.
     */
    override fun onFieldChange(i: Int, view: Any?, i2: Int): Boolean {
        if (i != 0) {
            return false
        }
        view as TopicInfo?
        if (i2 != 0) {
            if (i2 != 4) {
                return false
            }
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    override fun setVariable(i: Int, obj: Any?): Boolean {
        if (30 == i) {
            // Registers the topic in observer slot 0 before storing it, so its later changes
            // arrive through onFieldChange.
            val topic = obj as TopicInfo?
            updateRegistration(0, topic)
            this.mTopic = topic
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(30)
            requestRebind()
            return true
        } else if (24 != i) {
            return false
        } else {
            setViewModel(obj as TopicFollowFragViewModel?)
            return true
        }
    }

    /**
     * 0x2 falls in 0xb and 0xa but not 0x9 or 0xd. A model change therefore recomputes visibility,
     * content and line count, but does not re-bind the follow button, name, unread text or cover
     * image.
     */
    fun setViewModel(viewModel: TopicFollowFragViewModel?) {
        this.mFollowState = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    companion object {
        /**
         * Gives tip_text the slot index 8 used by mapBindings.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.tip_text, 8)
        }
    }
}
