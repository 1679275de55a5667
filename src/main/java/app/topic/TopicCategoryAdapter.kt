package app.topic

import android.content.Context
import android.view.Gravity
import app.dimen.UiUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicCategory
import com.normelix.gartalor.local.topic.TopicHotListFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * The hot list's column of topic categories, one title per category in list order. Tapping a
 * title shows that category's page.
 */
class TopicCategoryAdapter(
    private val fragment: TopicHotListFragment,
    private val categories: List<TopicCategory>
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = categories.size

    override fun getTitleView(context: Context, index: Int): ColorTransitionPagerTitleView {
        val titleView = ColorTransitionPagerTitleView(context)
        titleView.text = categories[index].name
        titleView.textSize = 14f
        titleView.gravity = Gravity.CENTER
        titleView.height = UiUtils.dpToPx(48)
        titleView.normalColor = context.getColor(R.color.black_40)
        titleView.selectedColor = context.getColor(R.color.color_af82ea)
        titleView.setOnClickListener { fragment.viewBinding.pager.currentItem = index }
        return titleView
    }

    /** The selected title's colour marks the category, so the column draws no line indicator. */
    override fun getIndicator(context: Context): IPagerIndicator? = null
}
