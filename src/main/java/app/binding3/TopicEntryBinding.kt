/*
 * Binds one topic entry row. It shows the topic name in titleText and sets the row's visibility
 * from the keyword and the topic. A click reports analytics and opens NewTopicFeedListActivity.
 * Dirty bits are 0x1 for topic, 0x2 for keyword, 0x4 for user and 0x8 for full rebind.
 * executeBindings never acts on 0x4, because user is read only when the row is clicked.
 */
package app.binding3

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import analytics.Analytics
import app.click3.IndexedClickListener
import app.feed.callback.FeedListLoader
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.mnn.R
import app.binding.TextBindingAdapter

class TopicEntryBinding private constructor(f: DataBindingComponent?, view: View, os: Array<Any?>) : TopicItemBinding4(f, view, os[1] as TextView?), IndexedClickListener.OnIndexedClickListener {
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
        // Only a whole-object change on the topic (field id 0) marks the row dirty. Any other
        // field change returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        } else {
            return false
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Id 40 sets the topic, 22 the keyword and 46 the user.
        if (40 == variableId) {
            setTopic(variable as TopicInfo?)
        } else if (22 == variableId) {
            setKeyword(variable as String?)
        } else if (46 == variableId) {
            setUser(variable as FeedListLoader?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setTopic(topic: TopicInfo?) {
        updateRegistration(0, topic)
        this.topic = topic
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(40)
        requestRebind()
    }

    override fun setKeyword(keyword: String?) {
        this.keyword = keyword
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(22)
        requestRebind()
    }

    override fun setUser(user: FeedListLoader?) {
        this.user = user
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(46)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val topic = this.topic
        val keyword = this.keyword
        // The topic name is read only when the topic bit or the full-rebind bit is set.
        val topicName = if (dirtyFlags and 0x9L != 0x0L && topic != null) topic.name else null
        val keywordFlags = dirtyFlags and 0xbL
        val isPV: Boolean
        if (keywordFlags != 0x0L) {
            // The keyword is compared with the topic_pv string from the app's resources. A null
            // keyword counts as not matching.
            isPV = if (keyword != null) {
                keyword == this.mEntryLayout.resources.getString(com.normelix.gartalor.R.string.topic_pv)
            } else {
                false
            }
            if (keywordFlags != 0x0L) {
                // Bit 0x20 records a match and 0x10 records no match. Only 0x10 allows the
                // missing-topic test below.
                dirtyFlags = if (isPV) {
                    dirtyFlags or 0x20L
                } else {
                    dirtyFlags or 0x10L
                }
            }
        } else {
            isPV = false
        }
        var hideEntry = true
        // This can be true only when the keyword did not match topic_pv (0x10) and the topic is
        // null.
        val isTopicMissing = dirtyFlags and 0x10L != 0x0L && topic == null
        val visibilityFlags = dirtyFlags and 0xbL
        val entryVisibility: Int
        if (visibilityFlags != 0x0L) {
            // hideEntry starts as true, so a matching keyword hides the row. Example: keyword
            // equals topic_pv, so the row is GONE. Keyword "x" with a non-null topic leaves the
            // row VISIBLE. Keyword "x" with a null topic makes it GONE.
            if (!isPV) {
                hideEntry = isTopicMissing
            }
            if (visibilityFlags != 0x0L) {
                dirtyFlags = if (hideEntry) {
                    dirtyFlags or 0x80L
                } else {
                    dirtyFlags or 0x40L
                }
            }
            entryVisibility = if (hideEntry) View.GONE else View.VISIBLE
        } else {
            // This zero is a placeholder. The visibility is written only under mask 0xb, which is
            // zero on this path.
            entryVisibility = 0
        }
        if (dirtyFlags and 0x9L != 0x0L) {
            TextBindingAdapter.setText(this.titleText, topicName)
        }
        if (dirtyFlags and 0xbL != 0x0L) {
            this.mEntryLayout.visibility = entryVisibility
            VdsAgent.onSetViewVisibility(this.mEntryLayout, entryVisibility)
        }
        // The listener is attached only on a full rebind. onIndexedClick reads topic, keyword and
        // user when the click happens, so later changes to them need no new listener.
        if (dirtyFlags and 0x8L != 0x0L) {
            this.mEntryLayout.setOnClickListener(mCallback)
        }
    }

    override fun onIndexedClick(index: Int, view: View) {
        val TopicKeyword = keyword
        val TopicTopic = topic
        val TopicUser = user
        // Both the user and the topic must be set for a click to do anything. A null keyword is
        // passed unchanged to trackTopicClick but becomes an empty string for the launcher.
        if (TopicUser != null && TopicTopic != null) {
            val topicId = TopicTopic.topicId
            // Reports the click, then opens the topic feed
            Analytics.trackTopicClick(topicId, TopicKeyword)
            val context = view.context
            NewTopicFeedListActivity.Launcher.start(context, topicId, TopicKeyword ?: "")
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // This R is imported from a different package than the one that supplies topic_pv.
            sViewsWithIds.put(R.id.icon, 2)
        }
    }

    /**
     * It starts with all bits set, and the invalidateAll call in init narrows it to 0x8.
     */
    var mDirtyFlags: Long = -0x1
    val mEntryLayout: LinearLayoutCompat
    val mCallback: IndexedClickListener
    constructor(view: View, f: DataBindingComponent?) : this(f, view, ViewDataBinding.mapBindings(f, view, 3, null, sViewsWithIds))

    init {
        this.titleText.setTag(null)
        // Slot 0 is the root, held as mEntryLayout because executeBindings uses it for both
        // visibility and the click listener.
        this.mEntryLayout = os[0] as LinearLayoutCompat
        this.mEntryLayout.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Index 1 is the only index created here, and onIndexedClick does not inspect it.
        mCallback = IndexedClickListener(this, 1)
        invalidateAll()
    }
}
