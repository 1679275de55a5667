/*
 * Builds the tab strip for TopicFragment from its titles: a fixed-width rounded line indicator and
 * one colour-fading title per tab. Each title gets a TopicClickHandler of kind 0, so tapping a tab
 * moves the fragment's view pager to that index.
 */
package app.topic

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.normelix.gartalor.R
import com.normelix.gartalor.local.topic.TopicFragment
import app.dimen.UiUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

class TopicTabAdapter(private val fragment: TopicFragment) : CommonNavigatorAdapter() {

    /**
     * Tab count follows titles. getTitleView() indexes titles directly, so index must stay below this size.
     */
    override fun getCount(): Int = fragment.titles.size

    /**
     * With MODE_EXACTLY the line keeps lineWidth, 20dp, rather than matching the title width.
     * Sizes are given in dp and converted with UiUtils.dpToPx.
     */
    override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
        mode = LinePagerIndicator.MODE_EXACTLY
        lineHeight = UiUtils.dpToPx(3).toFloat()
        lineWidth = UiUtils.dpToPx(20).toFloat()
        roundRadius = UiUtils.dpToPx(29).toFloat()
        // Different interpolators for the two ends of the line make the indicator stretch and then
        // catch up while it slides between tabs.
        startInterpolator = AccelerateInterpolator()
        endInterpolator = DecelerateInterpolator(2.0f)
        yOffset = UiUtils.dpToPx(6).toFloat()
        setColors(context.getColor(R.color.color_af82ea))
    }

    override fun getTitleView(context: Context, index: Int): ColorTransitionPagerTitleView {
        val tabView = ColorTransitionPagerTitleView(context)
        tabView.text = fragment.titles[index]
        // The text colour fades between normalColor and selectedColor as the page scrolls toward
        // or away from this tab.
        tabView.textSize = 17f
        tabView.normalColor = context.getColor(R.color.black_40)
        tabView.selectedColor = context.getColor(com.mm.sdkdemo.R.color.black)
        tabView.setOnClickListener(TopicClickHandler(index, 0, fragment))
        return tabView
    }
}
