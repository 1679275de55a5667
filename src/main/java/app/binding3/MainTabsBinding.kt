/*
 * Binds a screen whose root is a drawer holding a bottom tab bar and a profile menu of eight
 * included rows, each row driven by one ProfileViewModel.AuthorItem. setAuthor, setViewModel,
 * invalidateAll and observed-field callbacks only OR bits into the shared mDirtyFlags word under a
 * lock and request a rebind. executeBindings later snapshots and clears that word, reloads only
 * the items whose bits are set, pushes them into the rows and wires the click listeners. Clicks
 * arrive through IndexedClickListener with a per-row index, and onIndexedClick turns that index
 * into an activity launch. The child row bindings receive every invalidate, pending-check,
 * lifecycle and execute call alongside this one.
 */
package app.binding3

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import app.click3.IndexedClickListener
import app.login.UserSession
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.AuthorBean
import com.normelix.gartalor.local.draft.DraftListActivity
import com.normelix.gartalor.local.profile.ProfileViewModel
import com.normelix.gartalor.local.setting.SettingActivity
import com.normelix.gartalor.local.setting.collect.MyCollectActivity
import com.normelix.gartalor.local.setting.like.MyLikeActivity
import com.normelix.gartalor.local.setting.mycomment.MyCommentListActivity
import com.normelix.gartalor.local.setting.recent.MyRecentActivity
import com.normelix.gartalor.ui.invitation.InvitationListActivity
import com.normelix.gartalor.view.TabItemView
import com.talvetra.mk.bussiness.ui.WebViewActivity
import analytics.Analytics

/**
 * The constructor arguments come from the slot array built by mapBindings. Slot 0 is the drawer,
 * slot 3 becomes the tab bar through bindTabBar, and slot 20 is the back image. Slots 4 to 11 are
 * the eight included row bindings, handed to the parent in the order 8, 9, 7, 6, 10, 4, 5, 11
 * rather than slot order. Every slot is cast to a nullable type, so an empty slot arrives as null.
 */
