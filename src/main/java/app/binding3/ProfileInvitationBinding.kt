/*
 * Binds a profile layout to a ProfileViewModel and opens NewInvitationActivity when the setting
 * button is clicked. Every state change goes through mDirtyFlags under a lock on this binding.
 * setViewModel ORs in 0x1 and invalidateAll writes 0x2. executeBindings takes and clears the
 * flags, and it acts only on 0x2, by attaching mCallback. mCallback sends clicks back to
 * onIndexedClick, which does nothing until a view model has been set.
 */
package app.binding3

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.click3.IndexedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.profile.ProfileListView
import com.normelix.gartalor.local.profile.ProfileViewModel
import com.normelix.gartalor.ui.invitation.NewInvitationActivity

/**
 * Slots 2 and 3 come from sViewsWithIds. Slot 1 is settingButton and slot 0 is the root.
 */
class ProfileInvitationBinding private constructor(f: DataBindingComponent?, view: View, os: Array<Any?>) : ProfileBinding(f, view, os[3] as AppCompatImageView?, os[1] as AppCompatImageView?, os[2] as ProfileListView?), IndexedClickListener.OnIndexedClickListener {
    /**
     * Reading under the same lock that the writers use keeps this check consistent with
     * setViewModel and executeBindings running on other threads.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. When the constructor calls it, the initial all-ones
            // value is narrowed to just the full-rebind bit.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // No observable is registered, so field-change events never mark this binding dirty.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Id 46 is the only variable this binding accepts. Any other id returns false so the
        // caller knows the id was not handled here.
        if (46 == variableId) {
            setViewModel(variable as ProfileViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: ProfileViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(46)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        // Taking the flags and clearing them in one locked step means a bit set by a setter during
        // this pass stays in place for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // The listener is attached only on a full invalidation. It reads viewModel at click time,
        // so it does not need rebinding when the model changes.
        if (dirtyFlags and 0x2L != 0x0L) {
            this.settingButton.setOnClickListener(mCallback)
        }
    }

    override fun onIndexedClick(index: Int, view: View) {
        val viewModel = this.viewModel
        // A click made before any view model is set is ignored.
        if (viewModel != null) {
            // Opens the invitation screen
            val context = view.context
            context.startActivity(Intent(context, NewInvitationActivity::class.java))
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // These entries map layout ids to the slots that the constructor casts into the
            // parent's parameters.
            sViewsWithIds.put(R.id.profile_list, 2)
            sViewsWithIds.put(R.id.image_drawer, 3)
        }
    }

    var mDirtyFlags: Long = -0x1
    val mCallback: IndexedClickListener
    constructor(view: View, f: DataBindingComponent?) : this(f, view, ViewDataBinding.mapBindings(f, view, 4, null, sViewsWithIds))

    init {
        this.settingButton.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Index 1 is the only index created here, so onIndexedClick can ignore it.
        mCallback = IndexedClickListener(this, 1)
        invalidateAll()
    }
}
