/*
 * Binds an AuthorBean's card entrance onto a card layout and handles two click callbacks. The
 * constructor maps the inflated view tree into six slots and passes four views to the
 * AuthorBinding superclass. Setters and onFieldChange only OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings takes and clears those bits, reads the
 * author's cardEntrance, and writes text, visibility and listeners only for the view groups whose
 * bits are set. Bits: 0x1 entrance object changed, 0x2 author, 0x4 view model, 0x8 entrance field
 * 16, 0x10 full invalidation; higher bits record branch choices made within one pass.
 */
package app.binding3

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.AuthorBean
import com.normelix.gartalor.local.bean.CardEntrance
import com.normelix.gartalor.local.main.AuthorViewModel
import com.normelix.gartalor.local.rule.HertownRuleListActivity

import app.click3.IndexedClickListener
import app.profile.FollowPageRequest
import app.profile.CardEntranceDisabler
import app.profile.ApiErrorLogger
import app.login.UserSession
import app.binding.TextBindingAdapter

/**
 * Slots 0 to 3 hold the views the superclass keeps. Slots 4 and 5 receive the views whose ids are
 * registered in sViewsWithIds, and this class does not keep them.
 */
class AuthorCardBinding private constructor(
    f: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : AuthorBinding(
    f,
    view,
    bindings[3] as TextView,
    bindings[2] as TextView,
    bindings[1] as ImageView,
    bindings[0] as ConstraintLayout
), IndexedClickListener.OnIndexedClickListener {

    /**
     * mapBindings walks the view tree to fill 6 slots, placing views with ids from sViewsWithIds
     * at the slot index mapped to each id.
     */
    constructor(view: View, f: DataBindingComponent?) : this(
        f,
        view,
        ViewDataBinding.mapBindings(f, view, 6, null, sViewsWithIds)
    )

    /**
     * Starts with every bit set, so a pending check made before init finishes reports true;
     * invalidateAll then overwrites it with 0x10.
     */
    var mDirtyFlags: Long = -1L
    /**
     * Ids 1 and 2 are what onIndexedClick dispatches on; both listeners are created once and
     * attached in executeBindings on the 0x10 pass.
     */
    val mCallbackRule: IndexedClickListener
    val mCallbackDetail: IndexedClickListener

    init {
        nameView.tag = null
        timeView.tag = null
        avatarView.tag = null
        contentLayout.tag = null

        // Stores this binding under the dataBinding tag of the root view so it can be looked up
        // from that view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        mCallbackRule = IndexedClickListener(this, 1)
        mCallbackDetail = IndexedClickListener(this, 2)

        // Runs only after both callbacks exist, because the first executeBindings pass attaches
        // them.
        invalidateAll()
    }

    /**
     * Both branches do nothing while no view model is set; any id other than 1 or 2 is ignored.
     */
    override fun onIndexedClick(i: Int, view: View) {
        // view：点击事件对象

        // 当 取值1 有值，表示， 社区规则点击事件
        if (i == 1) {
            val viewModel = mViewModel
            if (viewModel != null) {
                val context = view.context
                context.startActivity(Intent(context, HertownRuleListActivity::class.java))
            }
        } else if (i == 2) {
            val author = mAuthor
            val viewModel = mViewModel
            if (viewModel != null) {
                // mAuthor must already be set when id 2 is clicked, since !! throws
                // NullPointerException on null.
                val authorBean: AuthorBean = author!!
                // Sends the session user id with "receive" set to "1"; the bean is handed to
                // CardEntranceDisabler for success, and ApiErrorLogger handles failure.
                viewModel.launchApiWithCallbacks(
                    block = FollowPageRequest(
                        mapOf(
                            Pair(
                                "userId",
                                UserSession.getUserId()
                            ),
                            Pair(
                                "receive",
                                1.toString()
                            )
                        ),
                        null
                    ),
                    onSuccess = CardEntranceDisabler(
                        authorBean
                    ),
                    onFailure = ApiErrorLogger
                )
            }
        }
    }

    override fun executeBindings() {
        // Snapshots and clears the bits under the lock, so a change that arrives during this pass
        // stays pending for the next one.
        var dirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val author = mAuthor
        var visibility = 0
        var title: String? = null
        var cardEntrance: CardEntrance? = null
        var hasEntrance = false
        // 0x1b covers 0x1, 0x2, 0x8 and 0x10, so the entrance is re-read on any of those; a
        // view-model change (0x4) alone skips it.
        if ((dirtyFlags and 0x1bL) != 0L) {
            cardEntrance = author?.cardEntrance
            // Re-points observer slot 0 to the current entrance, or to none when it is null, so
            // later entrance changes reach onFieldChange with i = 0.
            updateRegistration(0, cardEntrance)
            hasEntrance = cardEntrance != null
            // 0x13 leaves out 0x8, so a field-16 change alone marks no text to be re-read.
            if ((dirtyFlags and 0x13L) != 0L) {
                dirtyFlags = if (hasEntrance) {
                    dirtyFlags or 0x40L or 0x100L
                } else {
                    dirtyFlags or 0x20L or 0x80L
                }
            }
            if ((dirtyFlags and 0x1bL) != 0L) {
                dirtyFlags = if (hasEntrance) {
                    dirtyFlags or 0x1000L
                } else {
                    dirtyFlags or 0x800L
                }
            }
        }
        // enable is taken only when 0x1000 was set above, which happens only when an entrance was
        // found on this pass.
        var enable = if ((dirtyFlags and 0x1000L) != 0L && cardEntrance != null) {
            cardEntrance.enable
        } else {
            false
        }
        val entranceTitle = if ((dirtyFlags and 0x100L) != 0L && cardEntrance != null) cardEntrance.title else null
        var content = if ((dirtyFlags and 0x40L) != 0L && cardEntrance != null) cardEntrance.content else null
        // Example: author set (0x2) with no entrance leaves content and title null and clears both
        // texts. With an entrance, both come from it. On a pass with only 0x8, content is nulled,
        // but the texts are not written.
        if ((dirtyFlags and 0x13L) != 0L) {
            if (!hasEntrance) {
                content = null
            }
            if (hasEntrance) {
                title = entranceTitle
            }
        } else {
            content = null
        }
        // 8 is View.GONE. The layout is shown only when an entrance exists and its enable is true;
        // an entrance with enable false gives 8.
        val visibilityFlags = dirtyFlags and 0x1bL
        if (visibilityFlags != 0L) {
            if (!hasEntrance) {
                enable = false
            }
            if (visibilityFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (enable) 0x400L else 0x200L)
            }
            if (!enable) {
                visibility = 8
            }
        }
        if ((dirtyFlags and 0x13L) != 0L) {
            TextBindingAdapter.setText(
                this.nameView,
                content
            )
            TextBindingAdapter.setText(
                this.timeView,
                title
            )
        }
        // Listeners are attached only on passes that follow invalidateAll.
        if ((dirtyFlags and 0x10L) != 0L) {
            this.avatarView.setOnClickListener(this.mCallbackDetail)
            this.contentLayout.setOnClickListener(this.mCallbackRule)
        }
        if ((dirtyFlags and 0x1bL) != 0L) {
            this.contentLayout.setVisibility(visibility)
            VdsAgent.onSetViewVisibility(this.contentLayout, visibility)
        }
    }

    /**
     * This class holds no child bindings, so only its own bits count.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Overwrites any pending bits with 0x10, which falls inside every group mask, so the next pass
     * refreshes all views.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x10L
        }
        this.requestRebind()
    }

    /**
     * Only observer slot 0 is handled. Field 0 marks 0x1 and a full refresh of the entrance. Field
     * 16 marks 0x8, which re-reads the entrance and updates visibility but not the texts. Any
     * other field or slot returns false.
     */
    override fun onFieldChange(i: Int, view: Any?, i2: Int): Boolean {
        return if (i != 0) {
            false
        } else {
            view as CardEntrance?
            if (i2 != 0) {
                if (i2 != 16) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                true
            } else {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                true
            }
        }
    }

    /**
     * The author itself is not observed; 0x2 makes the next pass read its cardEntrance.
     */
    override fun setAuthor(author: AuthorBean?) {
        this.mAuthor = author
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(1)
        this.requestRebind()
    }

    /**
     * Id 1 is the author and id 46 is the view model; any other id returns false and stores
     * nothing.
     */
    override fun setVariable(i: Int, obj: Any?): Boolean {
        var result: Boolean = true

        // 用 取值1 这个值 判断出 属性对象
        if (1 == i) {
            setAuthor(
                obj as AuthorBean?
            )
        } else if (46 == i) {
            setViewModel(
                obj as AuthorViewModel?
            )
        } else {
            result = false
        }
        return result
    }

    /**
     * 0x4 falls in no write mask, so a view-model change by itself writes no views; the model is
     * read only when a click happens.
     */
    override fun setViewModel(viewModel: AuthorViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(46)
        requestRebind()
    }

    companion object {
        /**
         * Gives the slot indices 4 and 5 that mapBindings uses for these two ids.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            // 绑定 id 数据：layout_card_detail_layout -> 4
            sViewsWithIds.put(R.id.layout_card_detail_layout, 4)
            // 绑定 id 数据：item_bg_bottom -> 5
            sViewsWithIds.put(R.id.item_bg_bottom, 5)
        }
    }
}
