/*
 * A screen that shows one daily item, with close, share, favorite, favorite-list and publish
 * controls. It draws behind the status bar and pushes the close button below it. createViewBinding
 * inflates activity_day_sticker and checks every required view, throwing with the resource name of
 * the first one missing. onCreate then wires each control to a debounced handler, and each
 * onResume asks the view model for data again. onCaptureStart and onCaptureEnd hide and restore
 * the favorite checkbox around a capture, and a pending daily widget dialog can be shown once on
 * the next resume.
 */
package com.normelix.gartalor.ui.torletra

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import app.binding3.ConstraintItemBinding
import app.binding3.PostDetailBinding
import app.color.DebouncedClickListener
import app.dimen.UiUtils
import app.dispatch4.ActionRunnable
import app.guide.DispatchClickListener
import app.topic.ClickHandler
import app.ui2.DisplayUtils
import app.ui3.setMargins2
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.DailyWidgetDialog
import com.talvetra.momo.android.view.RoundCornerFrameLayout
import torletra.ApiErrorLogger
import torletra.BaseShareFragment
import torletra.CollectListBlock
import torletra.TorleTraBeanHandler
import torletra.TorleTraBinder
import torletra.TorleTraViewModel
import torletra.EmptyCallback
import torletra.OpenDailyQuestionAction
import torletra.ViewClickListener
import androidx.viewbinding.ViewBinding

class TorleTraAct : BaseShareFragment<PostDetailBinding>() {

    /**
     * Assigned in init through ViewModelProvider, so it is scoped to this screen; reading it
     * before init runs throws because it is lateinit.
     */
    lateinit var viewModel: TorleTraViewModel
    /**
     * Nothing here sets it to true; onResume clears it before showing the dialog, so each time it
     * is set, the dialog is attempted on one resume only.
     */
    var showDialogOnResume = false