class MainTabsBinding private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ProfileMainBinding(
    component,
    root,
    bindTabBar(bindings),
    bindings[0] as DrawerLayout?,
    bindings[2] as LinearLayoutCompat?,
    bindings[1] as ConstraintLayout?,
    bindings[20] as AppCompatImageView?,
    bindings[8] as ProfileAuthorBindingBase?,
    bindings[9] as ProfileAuthorBindingBase?,
    bindings[7] as ProfileAuthorBindingBase?,
    bindings[6] as ProfileAuthorBindingBase?,
    bindings[10] as ProfileAuthorBindingBase?,
    bindings[4] as ProfileAuthorBindingBase?,
    bindings[5] as ProfileAuthorBindingBase?,
    bindings[11] as ProfileAuthorBindingBase?,
    bindings[12] as ConstraintLayout?
), IndexedClickListener.OnIndexedClickListener {
    /**
     * Bit set of pending work: bit 1 shl n for observed local field n from 0 to 15, 65536 for the
     * author, 131072 for the view model and 262144 for a full rebind. It starts as all ones until
     * the second init block replaces it through invalidateAll.
     */
    var mDirtyFlags: Long = -1L

    /**
     * Clearing the tags on the three plain views and registering each row as a contained binding
     * makes the rows children of this binding. Tagging the root with this binding lets it be
     * looked up again from its view.
     */
    init {
        this.drawerLayout.tag = null
        this.navLayout.tag = null
        this.contentLayout.tag = null
        setContainedBinding(this.menuItem1)
        setContainedBinding(this.menuItem2)
        setContainedBinding(this.menuItem3)
        setContainedBinding(this.menuItem4)
        setContainedBinding(this.menuItem5)
        setContainedBinding(this.menuItem6)
        setContainedBinding(this.menuItem7)
        setContainedBinding(this.menuItem8)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
    }

    /**
     * Each listener carries the index that onIndexedClick switches on. These properties sit after
     * the first init block and before the second, and Kotlin runs initializers in text order, so
     * all eight exist by the time invalidateAll is called.
     */
    val invitationListener = IndexedClickListener(this, 1)

    val communityListener = IndexedClickListener(this, 2)

    val draftListener = IndexedClickListener(this, 3)

    val myCommentListener = IndexedClickListener(this, 4)

    val myLikeListener = IndexedClickListener(this, 5)

    val myCollectListener = IndexedClickListener(this, 6)

    val myRecentListener = IndexedClickListener(this, 7)

    val settingsListener = IndexedClickListener(this, 8)

    /**
     * invalidateAll sets the full-rebind bit, so the first executeBindings reloads every item and
     * attaches the listeners declared above.
     */
    init {
        invalidateAll()
    }

    // The source id tells which profile menu item was clicked.
    override fun onIndexedClick(sourceId: Int, view: View) {
        // Only the comment and settings entries track an event, each with an empty map, before
        // launching their screen.
        val statsTracker = Analytics
        // Every branch does nothing while mViewModel is null, even where the model is never read.
        // The like and collect branches also need mAuthor, whose count goes to the next screen
        // under the "num" extra.
        when (sourceId) {
            1 -> {
                val model = mViewModel
                if (model != null) {
                    val context = view.context
                    // The current user id from UserSession is passed under the "userId" extra.
                    val userId = UserSession.getUserId()
                    val intent = Intent(context, InvitationListActivity::class.java)
                    intent.putExtra("userId", userId)
                    context.startActivity(intent)
                }
            }
            2 -> {
                val model = mViewModel
                if (model != null) {
                    val context = view.context
                    // Opens a fixed web page in WebViewActivity instead of a local activity.
                    WebViewActivity.Launcher.start(context, "https://community.example/mk/communityConversation.html?_bid=1003964")
                }
            }
            3 -> {
                val model = mViewModel
                if (model != null) {
                    view.context.startActivity(Intent(view.context, DraftListActivity::class.java))
                }
            }
            4 -> {
                val model = mViewModel
                if (model != null) {
                    statsTracker.track("myComment", linkedMapOf())
                    view.context.startActivity(Intent(view.context, MyCommentListActivity::class.java))
                }
            }
            5 -> {
                // mAuthor and mViewModel are read into locals once, so the null checks and the
                // count read use the same objects.
                val bean = mAuthor
                val model = mViewModel
                if (model != null && bean != null) {
                    // The count is read at click time, so the next screen gets the author's value
                    // as of the click, not as of the last bind.
                    val likeCount = bean.myLikeCount
                    val context = view.context
                    val intent = Intent(context, MyLikeActivity::class.java)
                    intent.putExtra("num", likeCount)
                    context.startActivity(intent)
                }
            }
            6 -> {
                val bean = mAuthor
                val model = mViewModel
                if (model != null && bean != null) {
                    val collectCount = bean.myCollectCount
                    val context = view.context
                    val intent = Intent(context, MyCollectActivity::class.java)
                    intent.putExtra("num", collectCount)
                    context.startActivity(intent)
                }
            }
            7 -> {
                val model = mViewModel
                if (model != null) {
                    val context = view.context
                    context.startActivity(Intent(context, MyRecentActivity::class.java))
                }
            }
            8 -> {
                val model = mViewModel
                if (model != null) {
                    statsTracker.track("settings", linkedMapOf())
                    view.context.startActivity(Intent(view.context, SettingActivity::class.java))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Works in two phases. First it reloads the AuthorItem properties named by the dirty bits and
     * re-registers observation on them. Then it pushes each item into its row, and finally it lets
     * every row execute its own bindings.
     */
    override fun executeBindings() {
        // Reading and zeroing the flags in one locked step means a change that lands while binding
        // is running sets fresh bits. A later pass picks those up instead of losing them.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val model = mViewModel
        var ruleItem: ProfileViewModel.AuthorItem? = null
        var draftItem: ProfileViewModel.AuthorItem? = null
        var agreeItem: ProfileViewModel.AuthorItem? = null
        var invitationItem: ProfileViewModel.AuthorItem? = null
        var settingItem: ProfileViewModel.AuthorItem? = null
        var commentItem: ProfileViewModel.AuthorItem? = null
        var collectItem: ProfileViewModel.AuthorItem? = null
        var historyItem: ProfileViewModel.AuthorItem? = null
        // 413014 is the union of every item mask below, and each item mask is that item's own
        // field bit plus 131072 and 262144. Example: after setViewModel the flags hold 131072, and
        // 131072 and 393218 is nonzero, so ruleItem is reloaded along with all the other items.
        if (0L != dirtyFlags and 413014L) {
            if (0L != dirtyFlags and 393218L) {
                ruleItem = if (model != null) model.ruleItem else null
                // updateRegistration under local id 1 moves observation to the new item, so a
                // later field 0 change on it reaches onFieldChange case 1 and sets bit 2. Ids 2,
                // 4, 6, 8, 10, 11 and 14 follow the same rule for the other items.
                updateRegistration(1, ruleItem)
            }
            if (0L != dirtyFlags and 393220L) {
                draftItem = if (model != null) model.draftItem else null
                updateRegistration(2, draftItem)
            }
            if (0L != dirtyFlags and 393232L) {
                agreeItem = if (model != null) model.agreeItem else null
                updateRegistration(4, agreeItem)
            }
            if (0L != dirtyFlags and 393280L) {
                invitationItem = if (model != null) model.invitationItem else null
                updateRegistration(6, invitationItem)
            }
            if (0L != dirtyFlags and 393472L) {
                settingItem = if (model != null) model.settingItem else null
                updateRegistration(8, settingItem)
            }
            if (0L != dirtyFlags and 394240L) {
                commentItem = if (model != null) model.commentItem else null
                updateRegistration(10, commentItem)
            }
            if (0L != dirtyFlags and 395264L) {
                collectItem = if (model != null) model.collectItem else null
                updateRegistration(11, collectItem)
            }
            if (0L != dirtyFlags and 409600L) {
                historyItem = if (model != null) model.historyItem else null
                updateRegistration(14, historyItem)
            }
        }
        // Each row is updated only under the same mask that loaded its item. An item left null
        // because its bits were clear is therefore never pushed into a row.
        if (0L != dirtyFlags and 393232L) {
            this.menuItem1.setAuthor(agreeItem)
        }
        // Only the full-rebind bit 262144 attaches listeners, so they are set once per
        // invalidateAll and not on every item change. The row-to-listener pairing here must match
        // what each row displays below, for example row 2 shows collectItem and opens collects.
        if (0L != dirtyFlags and 262144L) {
            this.menuItem1.getRoot().setOnClickListener(myLikeListener)
            this.menuItem2.getRoot().setOnClickListener(myCollectListener)
            this.menuItem3.getRoot().setOnClickListener(myCommentListener)
            this.menuItem4.getRoot().setOnClickListener(draftListener)
            this.menuItem5.getRoot().setOnClickListener(myRecentListener)
            this.menuItem6.getRoot().setOnClickListener(invitationListener)
            this.menuItem7.getRoot().setOnClickListener(communityListener)
            this.menuItem8.getRoot().setOnClickListener(settingsListener)
        }
        if (0L != dirtyFlags and 395264L) {
            this.menuItem2.setAuthor(collectItem)
        }
        if (0L != dirtyFlags and 394240L) {
            this.menuItem3.setAuthor(commentItem)
        }
        if (0L != dirtyFlags and 393220L) {
            this.menuItem4.setAuthor(draftItem)
        }
        if (0L != dirtyFlags and 409600L) {
            this.menuItem5.setAuthor(historyItem)
        }
        if (0L != dirtyFlags and 393280L) {
            this.menuItem6.setAuthor(invitationItem)
        }
        if (0L != dirtyFlags and 393218L) {
            this.menuItem7.setAuthor(ruleItem)
        }
        if (0L != dirtyFlags and 393472L) {
            this.menuItem8.setAuthor(settingItem)
        }
        // Each row runs any pending bindings of its own on every pass, whatever the flags here.
        // This applies the items just pushed through setAuthor in the same pass.
        executeBindingsOn(this.menuItem6)
        executeBindingsOn(this.menuItem7)
        executeBindingsOn(this.menuItem4)
        executeBindingsOn(this.menuItem3)
        executeBindingsOn(this.menuItem1)
        executeBindingsOn(this.menuItem2)
        executeBindingsOn(this.menuItem5)
        executeBindingsOn(this.menuItem8)
    }

    /**
     * Returns true if this binding or any row still has work. This binding's own flags are checked
     * under the lock; the rows are checked afterwards, outside it.
     */
    override fun hasPendingBindings(): Boolean {
        // Holding the lock keeps the read of mDirtyFlags consistent with the setters that update
        // it.
        synchronized(this) {
            if (0L != mDirtyFlags) return true
        }
        if (menuItem6.hasPendingBindings()) return true
        if (menuItem7.hasPendingBindings()) return true
        if (menuItem4.hasPendingBindings()) return true
        if (menuItem3.hasPendingBindings()) return true
        if (menuItem1.hasPendingBindings()) return true
        if (menuItem2.hasPendingBindings()) return true
        if (menuItem5.hasPendingBindings()) return true
        if (menuItem8.hasPendingBindings()) return true
        return false
    }

    /**
     * Replaces the flags with just the full-rebind bit rather than OR-ing it in. That is enough
     * because every mask in executeBindings includes 262144. The rows are invalidated before a
     * rebind is requested.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 262144L
        }
        menuItem6.invalidateAll()
        menuItem7.invalidateAll()
        menuItem4.invalidateAll()
        menuItem3.invalidateAll()
        menuItem1.invalidateAll()
        menuItem2.invalidateAll()
        menuItem5.invalidateAll()
        menuItem8.invalidateAll()
        requestRebind()
    }

    /**
     * Called when an object observed under localFieldId reports a change. Only fieldId 0 counts,
     * and it sets bit 1 shl localFieldId: for example, id 10 gives 1024, which the comment item
     * mask 394240 contains. The return value tells whether the change was recorded.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var _result: Boolean
        when (localFieldId) {
            0 -> {
                obj as ProfileAuthorBindingBase?
                _result = false
                // Case 0 is handled inline with bit 1 instead of through a helper; any other field
                // id leaves the flags untouched.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                        _result = true
                    }
                }
            }

            1 -> {
                obj as ProfileViewModel.AuthorItem?
                _result = onField1Changed(fieldId)
            }

            2 -> {
                obj as ProfileViewModel.AuthorItem?
                _result = onField2Changed(fieldId)
            }

            3 -> {
                obj as ProfileAuthorBindingBase?
                _result = onField3Changed(fieldId)
            }

            4 -> {
                obj as ProfileViewModel.AuthorItem?
                _result = onField4Changed(fieldId)
            }

            5 -> {
                obj as ProfileAuthorBindingBase?
                _result = onField5Changed(fieldId)
            }

            6 -> {
                obj as ProfileViewModel.AuthorItem?
                _result = onField6Changed(fieldId)
            }

            7 -> {
                obj as ProfileAuthorBindingBase?
                _result = onField7Changed(fieldId)
            }

            8 -> {
                obj as ProfileViewModel.AuthorItem?
                _result = onField8Changed(fieldId)
            }

            9 -> {
                obj as ProfileAuthorBindingBase?
                _result = onField9Changed(fieldId)
            }

            10 -> {
                obj as ProfileViewModel.AuthorItem?
                _result = onField10Changed(fieldId)
            }

            11 -> {
                obj as ProfileViewModel.AuthorItem?
                _result = onField11Changed(fieldId)
            }

            12 -> {
                obj as ProfileAuthorBindingBase?
                _result = onField12Changed(fieldId)
            }

            13 -> {
                obj as ProfileAuthorBindingBase?
                _result = onField13Changed(fieldId)
            }

            14 -> {
                obj as ProfileViewModel.AuthorItem?
                _result = onField14Changed(fieldId)
            }

            15 -> {
                obj as ProfileAuthorBindingBase?
                _result = onField15Changed(fieldId)
            }

            else ->
                _result = false
        }
        return _result
    }

    /**
     * The rows get the same owner, so observation inside them follows this screen's lifecycle too.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        menuItem6.setLifecycleOwner(lifecycleOwner)
        menuItem7.setLifecycleOwner(lifecycleOwner)
        menuItem4.setLifecycleOwner(lifecycleOwner)
        menuItem3.setLifecycleOwner(lifecycleOwner)
        menuItem1.setLifecycleOwner(lifecycleOwner)
        menuItem2.setLifecycleOwner(lifecycleOwner)
        menuItem5.setLifecycleOwner(lifecycleOwner)
        menuItem8.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Variable id 1 is the author and 46 is the view model. Any other id returns false, so the
     * caller knows the value was not applied.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var result = true
        if (1 == variableId) {
            setAuthor(value as AuthorBean?)
        } else {
            if (46 == variableId) {
                setViewModel(value as ProfileViewModel?)
            } else {
                result = false
            }
        }
        return result
    }

    /**
     * Stores the author used by the like and collect clicks, sets bit 65536, notifies observers of
     * property 1 and asks for a rebind.
     */
    public override fun setAuthor(value: AuthorBean?) {
        mAuthor = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 65536L
        }
        notifyPropertyChanged(1)
        requestRebind()
    }

    /**
     * Stores the model and sets bit 131072, which every item mask in executeBindings contains, so
     * the next pass reloads all eight items from it. Observers of property 46 are then notified.
     */
    public override fun setViewModel(value: ProfileViewModel?) {
        mViewModel = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 131072L
        }
        notifyPropertyChanged(46)
        requestRebind()
    }

    /**
     * Public entry point. mapBindings walks the root and fills a 21-slot array, using sIncludes
     * and sViewsWithIds to decide which slot each view or included binding lands in.
     */
    public constructor(root: View,
                bindingComponent: DataBindingComponent?) : this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 21,
                sIncludes, sViewsWithIds))

    /**
     * Each onFieldNChanged helper follows one rule: for fieldId 0 it sets bit 1 shl N under the
     * lock and returns true, and it ignores any other field id. Here N is 2, giving 4, the draft
     * item's own bit in mask 393220.
     */
    fun onField2Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
                return true
            }
        }
        return false
    }

    /**
     * N is 4, giving 16, the agree item's own bit in mask 393232.
     */
    fun onField4Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16L
                return true
            }
        }
        return false
    }

    fun onField6Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 64L
                return true
            }
        }
        return false
    }

    fun onField8Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 256L
                return true
            }
        }
        return false
    }

    fun onField10Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1024L
                return true
            }
        }
        return false
    }

    /**
     * N is 14, giving 16384, the history item's own bit in mask 409600.
     */
    fun onField14Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16384L
                return true
            }
        }
        return false
    }

    /**
     * N is 1, giving 2, the rule item's own bit in mask 393218.
     */
    fun onField1Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    fun onField3Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
                return true
            }
        }
        return false
    }

    fun onField5Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 32L
                return true
            }
        }
        return false
    }

    fun onField12Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4096L
                return true
            }
        }
        return false
    }

    fun onField13Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8192L
                return true
            }
        }
        return false
    }

    fun onField11Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2048L
                return true
            }
        }
        return false
    }

    fun onField15Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 32768L
                return true
            }
        }
        return false
    }

    fun onField9Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 512L
                return true
            }
        }
        return false
    }

    fun onField7Changed(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 128L
                return true
            }
        }
        return false
    }

    /**
     * Layout tables shared by every instance and read by mapBindings when the public constructor
     * runs.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(21)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // One name per include, in the same order as the slot and layout arrays passed next.
            val layouts = arrayOf("layout_author_others_item_new", "layout_author_others_item_new",
                "layout_author_others_item_new", "layout_author_others_item_new", "layout_author_others_item_new",
                "layout_author_others_item_new", "layout_author_others_item_new", "layout_author_others_item_new")
            // The container in slot 2 holds eight includes of the same row layout, which fill
            // slots 4 to 11 in the order given.
            sIncludes.setIncludes(2, layouts, intArrayOf(4, 5, 6, 7, 8, 9, 10, 11),
                intArrayOf(R.layout.layout_author_others_item_new, R.layout.layout_author_others_item_new,
                    R.layout.layout_author_others_item_new, R.layout.layout_author_others_item_new,
                    R.layout.layout_author_others_item_new, R.layout.layout_author_others_item_new,
                    R.layout.layout_author_others_item_new, R.layout.layout_author_others_item_new))
            // Maps view ids to the remaining slots 3 and 12 to 20. Slot 3, the bottom action view,
            // is what bindTabBar later wraps.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.bottom_action, 3)
            sViewsWithIds.put(R.id.root, 12)
            sViewsWithIds.put(com.mm.recorduisdk.R.id.tabcontent, 13)
            sViewsWithIds.put(R.id.maintab_bottom_container, 14)
            sViewsWithIds.put(R.id.tabwidget2, 15)
            sViewsWithIds.put(R.id.maintab_layout_shake, 16)
            sViewsWithIds.put(R.id.maintab_layout_feed, 17)
            sViewsWithIds.put(R.id.maintab_layout_chat, 18)
            sViewsWithIds.put(R.id.maintab_layout_profile, 19)
            sViewsWithIds.put(R.id.image_back, 20)
        }

        // Binds the included bottom tab bar; a missing required child view is an error.
        private fun bindTabBar(bindings: Array<Any?>): TabBarBinding? {
            // With no view in slot 3 the tab bar binding is null, not an error.
            val view = bindings[3] ?: return null
            val rootView = view as View
            // Each required child is looked up inside the slot-3 view. The first one that is
            // absent throws with its resource name, so a layout missing, for example,
            // tab_layout_topic fails here during construction.
            val ivPublish: View? = androidx.datastore.preferences.protobuf.c1_2.F(R.id.iv_publish, rootView)
            if ((ivPublish as FrameLayout?) == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.iv_publish))
            }
            val tabLayoutFind: View? = androidx.datastore.preferences.protobuf.c1_2.F(R.id.tab_layout_find, rootView)
            if ((tabLayoutFind as TabItemView?) == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tab_layout_find))
            }
            val tabLayoutMessage: View? = androidx.datastore.preferences.protobuf.c1_2.F(R.id.tab_layout_message, rootView)
            if ((tabLayoutMessage as TabItemView?) == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tab_layout_message))
            }
            val tabLayoutProfile: View? = androidx.datastore.preferences.protobuf.c1_2.F(R.id.tab_layout_profile, rootView)
            if ((tabLayoutProfile as TabItemView?) == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tab_layout_profile))
            }
            val tabLayoutTopic: View? = androidx.datastore.preferences.protobuf.c1_2.F(R.id.tab_layout_topic, rootView)
            if ((tabLayoutTopic as TabItemView?) == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tab_layout_topic))
            }
            val tabWidget: View? = androidx.datastore.preferences.protobuf.c1_2.F(com.mm.recorduisdk.R.id.tabwidget, rootView)
            if ((tabWidget as LinearLayoutCompat?) == null) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(com.mm.recorduisdk.R.id.tabwidget))
            }
            // The slot-3 view is cast to ConstraintLayout without a null-safe check, so that view
            // must be a ConstraintLayout.
            return TabBarBinding((rootView as ConstraintLayout),
                (ivPublish as FrameLayout),
                (tabLayoutFind as TabItemView),
                (tabLayoutMessage as TabItemView),
                (tabLayoutProfile as TabItemView),
                (tabLayoutTopic as TabItemView))
        }
    }
}
