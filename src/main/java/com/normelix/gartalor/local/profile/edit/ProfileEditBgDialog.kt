/*
 * Shows the profile covers as a two-column grid in a bottom-sheet dialog and tracks which one the
 * user taps. The constructor inflates the layout, makes the sheet open at its full height, copies
 * covers into the adapter's list, and attaches the grid layout and spacing. The adapter reports
 * taps through onCoverSelected, which stores the tapped id, restyles every bound cell and records
 * selectedIndex for the cell that matches. The confirm button is handed to SwitchClickListener
 * with code 21 and this dialog.
 */
package com.normelix.gartalor.local.profile.edit

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dimen.UiUtils
import app.profile2.GridSpacingDecoration
import app.profile2.ProfileCoverAdapter

import com.galravan.photonim.imbase.session.SwitchClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.normelix.gartalor.R
import com.normelix.gartalor.local.profile.ProfileViewModel
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCover

import app.ui2.ViewUtils2

/**
 * Takes the host activity so that the ViewModel lookup is scoped to it. covers is both the list
 * the grid shows and the list onCoverSelected searches by index.
 */
class ProfileEditBgDialog(activity: ProfileEditActivity, val covers: List<ProfileCover>):BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog),
    ProfileCoverAdapter.OnCoverSelectedListener {

    companion object{
        const val DEFAULT_POSITION : Int = 0
    }

    /**
     * Updated only when a tap matches a cell that is currently bound, so it can stay 0 after a
     * tap.
     */
    var selectedIndex : Int = DEFAULT_POSITION
    /**
     * Empty until the first onCoverSelected call.
     */
    var selectedId: String = ""

    /**
     * Stays null if the design_bottom_sheet frame is not found, because it is assigned only inside
     * that block.
     */
    var recyclerView: RecyclerView? = null;
    /**
     * Built from the activity's ViewModelProvider, so it is the same instance the activity gets
     * for ProfileViewModel.
     */
    val viewModel :ProfileViewModel?



    init {
        var adapter = ProfileCoverAdapter(this)
        selectedId = ""
        // The content must be set before the findViewById calls below, or they find nothing.
        setContentView(View.inflate(activity, R.layout.layout_profile_edit_bg_dialog, null))

        viewModel = ViewModelProvider(activity).get(ProfileViewModel::class.java)

        // The container height and the peek height are both 612, so the sheet opens fully rather
        // than half collapsed.
        val frameLayout = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        frameLayout?.let {
            it.layoutParams.let {
                it.height = UiUtils.dpToPx(612)
                frameLayout.layoutParams = it
            }

            BottomSheetBehavior.from(frameLayout).apply {
                setPeekHeight(UiUtils.dpToPx(612))
            }
            getWindow()?.setNavigationBarColor(ViewUtils2.getColor2(R.color.white))

            recyclerView = findViewById<RecyclerView>(R.id.recyclerView)?.apply {
                setAdapter(adapter)
            }
            // The adapter keeps its own list, filled in the same order as covers, so adapter
            // positions match the indices used in onCoverSelected. An empty covers leaves the grid
            // empty.
            adapter?.apply {
                val list = this.covers
                list.clear()
                if (this@ProfileEditBgDialog.covers.isNotEmpty()) {
                    list.addAll(this@ProfileEditBgDialog.covers)
                }
                notifyDataSetChanged()
            }
            // The two-column manager and the 11 spacing decoration are attached before the first
            // layout pass.
            val spanCount = 2
            val layoutManager = GridLayoutManager(context, spanCount)

            // 添加自定义ItemDecoration来调整间距
            recyclerView?.apply {
                val horizontalSpacing = UiUtils.dpToPx(11) // 间距为11dp
                addItemDecoration(GridSpacingDecoration(horizontalSpacing))
            }

            recyclerView?.apply {
                this.layoutManager = layoutManager
            }
        }

        findViewById<TextView?>(R.id.text_confirm)?.run {
            setOnClickListener(SwitchClickListener(21, this@ProfileEditBgDialog));
        }

    }

    override fun onCoverSelected(profileCover: ProfileCover) {
        this.selectedId = profileCover.id;
        // Returns early when no cells are attached; selectedId is still saved.
        if ((recyclerView?.childCount ?: 0) <= 0) {
            return;
        }
        // Only bound positions get a holder; the rest are skipped and are not restyled here.
        for (i in covers.indices) {
            // 未布局的位置返回 null，直接跳过
            recyclerView?.findViewHolderForAdapterPosition(i)?.itemView
                ?.takeIf { View -> View is ConstraintLayout }
                ?.apply {
                    val cover = covers[i]
                    // The matching cell gets padding 5 and the purple border, and every other
                    // bound cell gets padding 1 and the thin border. For example, tapping the
                    // cover at index 3 while its cell is bound sets selectedIndex to 3.
                    if (TextUtils.equals(cover.id, selectedId)) {
                        findViewById<FrameLayout>(R.id.image_layout).apply {
                            setPadding(UiUtils.dpToPx(5), UiUtils.dpToPx(5), UiUtils.dpToPx(5), UiUtils.dpToPx(5))
                            background = ViewUtils2.getDrawable2(R.drawable.bg_20dp_corner_5dp_brand_purple_2dp_whitle_border)
                        }
                        this@ProfileEditBgDialog.selectedId = cover.id
                        selectedIndex = i
                    }else{
                        findViewById<FrameLayout>(R.id.image_layout).apply {
                            setPadding(UiUtils.dpToPx(1), UiUtils.dpToPx(1), UiUtils.dpToPx(1), UiUtils.dpToPx(1))
                            background = ViewUtils2.getDrawable2(R.drawable.bg_20dp_corner_1dp_black7_border)
                        }
                    }
                }
        }
    }




    /**
     * Adds nothing to the base dialog; all view setup happens in init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
