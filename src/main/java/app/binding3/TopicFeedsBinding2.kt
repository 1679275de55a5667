/*
 * Shows a topic feed's avatar and text, plus a comment icon and a count whose visibility follows a
 * followed flag. The three variables are set through setVariable ids 29, 10 and 13. Each setter
 * ORs its own bit (0x1, 0x2 or 0x4) under the lock and requests a rebind, and invalidateAll sets
 * 0x8. executeBindings clears the bits and updates only the view groups whose masks intersect
 * them. No object is observed.
 */
package app.binding3

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.TopicFeeds
import com.mm.recorduisdk.widget.CircleImageView

import app.ui.binding.ImageBinder
import app.binding.TextBindingAdapter

class TopicFeedsBinding2 private constructor(
    f: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : TopicFeedsBinding(
    f,
    view,
    bindings[1] as CircleImageView
) {

    /**
     * Five slots with no includes or id map. Slot 1 is the avatar passed to the superclass, slots
     * 2 to 4 are kept here, and slot 0 is the root.
     */
    constructor(view: View, f: DataBindingComponent?) : this(
        f,
        view,
        ViewDataBinding.mapBindings(f, view, 5, null, null)
    )

    /**
     * Starts with every bit set; init immediately replaces it with 8 through invalidateAll.
     */
    var mDirtyFlags: Long = -1L

    val contentText: TextView
    val commentIcon: ImageView
    val commentCountText: TextView

    init {
        this.avatarView.tag = null
        (bindings[0] as LinearLayoutCompat).tag = null
        this.contentText = bindings[2] as TextView
        this.contentText.tag = null
        this.commentIcon = bindings[3] as ImageView
        this.commentIcon.tag = null
        this.commentCountText = bindings[4] as TextView
        this.commentCountText.tag = null
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val followed = this.mFollowed
        val commentCount = this.mCommentCount
        val topicFeeds = this.mTopicFeeds
        // 9 is followed (0x1) or invalidation (0x8).
        val followFlags = dirtyFlags and 9L
        var visibility = 0
        if (followFlags != 0L) {
            // safeUnbox turns null into false. Example: followed null gives isFollowed false, so
            // visibility is 8 (View.GONE) for both the icon and the count.
            val isFollowed = ViewDataBinding.safeUnbox(followed)
            if (followFlags != 0L) {
                dirtyFlags = if (isFollowed) {
                    dirtyFlags or 32L
                } else {
                    dirtyFlags or 16L
                }
            }
            if (!isFollowed) {
                visibility = 8
            }
        }
        // 0xa is commentCount or invalidation; 0xc below is topicFeeds or invalidation.
        val commentFlags = dirtyFlags and 0xaL
        val feedsFlags = dirtyFlags and 0xcL
        var content: String? = null
        var avatar: String? = null
        // A null topicFeeds leaves both values null, so the image is loaded with null and the text
        // is cleared.
        if (feedsFlags != 0L && topicFeeds != null) {
            avatar = topicFeeds.avatar
            content = topicFeeds.content
        }
        if (feedsFlags != 0L) {
            ImageBinder.loadImage(this.avatarView, avatar, null, null, null, null, null)
            TextBindingAdapter.setText(this.contentText, content)
        }
        if ((dirtyFlags and 9L) != 0L) {
            this.commentIcon.setVisibility(visibility)
            this.commentCountText.setVisibility(visibility)
            VdsAgent.onSetViewVisibility(this.commentCountText, visibility)
        }
        // The icon image never changes, so it is loaded only on the invalidation pass.
        if ((dirtyFlags and 8L) != 0L) {
            ImageBinder.loadImage(
                this.commentIcon,
                "https://cdn.example/s1/u/bdgebbaicif/home_comment_32.png",
                null,
                null,
                null,
                null,
                null
            )
        }
        if (commentFlags != 0L) {
            // The count is written with a fixed suffix, and only on passes that carry 0x2 or 0x8.
            this.commentCountText.setText(commentCount.toString() + "\u8ba8\u8bba")
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    /**
     * Overwrites any pending bits with 8, which falls in every mask used by executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8L
        }
        this.requestRebind()
    }

    /**
     * Nothing is registered for observation, so no field change is ever accepted.
     */
    override fun onFieldChange(i: Int, view: Any?, i2: Int): Boolean {
        return false
    }

    /**
     * Ids 29, 10 and 13 map to followed, commentCount and topicFeeds; any other id returns false.
     */
    override fun setVariable(i: Int, obj: Any?): Boolean {
        var result: Boolean = true
        if (29 == i) {
            setFollowed(obj as Boolean?)
        } else if (10 == i) {
            setCommentCount(obj as Int)
        } else if (13 == i) {
            setTopicFeeds(obj as TopicFeeds?)
        } else {
            result = false
        }
        return result
    }

    override fun setTopicFeeds(topicFeeds: TopicFeeds?) {
        this.mTopicFeeds = topicFeeds
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(13)
        requestRebind()
    }

    override fun setCommentCount(commentCount: Int) {
        this.mCommentCount = commentCount
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    override fun setFollowed(followed: Boolean?) {
        this.mFollowed = followed
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(29)
        requestRebind()
    }
}
