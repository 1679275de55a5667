/*
 * A pager screen that shows a list of favorite daily items, passed in through the intent, starting
 * at a given position. init reads the list and start index; onCreate sets up the ViewPager2
 * spacing, transformer and page callback, copies the list into the DetailCallback adapter and
 * jumps to the start page. Because ViewPager2 keeps its pages in an inner RecyclerView,
 * getContentView and the capture hooks use that RecyclerView to find the view of the current page.
 * The adapter binds each item's image, date texts, date color and favorite checkbox.
 */
package com.normelix.gartalor.ui.torletra

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.binding3.ImagePagerBinding
import app.color.DebouncedClickListener
import app.color.ImageCacheUtils
import app.decor.SpacingItemDecoration
import app.dimen.UiUtils
import androidx.viewpager2.widget.MarginPageTransformer as PageMarginTransformer
import app.topic.ClickHandler
import app.ui2.DisplayUtils
import app.ui3.setMargins2
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TorleTraBean
import torletra.BaseShareFragment
import torletra.DateFormatter
import torletra.TorleTraViewModel
import torletra.DebouncedTouchListener
import torletra.LoadMorePageCallback
import torletra.ToggleFavoriteAction
import torletra.ViewClickListener
import androidx.viewbinding.ViewBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class TorleTraFavoriteDetailAct : BaseShareFragment<ImagePagerBinding>() {

    lateinit var viewModel: TorleTraViewModel
    lateinit var originalList: ArrayList<TorleTraBean>
    var startPosition: Int = 0
    var isInitialized = false
    lateinit var mAdapter: DetailCallback
    var shouldAnimate: Boolean = true

    override fun init() {
        // Must be assigned before anything uses viewModel, because it is lateinit.
        viewModel = ViewModelProvider(this)[TorleTraViewModel::class.java]
        // The class loader must be set before the list is read, or TorleTraBean entries cannot
        // be unmarshalled.
        intent.setExtrasClassLoader(TorleTraBean::class.java.classLoader)
        // The !! throws NullPointerException when the "data" extra is missing; a missing
        // "position" extra falls back to the first page.
        originalList = intent.getParcelableArrayListExtra<TorleTraBean>("data")!!
        startPosition = intent.getIntExtra("position", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        viewBinding.closeView.setMargins2(top = statusBarHeight + UiUtils.dpToPx(14))

        // Any translucent status flag is cleared here, so the fullscreen layout flags below decide
        // how the status bar is drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#0F0F0F")
        setStatusBarTheme(true)

        viewBinding.viewpager.registerOnPageChangeCallback(LoadMorePageCallback(this))
        // ViewPager2 keeps up to three pages attached on each side of the current one, so nearby
        // pages are already laid out when the user swipes.
        viewBinding.viewpager.offscreenPageLimit = 3

        // Two gaps add up between pages: a 28 dp item decoration and a 40 dp margin applied by the
        // page transformer while scrolling.
        viewBinding.viewpager.addItemDecoration(SpacingItemDecoration(UiUtils.dpToPx(28)))

        val composite = CompositePageTransformer()
        composite.addTransformer(PageMarginTransformer(UiUtils.dpToPx(40)))
        viewBinding.viewpager.setPageTransformer(composite)
        mAdapter = DetailCallback()
        mAdapter.onFavoriteChanged = ToggleFavoriteAction(this)
        viewBinding.viewpager.adapter = mAdapter

        // The adapter gets its own copy of the list, so changes to mAdapter.dataList do not change
        // originalList; the beans themselves are shared.
        mAdapter.dataList.clear()
        mAdapter.dataList.addAll(originalList)
        // Data must be present before setCurrentItem, because ViewPager2 clamps the index to the
        // item count; for example, startPosition 7 with 5 items opens page 4, and with no items
        // the call is ignored.
        mAdapter.notifyDataSetChanged()

        // Passing false jumps straight to the start page with no smooth scroll.
        viewBinding.viewpager.setCurrentItem(startPosition, false)

        viewBinding.closeView.setOnClickListener(DebouncedClickListener(ViewClickListener(1, this)))
        viewBinding.rightShare.setOnClickListener(DebouncedClickListener(ClickHandler(7, this)))
    }

    /**
     * The required views are checked in order, and id holds the view being looked up, so the
     * exception names the first one missing; bg_bottom is only checked for presence.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_day_sticker_favorite_detail, null, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.bg_bottom
        if ((c1_2.F(R.id.bg_bottom, view) as ImageView?) != null) {
            id = R.id.close_view
            val closeView = c1_2.F(R.id.close_view, view) as ImageView?
            if (closeView != null) {
                id = R.id.right_share
                val rightShare = c1_2.F(R.id.right_share, view) as ImageView?
                if (rightShare != null) {
                    id = R.id.viewpager
                    val viewpager = c1_2.F(R.id.viewpager, view) as ViewPager2?
                    if (viewpager != null) {
                        return ImagePagerBinding(view as ConstraintLayout, closeView, rightShare, viewpager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Child 0 of ViewPager2 is its inner RecyclerView. findViewByPosition returns null when the
     * current page is not laid out, so this can return null.
     */
    override fun getContentView(): View? {
        val recyclerView = viewBinding.viewpager.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager
        val currentItem = viewBinding.viewpager.currentItem
        return layoutManager?.findViewByPosition(currentItem)
    }

    /**
     * Does nothing when the current page view or its checkbox cannot be found; otherwise it shows
     * again the checkbox hidden by onCaptureStart.
     */
    override fun onCaptureEnd() {
        val recyclerView = viewBinding.viewpager.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager
        val currentItem = viewBinding.viewpager.currentItem
        val contentView = layoutManager?.findViewByPosition(currentItem)
        val checkBox = contentView?.findViewById<View>(R.id.favorite_view)

        if (checkBox != null) {
            checkBox.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE)
        }
    }

    /**
     * Only the current page's checkbox is hidden; the other attached offscreen pages keep theirs.
     */
    override fun onCaptureStart() {
        val recyclerView = viewBinding.viewpager.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager
        val currentItem = viewBinding.viewpager.currentItem
        val contentView = layoutManager?.findViewByPosition(currentItem)
        val checkBox = contentView?.findViewById<View>(R.id.favorite_view)

        if (checkBox != null) {
            checkBox.visibility = View.GONE
            VdsAgent.onSetViewVisibility(checkBox, View.GONE)
        }
    }

    /**
     * Looks up its views once per holder; because the fields are non-null, a layout without one of
     * these ids fails when the holder is created.
     */
    class FavoriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val favoriteBox: CheckBox = itemView.findViewById(R.id.favorite_view)
        val contentImage: ImageView = itemView.findViewById(R.id.content_img)
        val weekText: TextView = itemView.findViewById(R.id.week_view)
        val monthText: TextView = itemView.findViewById(R.id.month_view)
        val dayText: TextView = itemView.findViewById(R.id.day_view)
    }

    class DetailCallback :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A public hook that the screen fills with ToggleFavoriteAction before the adapter is
         * attached.
         */
        var onFavoriteChanged: ((Int) -> Unit)? = null

        val dataList = arrayListOf<TorleTraBean>()

        override fun getItemCount(): Int = dataList.size

        /**
         * Only FavoriteViewHolder is ever created by onCreateViewHolder, so the cast always holds
         * for this adapter.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as FavoriteViewHolder).let {
                val data = dataList[position]
                val collected = data.collected
                // The checkbox is set from the bean on each bind, so a recycled holder never keeps
                // the previous item's checked state.
                it.favoriteBox.isChecked = collected

                ImageCacheUtils.loadImage(
                    it.itemView.context,
                    data.dailyQuote?.resources?.normalImg ?: "",
                    it.contentImage
                )

                it.weekText.text = DateFormatter.formatWeekday(data.dailyQuote?.time)
                it.monthText.text = DateFormatter.formatMonth(data.dailyQuote?.time)

                val date = DateFormatter.parseDate(data.dailyQuote?.time)
                // The pattern "d" gives the day of the month without a leading zero, for example
                // 5, not 05.
                it.dayText.text = SimpleDateFormat("d").format(date)

                // The date colors change only when a color string is present and non-empty.
                val dateColor = data.dailyQuote?.resources?.dateColor
                if (!dateColor.isNullOrEmpty()) {
                    // Falls back to black when the color cannot be parsed
                    val color = androidx.media.b.Z(Color.BLACK, dateColor)
                    it.weekText.setTextColor(color)
                    it.monthText.setTextColor(color)
                    it.dayText.setTextColor(color)
                }

                val favoriteBox = it.favoriteBox
                // Each bind makes a new LongRef that belongs only to this listener, and a new
                // listener replaces the old one along with the position captured at bind time.
                val lastClick = Ref.LongRef()
                favoriteBox.setOnTouchListener(
                    DebouncedTouchListener(
                        lastClick,
                        this,
                        position
                    )
                )
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return FavoriteViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.activity_day_sticker_item, parent, false
                )
            )
        }
    }
}
