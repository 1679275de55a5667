/*
 * Binds one topic feed item to an avatar image, a preview image taken from its first media entry,
 * and a content text that hides when empty. Setting the item sets bit 0x1 and a full invalidation
 * sets 0x2. executeBindings snapshots and clears these bits under the lock and, when either is
 * set, recomputes and reapplies all four views together. Nothing is observed for field changes, so
 * a change inside the item appears only after the item is set again or the binding is invalidated.
 */
package app.binding3

import app.binding.TextBindingAdapter
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicFeeds
import com.mm.recorduisdk.widget.CircleImageView
import app.ui.binding.ImageBinder

/**
 * Slot 0 is the root layout, 1 the preview image, 2 the avatar and 3 the content text. Slot 4
 * holds R.id.image_fl.
 */
class TopicFeedBinding private constructor(
        root: View, bindingComponent: DataBindingComponent?, bindings: Array<Any?>
) : TopicFeedsItemBinding(bindingComponent, root,
        bindings[2] as CircleImageView, bindings[1] as AppCompatImageView) {

    constructor(root: View, bindingComponent: DataBindingComponent?) :
            this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    @JvmField
    var mDirtyFlags = -0x1L

    @JvmField
    val contentText: TextView

    init {
        this.avatarView.setTag(null)
        this.moreIcon.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        // contentText is taken from slot 3 here because the base class receives only the two image
        // views.
        this.contentText = bindings[3] as TextView
        this.contentText.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    public override fun executeBindings() {
        var superDirtyFlags: Long
        synchronized(this) {
            superDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }

        // topicFeeds
        val itemtopicFeeds = this.mTopicFeeds
        val changedFlags = superDirtyFlags and 0x3L
        var contentVisibility = View.VISIBLE
        val topicFeedsContent: String?
        val avatar: String?
        val url: String?
        if (changedFlags != 0L) {
            // live photos and videos show their cover, other media their own url
            if (itemtopicFeeds != null && itemtopicFeeds.mediaList != null && itemtopicFeeds.mediaList!!.isNotEmpty()) {
                if (itemtopicFeeds.mediaList!![0].resourceTypeEnum != "LIVE_PHOTO") {
                    if (itemtopicFeeds.mediaList!![0].resourceTypeEnum != "VIDEO") {
                        url = itemtopicFeeds.mediaList!![0].url
                    } else {
                        url = itemtopicFeeds.mediaList!![0].cover
                    }
                } else {
                    url = itemtopicFeeds.mediaList!![0].cover
                }
            } else {
                // With no item or no media, url is set to an empty string rather than null and is
                // still passed to the preview image loader.
                url = ""
            }

            avatar = itemtopicFeeds?.avatar
            topicFeedsContent = itemtopicFeeds?.content
            // Example: null or empty content makes contentText GONE, and any non-empty text keeps
            // it VISIBLE. Bits 0x8 and 0x4 record which case held.
            val empty = TextUtils.isEmpty(topicFeedsContent)
            if (changedFlags != 0L) {
                superDirtyFlags = superDirtyFlags or (if (empty) 0x8L else 0x4L)
            }
            if (empty) {
                contentVisibility = View.GONE
            }
        } else {
            topicFeedsContent = null
            url = null
            avatar = null
        }
        if ((superDirtyFlags and 0x3L) != 0L) {
            // Both images, the text and its visibility are reapplied together whenever either bit
            // is set. The avatar passes only its url, while the preview passes fixed extra
            // arguments to ImageBinder.
            ImageBinder.loadImage(this.avatarView, avatar, null, null, null, null, null)
            ImageBinder.loadImage(this.moreIcon, url, 12, null, null, 1, "#1A000000")
            TextBindingAdapter.setText(this.contentText, topicFeedsContent)
            this.contentText.setVisibility(contentVisibility)
            VdsAgent.onSetViewVisibility(this.contentText, contentVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x2 alone. init calls this, so the first pass has work to do
            // even before an item is set.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        // Returns false for every field because this binding registers no observables.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Id 13 is the only variable this layout accepts; any other id returns false.
        if (13 == variableId) {
            setTopicFeeds(variable as TopicFeeds?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setTopicFeeds(topicFeeds: TopicFeeds?) {
        this.mTopicFeeds = topicFeeds
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 1
        }
        this.notifyPropertyChanged(13)
        super.requestRebind()
    }

    companion object {

        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Maps R.id.image_fl to slot 4 of the 5 slots that mapBindings fills.
            sViewsWithIds.put(R.id.image_fl, 4)
        }
    }
}
