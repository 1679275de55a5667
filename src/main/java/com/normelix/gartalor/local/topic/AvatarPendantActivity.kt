/*
 * Shows a three-column grid of avatar frames loaded from the decorator listing request and
 * previews the tapped frame on the user's avatar above a wear or remove button. After the binding
 * is built, init reads the avatar id and launch source, starts the request and wires observers.
 * Each list emission fills frames and the adapter, and adapter taps return through onItemClick.
 * selectedFrame and preview are shared by the list observer, onItemClick and updatePendantView,
 * which redraws the avatar and button from them. Back navigation shows a one-time dialog unless
 * the source is the profile editor.
 */
package com.normelix.gartalor.local.topic

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.RemainAvatarWidgetDialog
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import com.normelix.gartalor.view.AvatarWidgetView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.binding3.AvatarListBinding
import app.dimen.UiUtils
import app.topic.AvatarPendantAdapter
import app.topic.PendantViewModel
import app.topic.LiveDataObserver
import com.galravan.photonim.imbase.session.DispatchingClickListener
import app.topic.CommonListResultHandler
import app.topic.FeedLoadErrorHandler2
import app.net.GartalorApi
import api.DecoratorApi
import prefs.SpUtils
import app.login.UserSession

class AvatarPendantActivity : BaseBindingActivity<AvatarListBinding>(), AvatarPendantAdapter.ItemClickListener {

    var viewModel: PendantViewModel? = null
    /**
     * Passed to setAvatar on every redraw; set by the list observer and by each tap.
     */
    var selectedFrame: AvatarFrame? = null
    val frames = arrayListOf<AvatarFrame>()
    private var userId = ""
    private var source = ""
    /**
     * Starts true so the first render after loading shows the widget; afterwards it mirrors the
     * last tapped frame's isPreview.
     */
    var preview = true

    /**
     * Looks up each required child in a fixed order; id always names the lookup in progress, so
     * the exception reports the first missing view. pendant_preview_text is required but not kept
     * in the binding.
     */
    override fun createViewBinding(): AvatarListBinding {
        val view = layoutInflater.inflate(R.layout.activity_avatar_pendant, null, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.avatar_view
        val avatarView = c1_2.F(R.id.avatar_view, view) as AvatarWidgetView?
        if (avatarView != null) {
            id = R.id.common_tool_bar_view
            val toolbar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
            if (toolbar != null) {
                id = R.id.finish_btn
                val title = c1_2.F(R.id.finish_btn, view) as TextView?
                if (title != null) {
                    id = R.id.pendant_preview_text
                    if (c1_2.F(R.id.pendant_preview_text, view) as TextView? != null) {
                        id = R.id.recyclerView
                        val recyclerView = c1_2.F(R.id.recyclerView, view) as RecyclerView?
                        if (recyclerView != null) {
                            return AvatarListBinding(view as RelativeLayout, avatarView, toolbar, title, recyclerView)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example a missing toolbar reports
        // common_tool_bar_view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Built with the activity as click listener; as a property initializer it exists before init,
     * where the span lookup and decoration read it.
     */
    val adapter = AvatarPendantAdapter(this)

    override fun init() {
        userId = UserSession.getProfileAvatar()
        source = intent.getStringExtra("pendant_source").orEmpty()
        viewModel = ViewModelProvider(this).get(PendantViewModel::class.java)

    viewModel?.let { model ->
        val params = mapOf(
            "index" to model.pageIndex.toString(),
            "count" to model.pageSize.toString(),
            "type" to "2"
        )
        // The block yields the body's data, or null when the response has no body.
        model.launchApiWithCallbacks(
            block = { GartalorApi.createService(DecoratorApi::class.java).listDecorators(params).execute().body()?.data() },
            onSuccess = CommonListResultHandler(model),
            onFailure = FeedLoadErrorHandler2(model)
        )
    }
        (viewBinding as AvatarListBinding).toolbar.setTitleRes(R.string.str_avatar_pendant_title)

    // A null value or null lists falls through to the elvis on the next step and returns with
    // nothing changed; only a non-null empty list shows the empty view.
    viewModel?.avatarFrameListLiveData?.observe(this) { t ->
        if (t?.lists?.isEmpty() == true) {
            setEmptyView(R.layout.view_empty_default_loading, "")
            return@observe
        }
        frames.addAll(t?.lists ?: return@observe)

        // Keeps the last frame that is both selected and previewable; with no match selectedFrame
        // keeps its earlier value, null at first.
        for (item in frames) {
            if (item.selected && item.isPreview) {
                selectedFrame = item
            }
        }

        adapter.addAll(item = frames)
        // Passes false for selection, so the button shows the wear label after every load.
        updatePendantView(preview, false)
    };
    // The frame the server answers to a wear or remove tap redraws the preview and the cells.
    viewModel?.avatarFrameLiveData?.observe(this, LiveDataObserver(0, this))
    // Three spans per row: items of view type 1 take two, others one, so a type-1 item and one
    // other item share a row.
    val layoutManager = GridLayoutManager(this, 3)

    layoutManager.apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 1) 2 else 1
            }
        }
    }
    (viewBinding as AvatarListBinding).recyclerView.layoutManager = layoutManager
    (viewBinding as AvatarListBinding).recyclerView.adapter = adapter
    (viewBinding as AvatarListBinding).recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Adds 80dp below the last item only. With an empty adapter the last index is -1, the
            // same value getChildAdapterPosition returns for a view with no position.
            if (itemPosition == adapter.itemCount -1) {
                outRect.bottom = UiUtils.dpToPx(80);
            } else {
                outRect.bottom = 0;
            }
        }
    })
    // The wear / remove button sends the previewed frame to the server.
    (viewBinding as AvatarListBinding).title.setOnClickListener(DispatchingClickListener(25, this))
    }

