/*
 * Connects a TopicFollowFragViewModel's items and view-type resolver to the RecyclerView and turns
 * item callbacks into topic navigation. setState, setFragment and onFieldChange mark bits in
 * mDirtyFlags and request a rebind. executeBindings clears those bits under the lock and binds the
 * list again when the state, the observed items list or a full invalidation is marked. Item clicks
 * arrive through mCallback in onResult, which reads whatever fragment setFragment last stored.
 */
package app.binding3

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding2.BindingListAdapter
import app.binding2.bind
import app.click3.IndexedCallbackAdapter
import com.normelix.gartalor.local.topic.TopicFollowFragViewModel
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicFollowListFragment
import com.normelix.gartalor.view.HerEmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Binds TopicFollowFragViewModel to the RecyclerView and handles item clicks for the list.
 */
class TopicFollowListBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : TopicFollowListBindingBase(bindingComponent, view, os[3] as HerEmptyView, os[1] as RecyclerView, os[2] as SmartRefreshLayout), IndexedCallbackAdapter.Callback {
    /**
     * Bit 1 is a change in the observed items list, bit 2 the fragment, bit 4 the state and bit 8
     * a full invalidation.
     */
    private var mDirtyFlags: Long = -1L
    /**
     * Created in init and passed to bind on each rebind, so list callbacks reach onResult.
     */
    private val mCallback: IndexedCallbackAdapter

    override fun executeBindings() {
        var flags = 0L
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val state = this.state
        var items: androidx.databinding.ObservableList<Any>? = null
        var typeResolver: BindingListAdapter.ViewTypeResolver? = null
        // Mask 0xd covers bits 1, 4 and 8; a fragment change alone (bit 2) skips the rebind, since
        // onResult reads the fragment only when a click happens.
        if ((flags and 0xdL) != 0L) {
            if (state != null) {
                typeResolver = state.typeResolver
                items = state.items
            }

            // Moves the slot-0 registration to the current items, so changes in that list reach
            // onFieldChange; with a null state both items and typeResolver stay null.
            updateRegistration(0, items)
        }
        if ((flags and 0xdL) != 0L) {
            // bind also receives the state itself along with mCallback.
            recyclerView.bind(items, 0, mCallback, typeResolver, state)
        }
    }

    override fun hasPendingBindings(): Boolean {
        return synchronized(this) { mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        // Bit 8 is in the 0xd mask, so this forces the list bind.
        synchronized(this) { mDirtyFlags = 8L }
        requestRebind()
    }

    /**
     * Only field 0 of the items list at slot 0 marks a rebind; any other local slot or field
     * returns false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
            return true
        }
        return false
    }

    /**
     * Ids 41 and 46 are the same ids the setters pass to notifyPropertyChanged.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            41 -> setFragment(value as TopicFollowListFragment?)
            46 -> setState(value as TopicFollowFragViewModel?)
            else -> return false
        }
        return true
    }

    override fun setFragment(fragment2: TopicFollowListFragment?) {
        fragment = fragment2
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        notifyPropertyChanged(41)
        requestRebind()
    }

    override fun setState(topicFollowState2: TopicFollowFragViewModel?) {
        state = topicFollowState2
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        notifyPropertyChanged(46)
        requestRebind()
    }

    /**
     * A fragment itemClickListener wins; otherwise only the follow_topic and hot_topic sources
     * open NewTopicFeedListActivity. Example: from equal to hot_topic with no listener launches it
     * with the str_hot_topic title. A non-TopicInfo item, another source or a null context does
     * nothing.
     */
    override fun onResult(index: Int, obj: Any?) {
        val fragment2 = fragment
        if (fragment2 != null) {
            if (obj is TopicInfo) {
                val itemClickListener = fragment2.itemClickListener
                if (itemClickListener != null) {
                    itemClickListener.invoke(obj, index)
                } else if (fragment2.from == "follow_topic" || fragment2.from == "hot_topic") {
                    val context = fragment2.context
                    if (context != null) {
                        val topicId = obj.topicId
                        val title = fragment2.getString(
                            if (fragment2.from == "follow_topic") R.string.str_my_topic else R.string.str_hot_topic
                        )
                        NewTopicFeedListActivity.Launcher.start(context, topicId, title)
                    }
                }
            }
        }
    }

    /**
     * Maps 4 view slots; slots 2 and 3 come from sViewsWithIds, and the private constructor and
     * init cast the slots by index.
     */
    constructor(view: View, dataBindingComponent: DataBindingComponent?) : this(
        dataBindingComponent,
        view,
        ViewDataBinding.mapBindings(
            dataBindingComponent, view, 4,
            null, sViewsWithIds
        )
    )

    init {
        recyclerView.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Assigned before invalidateAll, so mCallback exists when the first bind runs.
        mCallback = IndexedCallbackAdapter(this)
        invalidateAll()
    }

    companion object {
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.smart_refresh_layout, 2)
            sViewsWithIds.put(R.id.empty_view, 3)
        }
    }
}
