/*
 * Feeds the view model's collectionItem into an included header binding and makes the header's
 * root layout open a web page when tapped. mapBindings fills three slots, with the include built
 * at slot 2 as described by sIncludes. executeBindings takes the dirty bits, re-registers the item
 * in observer slot 0, passes the item to the header, and then runs the header's own pending pass.
 * Bits: 0x1 item field, 0x2 header change, 0x4 view model, 0x8 full invalidation.
 */
package app.binding3

import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.normelix.gartalor.R
import com.normelix.gartalor.local.main.AuthorViewModel
import com.talvetra.mk.bussiness.ui.WebViewActivity

import app.click3.IndexedClickListener

class AuthorOthersBinding private constructor(
    f: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : AuthorHeaderBinding(
    f,
    view,
    bindings[2] as AuthorItemBinding
), IndexedClickListener.OnIndexedClickListener {

    constructor(view: View, f: DataBindingComponent?) : this(
        f,
        view,
        ViewDataBinding.mapBindings(f, view, 3, sIncludes, null)
    )

    var mDirtyFlags: Long = -1L
    val mCallback: IndexedClickListener

    init {
        // Makes this binding the container of the header binding before the first invalidation.
        setContainedBinding(headerBinding)
        (bindings[0] as CardView).tag = null
        (bindings[1] as LinearLayoutCompat).tag = null
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        mCallback = IndexedClickListener(this, 1)
        invalidateAll()
    }

    /**
     * The click id is ignored because only one listener exists; nothing opens while no view model
     * is set.
     */
    override fun onIndexedClick(i: Int, view: View) {
        val viewModel = mViewModel
        if (viewModel != null) {
            val context = view.context
            WebViewActivity.Launcher.start(
                context,
                "https://app.example/mk/official/communityConversation.html?_bid=1003964"
            )
        }
    }

    override fun executeBindings() {
        val z: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = mViewModel
        // 13 is 0x1, 0x4 and 0x8, so an item change, a model change or an invalidation re-reads
        // collectionItem; a header change (0x2) does not.
        val j2: Long = 13L and z
        var item: AuthorViewModel.AuthorItem? = null
        if (j2 != 0L) {
            if (viewModel != null) {
                item = viewModel.collectionItem
            }
            // Registers even a null item, which drops the observer on the previous item.
            updateRegistration(0, item)
        }
        if (j2 != 0L) {
            headerBinding.setItem(item)
        }
        if ((z and 8L) != 0L) {
            // Attached only on the pass that follows invalidateAll.
            headerBinding.rootLayout.setOnClickListener(mCallback)
        }
        // Runs the header's pending bindings within this pass, including passes where none of this
        // class's own masks matched.
        ViewDataBinding.executeBindingsOn(headerBinding)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Bindings also count as pending while the included header still has work.
        return if (headerBinding.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        // The header is invalidated too, so both refresh on the next pass.
        headerBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Slot 0 is the item, where only field 0 counts; slot 1 is the header, handled by
     * onChildChange; other slots return false.
     */
    override fun onFieldChange(i: Int, view: Any?, i2: Int): Boolean {
        return if (i != 0) {
            if (i != 1) {
                return false
            }
            view as AuthorItemBinding?
            onChildChange(
                i2
            )
        } else {
            view as AuthorViewModel.AuthorItem?
            if (i2 != 0) {
                return false
            }
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            true
        }
    }

    override fun setVariable(i: Int, obj: Any?): Boolean {
        // Only id 46 is accepted.
        return if (46 != i) {
            false
        } else {
            setViewModel(
                obj as AuthorViewModel?
            )
            true
        }
    }

    override fun setViewModel(viewModel: AuthorViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(46)
        requestRebind()
    }

    /**
     * Field 0 sets 0x2, which matches none of this class's own masks, so the resulting pass only
     * re-runs the header.
     */
    fun onChildChange(i: Int): Boolean {
        return if (i != 0) {
            false
        } else {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            true
        }
    }

    companion object {

        /**
         * Sized for the three slots; the included layout sits under parent slot 1 and is stored at
         * slot 2.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(3)

        init {
            sIncludes.setIncludes(
                1,
                arrayOf("layout_author_others_item"),
                intArrayOf(2),
                intArrayOf(R.layout.layout_author_others_item)
            )
        }
    }
}