    /**
     * The first back press from any other source stores the flag and shows the dialog instead of
     * leaving; later presses leave. The profile editor source always leaves.
     */
    override fun onBackPressed() {
        var hasBackDialog = SpUtils.getBoolean("is_xg_widget_has_dialog", false)
        if (hasBackDialog || TextUtils.equals(source, "ProfileEditActivity")) {
            super.onBackPressed()
        } else {
            SpUtils.putValue(true, "is_xg_widget_has_dialog")
            RemainAvatarWidgetDialog(this).show()
        }
    }

    override fun onItemClick(pendantInfo: AvatarFrame) {
        selectedFrame = pendantInfo
        preview = pendantInfo.isPreview
        updatePendantView(pendantInfo.isPreview, pendantInfo.selected)
    }

    /**
     * Leaves only while the current frame is previewable, and goes through onBackPressed so the
     * one-time dialog rule still applies.
     */
    private fun handleFinishBtnClick() {
        if (preview) {
            onBackPressed()
        }
    }

    /**
     * Label is remove when selected, wear otherwise. INVISIBLE keeps the widget's space.
     * Previewable and selected gives a white bordered button, previewable only gives purple, and
     * non-previewable gives a grey button with faded text.
     */
    fun updatePendantView(isPreview: Boolean, isSelected: Boolean) {
            var btnTxt = getString(R.string.str_wear_immediately)
            if (isSelected){
                 btnTxt = getString(R.string.str_remove_pendant)
            }
            (viewBinding as AvatarListBinding).title.text = btnTxt
            (viewBinding as AvatarListBinding).avatarView.setAvatar(userId, selectedFrame)
            (viewBinding as AvatarListBinding).avatarView.avatarWidgetView.visibility = if (isPreview) View.VISIBLE else View.INVISIBLE
            if (isPreview) {
                (viewBinding as AvatarListBinding).title.setTextColor(getColor(R.color.black))
                (viewBinding as AvatarListBinding).title.background = if (isSelected) getDrawable(R.drawable.bg_20dp_corner_white_color_3dp_black10_border) else getDrawable(R.drawable.bg_20dp_corner_brand_purple_color)
            } else {
                (viewBinding as AvatarListBinding).title.background = getDrawable(R.drawable.bg_20dp_corner_e6e4da_color)
                (viewBinding as AvatarListBinding).title.setTextColor(getColor(R.color.black_30))
            }

    }
    companion object {
        const val INITIAL_VALUE = 0
    }
}
