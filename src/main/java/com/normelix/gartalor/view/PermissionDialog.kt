/*
 * Shows a cancelable permission dialog whose content is a single title, pinned to the top of the
 * screen at 90% of its width. A caller creates the dialog, then calls showInFragment or
 * showInActivity. Each stores the title in a field and in the fragment arguments, then hands the
 * dialog to a fragment manager. onCreateView inflates the layout and builds the binding,
 * onViewCreated copies the stored title into it, and onStart sizes and positions the window.
 */
package com.normelix.gartalor.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.datastore.preferences.protobuf.c1_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.PermissionDialogBinding
import app.dimen.UiUtils
import com.ralrarix.mln.kit.wrapper_fundamental.R

class PermissionDialog : DialogFragment() {

    private lateinit var viewBinding: PermissionDialogBinding
    private var title: String = ""

    private fun storeTitle(title: String) {
        this.title = title
        // Arguments are created on first use and then reused, so the title survives the framework
        // recreating the fragment, when the title field falls back to its empty default.
        val args = arguments ?: Bundle().also { arguments = it }
        args.putString(ARG_TITLE, title)
    }

    private companion object {
        const val ARG_TITLE = "permission_dialog_title"
    }

    override fun getTheme(): Int {
        return R.style.permission_dialog_style
    }

    /**
     * Uses the child fragment manager of fg, and only while fg is added; otherwise nothing is
     * shown. Any exception from storing the title or showing the dialog is caught and ignored, so
     * the caller gets no signal.
     */
    fun showInFragment(fg: Fragment, title: String, tag: String) {
        try {
            if (fg.isAdded) {
                val fragmentManager = fg.childFragmentManager
                // The title must be stored before showing, because onViewCreated copies it
                // into the view.
                storeTitle(title)
                UiUtils.showDialogSafely(this, fragmentManager, tag)
            }
        } catch (e: Exception) {
        }
    }

    fun showInActivity(activity: FragmentActivity, title: String, tag: String) {
        try {
            // A finishing activity gets no dialog, and the call returns without error.
            if (!activity.isFinishing) {
                val fragmentManager = activity.supportFragmentManager
                storeTitle(title)
                UiUtils.showDialogSafely(this, fragmentManager, tag)
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_permission, container, false)
        val titleId = R.id.tv_title
        // A missing title view ends inflation with an exception naming the resource, instead of a
        // null access later.
        val titleView = c1_2.F(titleId, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(titleId)))
        val layout = view as FrameLayout
        viewBinding = PermissionDialogBinding(layout, titleView)
        return layout
    }

    override fun onStart() {
        super.onStart()
        if (isAdded) {
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setCancelable(true)
            // The width is 90% of the screen width in pixels, truncated. On a 1080 px wide display
            // the window is 972 px wide, and its height wraps the content.
            val screenWidth: Int = (requireContext().resources.displayMetrics.widthPixels * 0.9).toInt()
            dialog?.window?.setGravity(Gravity.TOP)
            dialog?.window?.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments take priority because they are restored after recreation; the field is the
        // fallback when no title was stored there.
        viewBinding.titleView.text = arguments?.getString(ARG_TITLE) ?: title
    }
}
