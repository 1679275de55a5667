/*
 * Shows a bottom sheet whose pager moves through the pages of a GuideResourceList, one
 * VideoPrimaryView per page. init sets the layout, onCreate looks up and wires the views, and
 * onStart opens the sheet fully and registers a callback that dismisses it on collapse. The
 * adapter shares the dialog's page list and gets each page image from Glide, then posts a
 * GuideVideoPlayTask. GuidePageChangeCallback receives both the dialog and the adapter.
 */
package com.normelix.gartalor.local.publish.dialog

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.galravan.photonim.imbase.VideoPrimaryView
import app.color.DebouncedClickListener
import app.guide.GuidePageChangeCallback
import app.guide.GuideVideoPlayTask
import analytics.Analytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.normelix.gartalor.R
import java.io.File

/**
 * Bottom sheet that walks the user through a paged guide.
 */
class GuideDialog(val activity : Activity, val guideResources: GuideResourceList) :
    BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog) {

    companion object {
        /**
         * guideResources.list must have an entry at this index, or onCreate throws
         * IndexOutOfBoundsException.
         */
        const val DEFAULT_INDEX = 0
    }

    @JvmField var titleView: TextView? = null

    @JvmField var descView: TextView? = null

    @JvmField var okButton: TextView? = null

    var viewPager: ViewPager2? = null

    var tabLayout: TabLayout? = null

    @JvmField var pagerAdapter: GuidePagerAdapter? = null

    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    init {
        // Content is set here, before onCreate runs, so the findViewById calls there can find the
        // layout's views.
        setContentView(View.inflate(activity, R.layout.dialog_guide_bottom, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView = findViewById(R.id.title)
        descView = findViewById(R.id.desc)

        okButton = findViewById(R.id.btn_ok)
        okButton?.setOnClickListener(DebouncedClickListener { v -> dismiss() })

        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)

        titleView?.text = guideResources.list[DEFAULT_INDEX].title
        descView?.text = guideResources.list[DEFAULT_INDEX].desc

        pagerAdapter = GuidePagerAdapter(activity, guideResources) { position ->
            viewPager?.setCurrentItem(position, true)
        }
        viewPager?.adapter = pagerAdapter
        // ViewPager2 keeps up to two pages on each side of the current one created and bound, so
        // their image loads and delayed tasks start before the user swipes there.
        viewPager?.offscreenPageLimit = 2

        // Runs only when both views were found; the empty lambda leaves tabs unlabeled, while the
        // mediator still makes one tab per page and keeps tab and pager selection in step.
        tabLayout?.let { tab ->
            viewPager?.let { pager ->
                TabLayoutMediator(tab, pager) { _, _ -> }.attach()
            }
        }

        viewPager?.registerOnPageChangeCallback(GuidePageChangeCallback(this, pagerAdapter!!))

        Analytics.track("popup_permission_guide", null)
    }


    override fun onStart() {
        super.onStart()
        // With peekHeight 0 and skipCollapsed true, the sheet opens fully expanded and a collapsed
        // sheet would show nothing, which is why the callback below dismisses on STATE_COLLAPSED.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = 0
        behavior.skipCollapsed = true

        val sheetBehavior = behavior
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }
        }
        // The callback from an earlier start is removed, so only one is registered at a time.
        sheetCallback?.let { sheetBehavior.removeBottomSheetCallback(it) }
        sheetCallback = callback
        sheetBehavior.addBottomSheetCallback(callback)
    }



    class GuidePagerAdapter(
        val activity : Activity,
        guideData: GuideResourceList,
        val itemClickListener: ((position: Int) -> Unit)? = null
    ) :
        RecyclerView.Adapter<GuidePagerAdapter.GuidePageViewHolder>() {


        /**
         * This is the same list object as guideData.list, not a copy.
         */
        val items: MutableList<GuideResourceData> = guideData.list

        /**
         * Gets one entry per created view holder in onCreateViewHolder, and nothing here removes
         * entries.
         */
        @JvmField val boundViews = ArrayList<VideoPrimaryView>()

        class GuidePageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            // The item layout's root must be a VideoPrimaryView, or this cast throws
            // ClassCastException.
            val coverView: VideoPrimaryView = view as VideoPrimaryView
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: GuidePageViewHolder, position: Int) {
            val data = items[position]
            Glide.with(activity)
                .load(Uri.fromFile(File(data.img.data.path)))
                .into(holder.coverView.coverView)
            // The task is posted on the item view, so it runs on the main thread 500 ms after
            // binding; each bind posts a new one.
            holder.coverView.postDelayed(GuideVideoPlayTask(holder,data,this,position),500)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidePageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.dialog_guide_bottom_item, parent, false)
            val viewHolder = GuidePageViewHolder(view)


            val childView: VideoPrimaryView = viewHolder.coverView
            childView.coverView.setCorners(0)
            boundViews.add(childView)
            return viewHolder
        }
    }
}
