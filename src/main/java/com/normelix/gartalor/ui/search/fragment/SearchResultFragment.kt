/*
 * Hosts a three-tab search result screen: it inflates the layout, finds the tab strip and the
 * pager, and wraps them in a binding. Three child result fragments share this fragment's arguments
 * and are paged by SearchResultPagerAdapter. TabLayoutMediator keeps the tabs and pages in step
 * and labels them. A TabSelectionListener handles later selections, and the start page or the bold
 * first title is set before the root view is returned. applyTabTitleStyle is the shared helper
 * that restyles one tab title as bold or normal.
 */
package com.normelix.gartalor.ui.search.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.binding3.TabPagerBinding3
import app.search.SearchResultPagerAdapter
import app.search.TabSelectionListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.R
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment

/**
 * Show pagers
 */
@Instrumented
class SearchResultFragment @JvmOverloads constructor(
    val initialTab: Int = DEFAULT_TAB
) : Fragment() {

    lateinit var viewBinding: TabPagerBinding3
    var firstShow = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so its root must be the RelativeLayout cast below, or
        // building the binding fails with a ClassCastException.
        val inflate = inflater.inflate(R.layout.fragment_search_result, null, false)

        // A null lookup result is turned into a NullPointerException naming the resource, so a
        // layout without the tab strip fails here instead of later.
        val tabLayout = c1_2.F(R.id.tab_layout, inflate) as TabLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.tab_layout)
            )
        val viewPager = c1_2.F(R.id.view_pager, inflate) as ViewPager2?
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.view_pager)
            )
        viewBinding = TabPagerBinding3(
            inflate as RelativeLayout, tabLayout, viewPager
        )
        // Each child gets this fragment's arguments, so the key the children read,
        // search_key_word, reaches all three pages.
        val userResultFragment = SearchUserResultFragment().apply {
            arguments = this@SearchResultFragment.arguments
        }
        val contentResultFragment = SearchContentResultFragment().apply {
            arguments = this@SearchResultFragment.arguments
        }
        val topicResultFragment = SearchTopicResultFragment().apply {
            arguments = this@SearchResultFragment.arguments
        }
        // List order fixes the page positions: user 0, content 1, topic 2. The tab labels below
        // and initialTab rely on this order.
        val tabFragmentList = listOf<BaseTabOptionFragment>(
            userResultFragment,
            contentResultFragment,
            topicResultFragment
        )
        viewBinding.viewPager.adapter = SearchResultPagerAdapter(this, tabFragmentList)
        TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = when (position) {
                // Labels follow the list order, and any position past 2 falls back to the last
                // label.
                0 -> "用户"
                1 -> "内容"
                2 -> "话题"
                else -> "#内容"
            }
        }.run { attach() }
        // Added after attach, so tab changes from here on go through TabSelectionListener.
        viewBinding.tabLayout.addOnTabSelectedListener(TabSelectionListener(this))
        // A non-default start tab is reached by moving the pager. For the default 0 the first
        // title is bolded here directly, so the selected tab starts bold without a page change.
        if (initialTab != DEFAULT_TAB) {
            viewBinding.viewPager.setCurrentItem(initialTab)
        } else {
            applyTabTitleStyle(viewBinding.tabLayout.getTabAt(0), true)
        }
        return viewBinding.root
    }

    companion object {
        private const val DEFAULT_TAB = 0

        /**
         * Trims the tab's current text and replaces it with a span over the whole string, so a tab
         * reading "  Foo " ends up as "Foo" styled over indices 0 to 3. A null tab or null text
         * leaves nothing changed.
         */
        fun applyTabTitleStyle(tab: TabLayout.Tab?, bold: Boolean) {
            val char = tab?.text?.toString()?.trim() ?: return
            SpannableString(char).let {
                it.setSpan(StyleSpan(if (bold) Typeface.BOLD else Typeface.NORMAL), 0, char.length, 17)
                tab.text = it
            }
        }
    }
}