    /**
     * Every touch on the window hides the goto tip before normal dispatch, so the tip is gone
     * after the first touch; the event itself is still passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val gotoTip = viewBinding.gotoTip
        gotoTip.visibility = View.GONE
        // The same visibility change is reported to VdsAgent right after the real change; the
        // capture hooks below follow the same pattern.
        VdsAgent.onSetViewVisibility(gotoTip, View.GONE)
        return super.dispatchTouchEvent(ev)
    }

    override fun init() {
        viewModel = ViewModelProvider(this)[TorleTraViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout draws under the status bar, so the close button needs its own top margin; for
        // example, a 72 px status bar plus 14 dp at density 3 (42 px) gives 114 px.
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        viewBinding.closeView.setMargins2(top = statusBarHeight + UiUtils.dpToPx(14))

        // The base class's contentView is set to the root of the nested content binding, not to
        // the whole activity root.
        contentView = viewBinding.contentView.contentView

        // Each of these four controls gets an inner listener built from an integer code and this
        // screen, wrapped in DebouncedClickListener.
        viewBinding.gotoPublish.setOnClickListener(DebouncedClickListener(DispatchClickListener(13, this)))

        viewBinding.closeView.setOnClickListener(DebouncedClickListener(ClickDispatcher(28, this)))

        viewBinding.shareView.setOnClickListener(DebouncedClickListener(ViewClickListener(0, this)))

        viewBinding.rightFavorite.setOnClickListener(DebouncedClickListener(ClickHandler(6, this)))

        // rightFavoriteList is the only control wired through UiUtils.setThrottledClickListener
        // instead of a DebouncedClickListener.
        UiUtils.setThrottledClickListener(viewBinding.rightFavoriteList, OpenDailyQuestionAction(this))

        // These flags let the window lay out fullscreen behind a transparent status bar, which is
        // why the close button's top margin is added above.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        window.statusBarColor = Color.TRANSPARENT
        // Only the navigation bar gets an opaque dark color; the status bar stays see-through.
        window.navigationBarColor = Color.parseColor("#0F0F0F")
        setStatusBarTheme(true)

        // Posting to the root runs ActionRunnable later on the UI thread, after onCreate has
        // returned, instead of inline.
        viewBinding.root.post(ActionRunnable(14, this))
    }

    override fun onResume() {
        super.onResume()

        // The success and failure wrappers both receive the same EmptyCallback instance.
        val onSuccess = TorleTraBinder(this)
        val onFail = EmptyCallback

        // This runs on every resume, so the data is requested again each time the screen comes
        // back to the foreground.
        viewModel.launchApiWithCallbacks(
            block = CollectListBlock(viewModel, null),
            onSuccess = TorleTraBeanHandler(onFail, onSuccess),
            onFailure = ApiErrorLogger(onFail)
        )

        if (showDialogOnResume) {
            showDialogOnResume = false
            DailyWidgetDialog.WidgetDialogLauncher.showIfNeeded(this)
        }
    }

    /**
     * The checks run in a fixed order, and the first view that is missing decides the error. id
     * follows the top-level views and childId follows the views inside content_view, so the
     * message names the exact missing view.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_day_sticker, null, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.bg_bottom
        // With the labeled run, a failure after the content block can jump out to the top-level
        // error at the bottom.
        run lookup@{
            // bg_bottom is only checked for presence; it is not passed into the binding.
            if ((c1_2.F(R.id.bg_bottom, view) as ImageView?) != null) {
                id = R.id.bg_top
                val bgTop = c1_2.F(R.id.bg_top, view) as ImageView?
                if (bgTop != null) {
                    id = R.id.close_view
                    val closeView = c1_2.F(R.id.close_view, view) as ImageView?
                    if (closeView != null) {
                        id = R.id.content_view
                        val contentRoot = c1_2.F(R.id.content_view, view) as View?
                        if (contentRoot != null) {
                            // The content children are resolved against contentRoot, not the
                            // activity root, and their ids go into childId.
                            var childId = R.id.content_img
                            val contentImg = c1_2.F(R.id.content_img, contentRoot) as ImageView?
                            if (contentImg != null) {
                                // contentRoot is cast to ConstraintLayout only after content_img
                                // is found, and then serves as both the root and a field of
                                // ConstraintItemBinding.
                                val contentLayout = contentRoot as ConstraintLayout
                                childId = R.id.day_view
                                val dayView = c1_2.F(R.id.day_view, contentRoot) as AppCompatTextView?
                                if (dayView != null) {
                                    childId = R.id.favorite_view
                                    val favoriteView = c1_2.F(R.id.favorite_view, contentRoot) as CheckBox?
                                    if (favoriteView != null) {
                                        childId = R.id.logo
                                        // logo is checked for presence only and is not stored in
                                        // the binding.
                                        if ((c1_2.F(R.id.logo, contentRoot) as RoundCornerFrameLayout?) != null) {
                                            childId = R.id.month_view
                                            val monthView = c1_2.F(R.id.month_view, contentRoot) as AppCompatTextView?
                                            if (monthView != null) {
                                                childId = R.id.week_view
                                                val weekView = c1_2.F(R.id.week_view, contentRoot) as AppCompatTextView?
                                                if (weekView != null) {
                                                    // The nested content binding is complete here,
                                                    // before any of the remaining top-level views are
                                                    // looked up.
                                                    val contentBinding = ConstraintItemBinding(
                                                        contentLayout, contentImg, contentLayout, dayView,
                                                        favoriteView, monthView, weekView
                                                    )
                                                    id = R.id.goto_publish
                                                    val gotoPublish = c1_2.F(R.id.goto_publish, view) as TextView?
                                                    if (gotoPublish != null) {
                                                        id = R.id.goto_tip
                                                        val gotoTip = c1_2.F(R.id.goto_tip, view) as ImageView?
                                                        if (gotoTip != null) {
                                                            id = R.id.right_favorite
                                                            val rightFavorite = c1_2.F(R.id.right_favorite, view) as ImageView?
                                                            if (rightFavorite != null) {
                                                                id = R.id.right_favorite_list
                                                                val rightFavoriteList =
                                                                    c1_2.F(R.id.right_favorite_list, view) as ImageView?
                                                                if (rightFavoriteList != null) {
                                                                    id = R.id.share_view
                                                                    val shareView = c1_2.F(R.id.share_view, view) as Button?
                                                                    if (shareView != null) {
                                                                        id = R.id.title
                                                                        // title and title_desc are checked for presence
                                                                        // only; PostDetailBinding does not take them.
                                                                        if ((c1_2.F(R.id.title, view) as TextView?) != null) {
                                                                            id = R.id.title_desc
                                                                            if ((c1_2.F(R.id.title_desc, view) as TextView?) != null) {
                                                                                return PostDetailBinding(
                                                                                    view as ConstraintLayout, bgTop,
                                                                                    closeView, contentBinding, gotoPublish,
                                                                                    gotoTip, rightFavorite,
                                                                                    rightFavoriteList, shareView
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // This is reached only when the content block
                                                    // succeeded but a later top-level view such as
                                                    // share_view is missing; id then already holds that
                                                    // view's id for the error below.
                                                    return@lookup
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when a content child is missing; for example, with no
                            // month_view, childId is month_view and the message names that view.
                            val resourceName = contentRoot.resources.getResourceName(childId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                }
            }
        }
        // Reached for a missing top-level view; for example, with no close_view, id is still
        // close_view when the lookup stops.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Brings back the favorite checkbox that onCaptureStart hid.
     */
    override fun onCaptureEnd() {
        val favoriteView = viewBinding.contentView.favoriteView
        favoriteView.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(favoriteView, View.VISIBLE)
    }

    /**
     * The favorite checkbox is removed from layout (GONE) while a capture runs, until
     * onCaptureEnd.
     */
    override fun onCaptureStart() {
        val favoriteView = viewBinding.contentView.favoriteView
        favoriteView.visibility = View.GONE
        VdsAgent.onSetViewVisibility(favoriteView, View.GONE)
    }
}
