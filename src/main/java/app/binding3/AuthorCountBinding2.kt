/*
 * Binds an author's three activity counts (posted comments, comment replies and agrees) to a card
 * of three text views, and logs an analytics event when the card is tapped. The setters record
 * which input changed as bits in mDirtyFlags and then request a rebind. executeBindings takes
 * those bits under the lock, clears them, and derives further bits that decide which list entries
 * to read and which views to update. Bit 0x1 marks the count holder, 0x2 the view model and 0x4 a
 * full invalidation. The holder is also observed as local field 0, so its own change notifications
 * set bit 0x1 too.
 */
package app.binding3

import app.binding.TextBindingAdapter
import android.text.SpannableString
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.click3.IndexedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.AuthorCountDetailBean
import com.normelix.gartalor.local.bean.AuthorCountHolderBean
import com.normelix.gartalor.local.main.AuthorViewModel
import analytics.Analytics
import java.util.LinkedHashMap

/**
 * The bindings array from mapBindings is indexed by slot: 0 is the root ConstraintLayout, 1 the
 * card, and 2 to 4 the text views. Slot 5 holds the view registered under R.id.my_comment, which
 * is not passed to the base class.
 */
class AuthorCountBinding2 private constructor(
        root: View, bindingComponent: DataBindingComponent?, bindings: Array<Any?>
) : AuthorCountBinding(root, bindings[4] as TextView, bindings[3] as TextView, bindings[2] as TextView,
        bindings[1] as CardView, bindings[0] as ConstraintLayout, bindingComponent), IndexedClickListener.OnIndexedClickListener {

    constructor(root: View, bindingComponent: DataBindingComponent?) :
            this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds))

    /**
     * Starts with every bit set, but the init block runs after this initializer and replaces the
     * value with 0x4 through invalidateAll.
     */
    @JvmField
    var mDirtyFlags = -0x1L

    @JvmField
    val mCallback: IndexedClickListener

    init {
        // Clearing the tags removes the layout markers mapBindings used to find the views. Tagging
        // the root with this binding lets the binding be found from its view.
        this.clAuthorCount.setTag(null)
        this.cvAuthorCount.setTag(null)
        this.tvFollowCount.setTag(null)
        this.tvLikeCount.setTag(null)
        this.tvTitle.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Source id 1 is passed back to onIndexedClick, which ignores it because the card is the
        // only clickable view.
        mCallback = IndexedClickListener(this, 1)
        invalidateAll()
    }

    public override fun onIndexedClick(sourceId: Int, view: View) {
        // localize variables for thread safety
        // viewModel
        val viewModel = this.mViewModel
        // viewModel != null
        val viewModelJavaLangObjectNull = viewModel != null
        // The tap is logged only while a view model is bound. The event name is fixed and the
        // event carries an empty property map.
        if (viewModelJavaLangObjectNull) {
            Analytics.track("myComment", LinkedHashMap())
        }
    }

    public override fun executeBindings() {
        var superDirtyFlags: Long
        // Snapshot and clear under the lock, so that a setter running during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            superDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        // authorCount
        val itemauthorCount = this.mAuthorCount
        // viewModel
        val viewModel = this.mViewModel
        // Any of the three input bits means the list may have changed. A non-null list sets 0x10,
        // 0x100 and 0x1000, which permit reading entries 2, 1 and 0 below. A null list sets 0x8,
        // 0x80 and 0x800 instead, so no entry is read.
        val countFlags = superDirtyFlags and 0x7L
        val details: List<AuthorCountDetailBean?>?
        val hasDetails: Boolean
        if (countFlags != 0L) {
            details = itemauthorCount?.details
            hasDetails = details != null
            if (countFlags != 0L) {
                superDirtyFlags = if (hasDetails) {
                    superDirtyFlags or 0x10L or 0x100L or 0x1000L
                } else {
                    superDirtyFlags or 0x8L or 0x80L or 0x800L
                }
            }
        } else {
            hasDetails = false
            details = null
        }
        // details: 0 posted comments, 1 comment replies, 2 agrees
        var commentDetail: AuthorCountDetailBean?
        var hasCommentDetail: Boolean
        // A non-null details list is read at indexes 0, 1 and 2, so it must hold at least three
        // entries.
        if ((superDirtyFlags and 0x1000L) != 0L) {
            commentDetail = details?.get(0)
            hasCommentDetail = commentDetail != null
        } else {
            hasCommentDetail = false
            commentDetail = null
        }
        var replyDetail: AuthorCountDetailBean?
        var hasReplyDetail: Boolean
        if ((superDirtyFlags and 0x100L) != 0L) {
            replyDetail = details?.get(1)
            hasReplyDetail = replyDetail != null
        } else {
            hasReplyDetail = false
            replyDetail = null
        }
        var agreeDetail: AuthorCountDetailBean?
        var hasAgreeDetail: Boolean
        if ((superDirtyFlags and 0x10L) != 0L) {
            agreeDetail = details?.get(2)
            hasAgreeDetail = agreeDetail != null
        } else {
            hasAgreeDetail = false
            agreeDetail = null
        }
        // Each entry then gets a present or an absent bit: agree 0x4000 or 0x2000, reply 0x400 or
        // 0x200, comment 0x40 or 0x20. Only the present bits lead to a count being read below.
        val detailFlags = superDirtyFlags and 0x7L
        if (detailFlags != 0L) {
            if (!hasDetails) {
                hasAgreeDetail = false
            }
            if (!hasDetails) {
                hasReplyDetail = false
            }
            if (!hasDetails) {
                hasCommentDetail = false
            }
            if (detailFlags != 0L) {
                superDirtyFlags = superDirtyFlags or if (hasAgreeDetail) 0x4000L else 0x2000L
            }
            if ((superDirtyFlags and 0x7L) != 0L) {
                superDirtyFlags = superDirtyFlags or if (hasReplyDetail) 0x400L else 0x200L
            }
            if ((superDirtyFlags and 0x7L) != 0L) {
                superDirtyFlags = superDirtyFlags or if (hasCommentDetail) 0x40L else 0x20L
            }
        } else {
            hasReplyDetail = false
            hasCommentDetail = false
            hasAgreeDetail = false
        }
        // Example: after bindAuthorCount with entries whose counts are 5, 2 and 9, the flags grow
        // from 0x1 to include 0x1000, 0x100 and 0x10, then 0x40, 0x400 and 0x4000. commentCount,
        // replyCount and agreeCount then become 5, 2 and 9. A missing entry gives 0.
        var commentCount: Int
        if ((superDirtyFlags and 0x40L) != 0L) {
            if (details != null) {
                commentDetail = details[0]
            }
            commentCount = commentDetail?.count ?: 0
        } else {
            commentCount = 0
        }
        var replyCount: Int
        if ((superDirtyFlags and 0x400L) != 0L) {
            if (details != null) {
                replyDetail = details[1]
            }
            replyCount = replyDetail?.count ?: 0
        } else {
            replyCount = 0
        }
        var agreeCount: Int
        if ((superDirtyFlags and 0x4000L) != 0L) {
            if (details != null) {
                agreeDetail = details[2]
            }
            agreeCount = agreeDetail?.count ?: 0
        } else {
            agreeCount = 0
        }
        val textFlags = 0x7L and superDirtyFlags
        val commentText: SpannableString?
        val replyText: SpannableString?
        val agreeText: SpannableString?
        if (textFlags != 0L) {
            // Missing entries show a count of 0. The texts are built only while a view model is
            // bound; without one, all three become null and the text views are set to null.
            if (!hasCommentDetail) {
                commentCount = 0
            }
            if (!hasReplyDetail) {
                replyCount = 0
            }
            if (!hasAgreeDetail) {
                agreeCount = 0
            }
            // The comment and agree spans pass 3 as the second argument and the reply span passes
            // 0. Each label comes from a string resource.
            if (viewModel != null) {
                commentText = AuthorViewModel.formatCountSpan(commentCount, 3,
                        this.tvTitle.resources.getString(R.string.author_post_comment))
                replyText = AuthorViewModel.formatCountSpan(replyCount, 0,
                        this.tvFollowCount.resources.getString(R.string.author_post_comment_reply))
                agreeText = AuthorViewModel.formatCountSpan(agreeCount, 3,
                        this.tvLikeCount.resources.getString(R.string.author_get_agree))
            } else {
                agreeText = null
                commentText = null
                replyText = null
            }
        } else {
            agreeText = null
            commentText = null
            replyText = null
        }
        // Bit 0x4 is set only by invalidateAll, so the click listener is attached on the first
        // pass and after full invalidations, not on every data change.
        if ((superDirtyFlags and 0x4L) != 0L) {
            this.cvAuthorCount.setOnClickListener(mCallback)
        }
        // The reply text goes to tvFollowCount, the agree text to tvLikeCount and the comment text
        // to tvTitle.
        if (textFlags != 0L) {
            TextBindingAdapter.setText(this.tvFollowCount, replyText)
            TextBindingAdapter.setText(this.tvLikeCount, agreeText)
            TextBindingAdapter.setText(this.tvTitle, commentText)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces rather than adds bits, so a full pass starts from 0x4 alone. Every mask
            // checked in executeBindings includes 0x4.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    // local field 0 is the author count holder
    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        var changed = false
        // Only the count holder, registered as local field 0 by bindAuthorCount, is observed.
        // fieldId 0 marks a change to the whole object, and other property ids are ignored.
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 1
                changed = true
            }
        }
        return changed
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Ids 2 and 46 are this layout's variables. Returning false tells the caller that the
        // variable does not belong here.
        if (2 == variableId) {
            bindAuthorCount(variable as AuthorCountHolderBean?)
        } else if (46 == variableId) {
            bindViewModel(variable as AuthorViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun bindAuthorCount(authorCount: AuthorCountHolderBean?) {
        // Registering under local field 0 moves the observer from any previous holder to this one,
        // so later notifications from it arrive in onFieldChange.
        updateRegistration(0, authorCount)
        this.mAuthorCount = authorCount
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 1
        }
        // Announces the change under id 2, the same id setVariable accepts, and then schedules
        // executeBindings.
        this.notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun bindViewModel(viewModel: AuthorViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the list and rebuild the texts. The view model
            // itself is not observed for changes.
            this.mDirtyFlags = this.mDirtyFlags or 2
        }
        this.notifyPropertyChanged(46)
        super.requestRebind()
    }

    companion object {

        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Maps the view with R.id.my_comment to slot 5 of the 6 slots that mapBindings fills.
            sViewsWithIds.put(R.id.my_comment, 5)
        }
    }

}
