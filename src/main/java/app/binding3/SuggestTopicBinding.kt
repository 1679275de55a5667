/*
 * Binds a topic-suggestion layout to one TopicInfo and a list of suggested topics. Setters and
 * field-change callbacks OR their bits into mDirtyFlags. executeBindings takes and clears those
 * bits and recomputes only the affected groups. Mask 0x9 covers topic or full rebind, 0xa covers
 * list or full rebind, and 0xd adds topic field 4. Higher bits from 0x10 upward are set only on
 * the local copy and record which branch each value took. The topic is registered as observable at
 * local field 0, so its field changes come back through onFieldChange.
 */
package app.binding3

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.login.UserSession
import app.ui.binding.ImageBinder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.talvetra.momo.android.view.RoundCornerImageView
import androidx.core.content.ContextCompat
import app.binding.TextBindingAdapter

class SuggestTopicBinding private constructor(f: DataBindingComponent?, view: View, os: Array<Any?>) : TopicSuggestBinding(f, view, os[1] as ConstraintLayout?, os[2] as AppCompatImageView?, os[3] as TextView?, os[4] as RecyclerView?, os[5] as ConstraintLayout?, os[6] as RoundCornerImageView?, os[9] as AppCompatImageView?, os[7] as TextView?) {
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeTopic(`object` as TopicInfo?, fieldId)
        }
        return false
    }

    private fun onChangeTopic(Topic: TopicInfo?, fieldId: Int): Boolean {
        // Field id 0 means the whole topic changed and marks 0x1. Field id 4 marks only 0x4, which
        // falls inside mask 0xd alone, so it refreshes the cover image and its radius without
        // touching visibility or text. Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        } else if (fieldId == 4) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Id 30 sets the topic and id 37 sets the suggestion list. Any other id is rejected.
        if (30 == variableId) {
            setTopic(variable as TopicInfo?)
        } else if (37 == variableId) {
            setSuggestTopicList(variable as List<TopicInfo>?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setTopic(Topic: TopicInfo?) {
        // Registering at slot 0 is what makes onFieldChange receive localFieldId 0 for this topic.
        updateRegistration(0, Topic)
        this.topic = Topic
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(30)
        requestRebind()
    }

    override fun setSuggestTopicList(suggestTopics: List<TopicInfo>?) {
        this.suggestTopics = suggestTopics
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(37)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val topic = this.topic
        val suggestTopics = this.suggestTopics
        var hasSuggestTopics = true
        val topicLayoutVisibility: Int
        val topicNotNull: Boolean
        val avatarRadius: Int
        val rootLayoutVisibility: Int
        // Example: if only field 4 changed, dirtyFlags is 0x4. That is non-zero under 0xd but zero
        // under 0x9, so the two visibility values below stay 0 and are never written to views.
        if (dirtyFlags and 0xdL != 0x0L) {
            val topicFlags = dirtyFlags and 0x9L
            if (topicFlags != 0x0L) {
                val isTopicNull = topic == null
                if (topicFlags != 0x0L) {
                    dirtyFlags = if (isTopicNull) {
                        dirtyFlags or 0x800L or 0x20000L
                    } else {
                        dirtyFlags or 0x400L or 0x10000L
                    }
                }
                // A null topic shows rootLayout and hides cardLayout, and a non-null topic does
                // the opposite, so exactly one of the two is visible.
                topicLayoutVisibility = if (isTopicNull) View.GONE else View.VISIBLE
                rootLayoutVisibility = if (isTopicNull) View.VISIBLE else View.GONE
            } else {
                // These zeros are only placeholders. The views receive these values only under
                // mask 0x9, and that mask is zero on this path.
                topicLayoutVisibility = 0
                rootLayoutVisibility = 0
            }
            topicNotNull = topic != null
            // The topic counts as the user's own topic under audit only when its userId matches
            // the session user and its auditStatus is 0.
            val isOwnAuditingTopic = topic?.userId == UserSession.getUserId() && topic!!.auditStatus == 0
            if (dirtyFlags and 0xdL != 0x0L) {
                dirtyFlags = if (topicNotNull) {
                    dirtyFlags or 0x200L
                } else {
                    dirtyFlags or 0x100L
                }
            }
            if (dirtyFlags and 0x9L != 0x0L) {
                dirtyFlags = if (topicNotNull) {
                    dirtyFlags or 0x2000L
                } else {
                    dirtyFlags or 0x1000L
                }
            }
            if (dirtyFlags and 0xdL != 0x0L) {
                dirtyFlags = if (isOwnAuditingTopic) {
                    dirtyFlags or 0x8000L
                } else {
                    dirtyFlags or 0x4000L
                }
            }
            // Example: the user's own topic with auditStatus 0 gets a cover corner radius of 25,
            // and every other topic gets 0.
            avatarRadius = if (isOwnAuditingTopic) 25 else 0
        } else {
            topicLayoutVisibility = 0
            avatarRadius = 0
            rootLayoutVisibility = 0
            topicNotNull = false
        }
        val listFlags = dirtyFlags and 0xaL
        val suggestTopicsNotNull: Boolean
        if (listFlags != 0x0L) {
            suggestTopicsNotNull = suggestTopics != null
            if (listFlags != 0x0L) {
                dirtyFlags = if (suggestTopicsNotNull) {
                    dirtyFlags or 0x80000L
                } else {
                    dirtyFlags or 0x40000L
                }
            }
        } else {
            suggestTopicsNotNull = false
        }
        // The avatar is read only when 0x200 was set above, which happens when a non-null topic is
        // in the 0xd group.
        val avatar = if (dirtyFlags and 0x200L != 0x0L && topic != null) topic.avatar else null
        // The suggestions count as present only when the list was recorded as non-null (0x80000)
        // and has at least one item. Example: an empty list gives size 0, so the flag becomes
        // false.
        if (dirtyFlags and 0x80000L == 0x0L || (suggestTopics?.size ?: 0) <= 0) {
            hasSuggestTopics = false
        }
        val name = if (dirtyFlags and 0x2000L != 0x0L && topic != null) topic.name else null
        val avatarUrl = if (dirtyFlags and 0xdL != 0x0L) (if (topicNotNull) avatar else null) else null
        // A null topic yields an empty string, so countText is cleared instead of keeping the
        // previous topic's name.
        val topicNameText = if (dirtyFlags and 0x9L != 0x0L) (if (topicNotNull) name else "") else null
        val listFlagsAfter = dirtyFlags and 0xaL
        val topicRvVisibility: Int
        val emptyVisibility: Int
        if (listFlagsAfter != 0x0L) {
            if (!suggestTopicsNotNull) {
                hasSuggestTopics = false
            }
            if (listFlagsAfter != 0x0L) {
                dirtyFlags = if (hasSuggestTopics) {
                    dirtyFlags or 0x20L or 0x80L
                } else {
                    dirtyFlags or 0x10L or 0x40L
                }
            }
            // With no suggestions, topicList is GONE and avatarView and nameText become VISIBLE.
            // With suggestions, the three views flip.
            topicRvVisibility = if (hasSuggestTopics) View.VISIBLE else View.GONE
            emptyVisibility = if (hasSuggestTopics) View.GONE else View.VISIBLE
        } else {
            topicRvVisibility = 0
            emptyVisibility = 0
        }
        if (dirtyFlags and 0x9L != 0x0L) {
            this.rootLayout.visibility = rootLayoutVisibility
            VdsAgent.onSetViewVisibility(this.rootLayout, rootLayoutVisibility)
            this.cardLayout.visibility = topicLayoutVisibility
            VdsAgent.onSetViewVisibility(this.cardLayout, topicLayoutVisibility)
            TextBindingAdapter.setText(this.countText, topicNameText)
        }
        if (dirtyFlags and 0xaL != 0x0L) {
            // avatarView gets its visibility without the VdsAgent call that the other visibility
            // writes make.
            this.avatarView.visibility = emptyVisibility
            this.nameText.visibility = emptyVisibility
            VdsAgent.onSetViewVisibility(this.nameText, emptyVisibility)
            this.topicList.visibility = topicRvVisibility
            VdsAgent.onSetViewVisibility(this.topicList, topicRvVisibility)
        }
        if (dirtyFlags and 0xdL != 0x0L) {
            // The default topic drawable is passed as the fallback image, along with the radius
            // chosen above.
            ImageBinder.loadImage(this.coverImage, avatarUrl, null, ContextCompat.getDrawable(this.coverImage.context, R.drawable.icon_publish_topic_default_avatar), avatarRadius, null, null)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Slot 9 is cast to AppCompatImageView in the constructor. Slot 8 does not appear
            // among the constructor casts.
            sViewsWithIds.put(R.id.topic_iv, 8)
            sViewsWithIds.put(R.id.topic_delete, 9)
        }
    }

    // 0x1: topic, 0x2: suggest topic list, 0x4: topic field 4 changed, 0x8: invalidate all
    var mDirtyFlags: Long = -0x1
    /**
     * Ten slots are mapped, from 0 to 9.
     */
    constructor(view: View, f: DataBindingComponent?) : this(f, view, ViewDataBinding.mapBindings(f, view, 10, null, sViewsWithIds))

    init {
        this.rootLayout.setTag(null)
        this.avatarView.setTag(null)
        this.nameText.setTag(null)
        this.topicList.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        this.cardLayout.setTag(null)
        this.coverImage.setTag(null)
        this.countText.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }
}
