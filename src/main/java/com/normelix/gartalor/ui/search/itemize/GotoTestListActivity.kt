/*
 * Shows a list of H5Test entries for the topic id taken from the launching intent, built on the
 * shared SimpleListActivity list screen. init reads topId before super.init, and createViewModel
 * then hands that value to H5TestPager. init also draws the window under the status bar, offsets
 * the toolbar by the status bar height and paints the toolbar and root in the primary background
 * color. onViewReady disables pull-to-refresh, sets the end and empty texts, and adds a header of
 * an icon, a bold title and a one-line description. Rows are bound by H5TestViewHolder, and the
 * footer holder binds nothing.
 */
package com.normelix.gartalor.ui.search.itemize

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.bean.SearchTopic.H5Test
import app.dimen.UiUtils.dpToPx
import app.ui2.DisplayUtils
import app.guide.DispatchClickListener
import app.binding3.FooterRecyclerBinding
import app.ui.list.ItemHolder
import app.ui.list.ListItemBinder
import app.ui.list.SimpleListActivity
import org.greenrobot.eventbus.EventBus
import app.search.itemize.H5TestPager
import app.dimen.UiUtils.loadRoundedImageWithInt
import app.ui3.setMargins2

class GotoTestListActivity : SimpleListActivity<H5Test>() {

    /**
     * Set from the "topId" extra in init, or to an empty string when the extra is missing, and
     * read only when the pager is created.
     */
    var topId: String = ""

    override fun createViewModel(): ListItemBinder<H5Test> {
        return H5TestPager(topId)
    }

    /**
     * Every row gets the same layout whatever the viewType.
     */
    override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<H5Test> {
        val view = layoutInflater.inflate(R.layout.item_h5_test_list, parent, false)
        return H5TestViewHolder(view)
    }

    /**
     * Binds one test row with its button label, count text and a picture with 16dp rounded
     * corners. It does not show a title or description.
     */
    class H5TestViewHolder(view: View) : ItemHolder<H5Test>(view) {
        companion object {
            const val viewType: Int = 0
        }

        val imageView: AppCompatImageView = itemView.findViewById(R.id.image)
        val titleButton: TextView = itemView.findViewById(R.id.btn_title)
        val countText: TextView = itemView.findViewById(R.id.text_count)

        override fun bind(item: H5Test) {
            // Because finished is nullable, only an explicit true shows the "test again" label,
            // while both false and null show the "go test" label.
            titleButton.text = if (item.finished == true) "再测一次" else "去测试"
            countText.text = item.numDesc
            loadRoundedImageWithInt(imageView, item.pic, dpToPx(16))
            // The listener is replaced on each bind, so a reused row dispatches its current item
            // together with the constant 17.
            itemView.setOnClickListener(DispatchClickListener(17, item))
        }

    }

    /**
     * Footer holder that does no binding, so the footer shows only its inflated layout.
     */
    class GotoTestEndViewHolder(view:View):ItemHolder<H5Test>(view){
        override fun bind(item: H5Test) {
        }
    }

    override fun createEndHolder(parent: ViewGroup): ItemHolder<H5Test> {
        val view = layoutInflater.inflate(R.layout.item_h5_test_end, parent, false)
        return GotoTestEndViewHolder(view)
    }

    override fun init() {
        // Assigned before super.init so that topId is in place before the base class can build the
        // pager.
        topId = intent.getStringExtra("topId") ?: ""
        super.init()
        val window = window
        //取消半透明状态栏，由窗口绘制状态栏背景
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //布局延伸到状态栏下
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_primary_bg)
        setStatusBarTheme(false)
        // The content is laid out under the status bar, so this height becomes the toolbar's top
        // margin to keep the toolbar below the bar.
        val marginTop =DisplayUtils.getStatusBarHeight(this)
        (binding as FooterRecyclerBinding).toolBar.setMargins2(top = marginTop)
        (binding as FooterRecyclerBinding).toolBar.setBackgroundColor(getColor(R.color.color_primary_bg))
        (binding as FooterRecyclerBinding).rootLayout.setBackgroundColor(getColor(R.color.color_primary_bg))

    }


    /**
     * Suppresses the lint warning raised by assigning the literal id 1 to a view.
     */
    @SuppressLint("ResourceType")
    override fun onViewReady() {
        (binding as FooterRecyclerBinding).refreshLayout.setEnabled(false)
        endText = "百科持续更新中，请姐妹保持关注～\n也欢迎向 Maplewood助手 反馈你想被专业解惑的内容"
        emptyText = getString(R.string.str_no_data_for_now)

        val topLayout = RelativeLayout(this)
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the header is full width and sized to its
        // content.
        topLayout.layoutParams = RelativeLayout.LayoutParams(-1, -2)
        val imageView = ImageView(this)
        imageView.setImageResource(R.drawable.test_top_icon)
        // Added with no rules, so the icon stays at the top-left and the title overlaps it.
        topLayout.addView(imageView, RelativeLayout.LayoutParams(-2, -2))
        //第一行标题
        val textView1 = TextView(this)
        textView1.textSize = 22f
        textView1.setTextColor(Color.BLACK)
        textView1.typeface = Typeface.DEFAULT_BOLD
        // This local id is what the description's BELOW rule refers to.
        textView1.id = 1
        textView1.text = getString(R.string.go_to_test)
        val textView1Params = RelativeLayout.LayoutParams(-1, -2).apply {
            leftMargin = dpToPx(16)
            topMargin = dpToPx(8)
        }
        topLayout.addView(textView1, textView1Params)

        //第二行描述
        val textView2 = TextView(this)
        textView2.text = "姐妹你有多了解自己？认识自己，保护自己（部分测试仅供娱乐）"
        textView2.textSize = 12f
        textView2.setTextColor(getColor(R.color.black_70))
        // The description goes under the title with 16dp side margins and 8dp below, 4dp more than
        // the encyclopedia header uses.
        val textView2Params = RelativeLayout.LayoutParams(-1, -2).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            addRule(RelativeLayout.BELOW, textView1.id)
            topMargin = dpToPx(12)
            bottomMargin = dpToPx(8)
            leftMargin = dpToPx(16)
            rightMargin = dpToPx(16)
        }
        topLayout.addView(textView2, textView2Params)

        // Places the finished header above the list in the base screen.
        addTopView(topLayout, FrameLayout.LayoutParams(-1, -2))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


}
