/*
 * Binds the author's draft list to a card that shows the first draft's title and content and a
 * formatted draft count, and opens the draft list screen when the card is tapped. Bits in
 * mDirtyFlags record which input changed: 0x1 the first draft, 0x2 the view model's enabledState,
 * 0x4 the list, 0x8 the view model and 0x10 a full invalidation. executeBindings snapshots and
 * clears these bits, derives branch bits for a null, empty or non-empty list, and updates only the
 * views whose inputs changed. The first draft and enabledState are observed as local fields 0 and
 * 1, and their changes arrive through onFieldChange.
 */
package app.binding3

import app.binding.TextBindingAdapter
import android.content.Intent
import android.text.SpannableString
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.click3.IndexedClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.draft.DraftListActivity
import com.normelix.gartalor.local.main.AuthorViewModel
import com.normelix.gartalor.view.EmojiTextView
import app.dispatch.DispatchRunnable
import app.mention.MentionUtils

/**
 * Slots from mapBindings: 0 is the card, 3 the emoji text view, and 1 and 2 two text views. Slot 4
 * holds R.id.text_author_draft_name and is not handed to the base class.
 */
class DraftItemBinding private constructor(
        root: View, bindingComponent: DataBindingComponent?, bindings: Array<Any?>
) : DraftListBinding(bindingComponent, root, bindings[0] as CardView, bindings[3] as EmojiTextView,
        bindings[1] as TextView, bindings[2] as TextView), IndexedClickListener.OnIndexedClickListener {

    constructor(root: View, bindingComponent: DataBindingComponent?) :
            this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    @JvmField
    var mDirtyFlags = -0x1L

    @JvmField
    val mCallback: IndexedClickListener

    init {
        this.card.setTag(null)
        this.contentText.setTag(null)
        this.dateText.setTag(null)
        this.countText.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        mCallback = IndexedClickListener(this, 1)
        // Sets the flags to 0x10 and schedules the first pass.
        invalidateAll()
    }

    public override fun onIndexedClick(sourceId: Int, view: View) {
        // localize variables for thread safety
        // viewModel
        val viewModel = this.mViewModel
        // viewModel != null
        val viewModelJavaLangObjectNull = viewModel != null
        // Opens DraftListActivity from the tapped view's context, and only while a view model is
        // bound.
        if (viewModelJavaLangObjectNull) {
            val info = Intent(view.context, DraftListActivity::class.java)
            view.context.startActivity(info)
        }
    }

    public override fun executeBindings() {
        var superDirtyFlags: Long
        // Taking and zeroing the flags in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass.
        synchronized(this) {
            superDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        // visibleDrafts
        val visibleDrafts = this.mDrafts
        // viewModel
        val viewModel = this.mViewModel
        // Mask 0x1d covers every input except enabledState (0x2). A non-null list sets 0x10000,
        // which permits reading its size; a null list sets 0x8000.
        val draftsFlags = superDirtyFlags and 0x1dL
        var titleVisibility = View.VISIBLE
        val hasDrafts: Boolean
        if (draftsFlags != 0L) {
            hasDrafts = visibleDrafts != null
            if (draftsFlags != 0L) {
                superDirtyFlags = if (hasDrafts) {
                    superDirtyFlags or 0x10000L
                } else {
                    superDirtyFlags or 0x8000L
                }
            }
        } else {
            hasDrafts = false
        }
        val enabled: Boolean
        // enabledState is read when the state, the view model or a full invalidation changed.
        // Registering it as local field 1 lets LiveData updates set bit 0x2, and a null or unset
        // value unboxes to false.
        if ((superDirtyFlags and 0x1eL) != 0L && (superDirtyFlags and 0x1aL) != 0L) {
            val enabledState: LiveData<Boolean>? = viewModel?.enabledState
            updateLiveDataRegistration(1, enabledState)
            enabled = safeUnbox(enabledState?.value)
        } else {
            enabled = false
        }
        var draftCount: Int
        var hasDraftItems: Boolean
        if ((superDirtyFlags and 0x10000L) != 0L) {
            draftCount = visibleDrafts?.size ?: 0
            hasDraftItems = draftCount > 0
        } else {
            draftCount = 0
            hasDraftItems = false
        }
        val cardVisibility: Int
        // A null list counts as having no items. The derived bits choose a branch per view: 0x100
        // permits reading the size again for the count text, and 0x4000 with 0x40000 permit
        // reading the first draft's content and title.
        if ((superDirtyFlags and 0x1dL) != 0L) {
            if (!hasDrafts) {
                hasDraftItems = false
            }
            if ((superDirtyFlags and 0x14L) != 0L) {
                superDirtyFlags = superDirtyFlags or if (hasDraftItems) 64L else 32L
            }
            if ((superDirtyFlags and 0x1cL) != 0L) {
                superDirtyFlags = superDirtyFlags or if (hasDraftItems) 0x100L else 0x80L
            }
            if ((superDirtyFlags and 0x15L) != 0L) {
                superDirtyFlags = if (hasDraftItems) {
                    superDirtyFlags or 0x4000L or 0x40000L
                } else {
                    superDirtyFlags or 0x2000L or 0x20000L
                }
            }
            // Example: an empty list gives draftCount 0, so with bit 0x4 or 0x10 set the card is
            // GONE. A list of 2 keeps the card VISIBLE.
            cardVisibility = if ((superDirtyFlags and 0x14L) != 0L && !hasDraftItems) View.GONE else View.VISIBLE
        } else {
            cardVisibility = View.VISIBLE
            hasDraftItems = false
        }
        if ((superDirtyFlags and 0x100L) != 0L && visibleDrafts != null) {
            draftCount = visibleDrafts.size
        }
        // title and content of the first draft
        var title: String?
        var content: String?
        if ((superDirtyFlags and 0x44000L) != 0L) {
            // Registering the first draft as local field 0 makes its change notifications set bit
            // 0x1. That bit re-runs only the title and content steps under mask 0x15.
            val firstDraft = visibleDrafts?.get(0)
            updateRegistration(0, firstDraft)
            title = if ((superDirtyFlags and 0x40000L) != 0L && firstDraft != null) firstDraft.title else null
            content = if ((superDirtyFlags and 0x4000L) != 0L && firstDraft != null) firstDraft.content else null
        } else {
            content = null
            title = null
        }
        val draftCountText: SpannableString?
        if ((superDirtyFlags and 0x1cL) != 0L) {
            // With no items the count is shown as 0. The text is built only while a view model is
            // bound. Example: a list of 3 formats the resource string with 3, and styleRange
            // receives 0 and 3.
            if (!hasDraftItems) {
                draftCount = 0
            }
            if (viewModel != null) {
                val format = this.dateText.resources.getString(R.string.str_author_draft_count)
                val text = String.format(format, draftCount)
                draftCountText = MentionUtils.styleRange(0, draftCount + 0, text)
            } else {
                draftCountText = null
            }
        } else {
            draftCountText = null
        }
        val contentFlags = superDirtyFlags and 0x15L
        val contentVisibility: Int
        if (contentFlags != 0L) {
            // Title and content are cleared when there are no items, so both views hide. Each view
            // is GONE when its text is null or empty. Example: a set title with empty content
            // leaves countText VISIBLE and contentText GONE.
            if (!hasDraftItems) {
                content = null
            }
            if (!hasDraftItems) {
                title = null
            }
            val contentEmpty = TextUtils.isEmpty(content)
            val titleEmpty = TextUtils.isEmpty(title)
            if (contentFlags != 0L) {
                superDirtyFlags = superDirtyFlags or if (contentEmpty) 1024L else 512L
            }
            if ((superDirtyFlags and 0x15L) != 0L) {
                superDirtyFlags = superDirtyFlags or if (titleEmpty) 4096L else 2048L
            }
            contentVisibility = if (contentEmpty) View.GONE else View.VISIBLE
            if (titleEmpty) {
                titleVisibility = View.GONE
            }
        } else {
            contentVisibility = View.VISIBLE
            titleVisibility = View.VISIBLE
            title = null
            content = null
        }
        // Card visibility changes only with the list or a full invalidation. Each visibility
        // change is also passed to VdsAgent.
        if ((superDirtyFlags and 0x14L) != 0L) {
            this.card.setVisibility(cardVisibility)
            VdsAgent.onSetViewVisibility(this.card, cardVisibility)
        }
        // The enabled state is applied when enabledState, the view model or a full invalidation
        // changed, which matches the mask it was read under.
        if ((superDirtyFlags and 0x1aL) != 0L) {
            this.card.setEnabled(enabled)
        }
        // Bit 0x10 comes only from invalidateAll, so the listener is attached and the
        // DispatchRunnable posted on the first pass and after full invalidations. Posting runs the
        // runnable later on the view's message queue.
        if ((superDirtyFlags and 0x10L) != 0L) {
            this.card.setOnClickListener(mCallback)
            this.contentText.post(DispatchRunnable(6, this.contentText))
        }
        // countText shows the first draft's title, while dateText shows the draft count text.
        if ((superDirtyFlags and 0x15L) != 0L) {
            this.contentText.setVisibility(contentVisibility)
            VdsAgent.onSetViewVisibility(this.contentText, contentVisibility)
            this.contentText.applyEmojiSpans(content, emptyList())
            this.countText.setVisibility(titleVisibility)
            VdsAgent.onSetViewVisibility(this.countText, titleVisibility)
            TextBindingAdapter.setText(this.countText, title)
        }
        if ((superDirtyFlags and 0x1cL) != 0L) {
            TextBindingAdapter.setText(this.dateText, draftCountText)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x10 lies in every input mask that executeBindings checks, so one full pass updates
            // every view.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    // local field 0 is the first draft, 1 the view model's enabled state
    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        var changed = false
        // Local field 0 is handled here, field 1 is delegated, and any other id is not observed.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            return onChangeViewModelEnabledState(fieldId)
        }
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 1
                changed = true
            }
        }
        return changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Id 15 takes the draft list and id 46 the view model. The list cast is unchecked, so
        // element types are not verified here.
        if (15 == variableId) {
            setDrafts(variable as List<DraftBean>?)
        } else if (46 == variableId) {
            setViewModel(variable as AuthorViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setDrafts(drafts: List<DraftBean>?) {
        this.mDrafts = drafts
        synchronized(this) {
            // Bit 0x4 re-derives the visibilities, the count and the first-draft text. It does not
            // by itself touch the enabled state.
            this.mDirtyFlags = this.mDirtyFlags or 4
        }
        this.notifyPropertyChanged(15)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: AuthorViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            // Bit 0x8 re-reads enabledState from the new view model and rebuilds the count text.
            // The view model reference itself is not observed.
            this.mDirtyFlags = this.mDirtyFlags or 8
        }
        this.notifyPropertyChanged(46)
        super.requestRebind()
    }

    fun onChangeViewModelEnabledState(fieldId: Int): Boolean {
        // Only fieldId 0 counts as a change to the LiveData value. It sets bit 0x2 so that the
        // next pass re-applies setEnabled.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 2
                return true
            }
        }
        return false
    }

    companion object {

        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Maps R.id.text_author_draft_name to slot 4 of the 5 slots that mapBindings fills.
            sViewsWithIds.put(R.id.text_author_draft_name, 4)
        }
    }
}
