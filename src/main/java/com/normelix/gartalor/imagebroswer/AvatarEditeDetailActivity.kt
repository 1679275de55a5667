/*
 * Browses the style entries of one avatar group held in the shared AvatarCache, with horizontal
 * paging turned off. initData picks the group from the intent position and takes its styleDetail
 * list, and onImageSelected shows the current entry's style title in the index text. The top bar
 * comes from a ViewStub, and its close and save views, plus the reset view, are wired to click
 * listeners that receive a numeric code and this activity. Save and reset appear only when
 * "ImageDetail_KEY_CAN_DEL" is 1. applyAvatarItem writes a chosen item's fields back into the
 * cached group, so changes are visible to other readers of AvatarCache.
 */
package com.normelix.gartalor.imagebroswer

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import androidx.viewpager.widget.PagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.avatar.AvatarCache
import app.avatar.task.AvatarDeleteWrapper
import app.imagebrowser.AvatarPagerAdapter
import app.ui2.DisplayUtils
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.profile.avatar.data.AvatarItemData
import com.talvetra.framework.view.viewpager.ScrollViewPager
import com.yo.wrapper_imagebrowser.BaseImageBrowserActivity

class AvatarEditeDetailActivity : BaseImageBrowserActivity<ScrollViewPager>() {
    /**
     * Obtained lazily from a ViewModelProvider scoped to this activity, so it is created on first
     * access and survives configuration changes.
     */
    val viewModel: AvatarDeleteWrapper by lazy {
        ViewModelProvider(this).get(
            AvatarDeleteWrapper::class.java
        )
    }

    /**
     * Stays empty when the requested group position is out of range, in which case onImageSelected
     * never sets a title.
     */
    var styleDetails: MutableList<AvatarItemData> = mutableListOf()

    // 选择的形象位置
    var selectedGroupPosition = 0

    var emptyView: View? = null

    private var closeView: View? = null

    var saveView: View? = null

    private var resetView: View? = null

    override fun initData() {
        // A missing extra selects the first group.
        selectedGroupPosition = intent.getIntExtra("KEY_AVATAR_GROUP_POSITION", 0)
        // Bounds guard: with 3 cached groups, position 3 leaves styleDetails empty instead of
        // throwing.
        if (selectedGroupPosition < AvatarCache.avatarList.size) {
            styleDetails = AvatarCache.avatarList[selectedGroupPosition].styleDetail
        }
    }

    override fun initTopBar() {
        // A ViewStub can be inflated only once, so the top bar views are looked up only on the
        // first call.
        if (topBar == null) {
            findViewById<ViewStub>(R.id.stub_feed_title).inflate().let {
                topBar = it.findViewById(R.id.include_browser_top)
                indexTextView = it.findViewById(R.id.include_feed_tv_index)
                closeView = topBar.findViewById<View>(R.id.view_close)
                saveView = topBar.findViewById(R.id.view_save)
                saveView?.let { save ->
                    save.visibility =
                        if (intent.getIntExtra("ImageDetail_KEY_CAN_DEL", DEFAULT_INDEX) == 1) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }
        }

        // Listeners are attached outside the inflate guard, so they are re-set on every call using
        // the views found earlier.
        closeView?.setOnClickListener(
            SwitchClickListener(
                6,
                this
            )
        )

        saveView?.setOnClickListener(
            DispatchingClickListener(
                5,
                this
            )
        )

        // Pushes the top bar below the status bar by setting its top margin to the status bar
        // height; reassigning layoutParams makes the view lay out again with the new margin.
        val layoutParams = topBar?.layoutParams
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            DisplayUtils.getStatusBarHeight(this)
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            topBar?.layoutParams = layoutParams
        }

    }

    override fun initViews() {
        super.initViews()

        resetView = findViewById(R.id.view_reset)

        resetView?.setOnClickListener(
            ViewClickDispatcher(
                5,
                this
            )
        )
        // Same rule as the save view: visible only when the delete extra is 1.
        resetView?.let {
            it.visibility =
                if (intent.getIntExtra("ImageDetail_KEY_CAN_DEL", DEFAULT_INDEX) == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        emptyView = findViewById(R.id.view_empty)
        // Disables horizontal scrolling on the pager.
        viewPager.setScrollHorizontalEnabled(false)

    }


    override fun onImageSelected(position: Int, view: View?) {
        // Ignores positions outside styleDetails; a null extra or styleTitle sets null text, which
        // clears the index view.
        if (position < styleDetails.size && styleDetails.size > 0) {
            indexTextView.text = styleDetails[position].extra?.styleTitle
        }
    }

    override fun initWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Setting systemUiVisibility to 0 clears any earlier system UI flags before the
        // translucent bars are requested.
        window.decorView.systemUiVisibility = 0
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    override fun initObservers() {
        // no-op
    }

    override fun onLoadComplete() {
        // no-op
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_avatar_edite_imagebrowser
    }

    override fun createAdapter(): PagerAdapter {
        // The adapter pages over the base class's imageList, not styleDetails, so the two lists
        // must line up for titles to match pages.
        return AvatarPagerAdapter(this, this, imageList)
    }

    override fun requestData() {
       // no-op
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Overwrites guid, urls and style of the cached group at selectedGroupPosition in memory,
     * leaving its other fields as they were; does nothing when the position is out of range.
     */
    fun applyAvatarItem(avatarItemData: AvatarItemData) {
        avatarItemData.let {
            if (selectedGroupPosition < AvatarCache.avatarList.size) {
                // 本地更新
                AvatarCache.avatarList[selectedGroupPosition].let { data ->
                    data.avatarGuid = it.avatarGuid
                    data.avatarUrl = it.avatarUrl
                    data.style = it.style
                    data.avatarLargeUrl = it.avatarLargeUrl
                }
            }
        }


    }

}
