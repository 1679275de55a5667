/*
 * Runs the publish screen, reading its launch extras in init to choose between a single answer
 * page and a two-tab pager of feed and ask fragments. The theme extra picks the mode, and a
 * style-3 draft forces it to 3. switchToTab records the active page in currentTabIndex. For pager
 * tabs it also locks paging and swaps the tab strip for a title. onBackPressed later uses that
 * index to pick the fragment whose unsaved content triggers the save-draft dialog. During init,
 * drafts, presets, media, topic and fetched feed details are pushed into the fragments.
 */
package com.normelix.gartalor.local.publish

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider

import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity

import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.publish.dialog.GuideDialog
import com.normelix.gartalor.local.publish.dialog.GuideResourceList
import com.normelix.gartalor.local.publish.dialog.SaveDraftDialog
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import com.normelix.gartalor.local.publish.fragment.PublishAnswerFragment
import com.normelix.gartalor.local.publish.fragment.PublishAskFragment
import com.normelix.gartalor.local.publish.fragment.PublishFeedFragment

import databinding.ActivityPublishBinding

import app.feed.callback2.FeedDetailViewModel

import app.guide.guideConfigKey
import app.guide.guideEnableKey

import app.publish.FeedDetailUpdater
import app.publish.IgnoreApiExceptionA
import app.publish.IgnoreApiExceptionB
import app.publish.PublishPagerAdapter
import app.publish.PublishReferenceBinder
import app.publish.PublishTabSelectionListener
import app.publish.ObservableBase

import publish.action.NoOpAction
import publish.action.FinishPublishAction

import analytics.Analytics

import app.mention2.MentionCache

import prefs.SpUtils

import com.galravan.photonim.imbase.utils.StringUtils

class LocalPublishActivity : BaseBindingActivity<ActivityPublishBinding>() {
    /**
     * Created only when theme is 3, so it stays null in pager mode.
     */
    var answerFragment: PublishAnswerFragment? = null
    private var media: LocalMediaWrapper? = null

    companion object {
        const val defaultTheme: Int = 0
    }

    private var fromTopicDetail: Boolean = false
    /**
     * Read from the "theme" extra in init. 3 selects answer mode; 1 and 2 lock the pager on tab 0
     * or 1. Other values leave the pager free.
     */
    private var theme: Int = 1
    private var draft: DraftBean? = null
    private var feedId: String? = null
    private var refPostId: String? = null
    /**
     * Index 0 is the feed fragment and index 1 the ask fragment, which matches the tab titles set
     * in init.
     */
    val fragments: List<BasePublishFragment> = listOf(PublishFeedFragment(), PublishAskFragment())
    /**
     * Stays -1 until switchToTab runs. With -1, back press skips the save-draft check. 0 and 1
     * index fragments, and 2 means the answer fragment.
     */
    private var currentTabIndex: Int = -1
    var source: String = ""
    private var question: String = ""
    private var defaultText: String = ""
    private var defaultTitle: String = ""

    override fun finish() {
        // overridePendingTransition is applied after super.finish so that the exit slides down.
        // Every finish path also clears the cached mention profiles.
        super.finish()
        overridePendingTransition(R.anim.anim_no,com.talvetra.momo.android.R.anim.anim_slide_out_to_bottom)
        MentionCache.clearProfiles()
    }

    override fun init() {
        theme = intent.getIntExtra("theme", defaultTheme)
        draft = intent.getSerializableExtra("draft") as? DraftBean
        // A style-3 draft is an answer draft, so it overrides whatever theme the intent carried.
        if (draft?.style == 3) {
            theme = 3
        }
        media = intent.getSerializableExtra("bitmap") as LocalMediaWrapper?
        defaultText = intent.getStringExtra("defaultTxt").orEmpty()
        defaultTitle = intent.getStringExtra("defaultTitle").orEmpty()
        fromTopicDetail = intent.getBooleanExtra("from_topic_detail", false)
        feedId = intent.getStringExtra("feedId")
        refPostId = intent.getStringExtra("refPostId")
        // With no source extra the value is "publish". An "edit" source triggers the answer
        // reference fetch further down.
        source = intent.getStringExtra("source") ?: "publish"
        question = intent.getStringExtra("question").orEmpty()
        // Obtains the activity-scoped ObservableBase here; the returned instance is not kept.
        ViewModelProvider(this)[ObservableBase::class.java]
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_secondary_bg)
        viewBinding.closeImageView.setOnClickListener{
            // This button goes through onBackPressed, so unsaved content can raise the save-draft
            // dialog. The back-arrow button below calls finish directly and skips that check.
            onBackPressed()
        }
        viewBinding.closeImageBackView.setOnClickListener {
            finish()
        }
        if (theme == 3) {
            viewBinding.closeImageView.isGone = true
            viewBinding.closeImageBackView.isVisible = true
            answerFragment = PublishAnswerFragment().apply {
                presetText = question
                feedId = this@LocalPublishActivity.feedId
                refPostId = this@LocalPublishActivity.refPostId
                sourceTag = source
            }
            viewBinding.viewPager.isGone = true
            viewBinding.tabLayout.isInvisible = true
            viewBinding.textPublishTitle.setText(R.string.title_publish_answer)
            viewBinding.textPublishTitle.isVisible = true
            viewBinding.fragmentContainerLayout.isVisible = true
            // Index 2 only records the answer page. switchToTab returns early for it, so the view
            // toggling above is done here by hand.
            switchToTab(2)
            supportFragmentManager.commit {
                replace(viewBinding.fragmentContainerLayout.id, answerFragment!!)
            }
        } else {
            viewBinding.viewPager.apply {
                adapter = PublishPagerAdapter(this@LocalPublishActivity)
            }
            TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { _, _ ->
            }.attach()
            // Tab 0 starts with its selected style shown and tab 1 with its normal style.
            viewBinding.tabLayout.getTabAt(0)?.customView = createTabView(R.string.title_publish_feed, true)
            viewBinding.tabLayout.getTabAt(1)?.customView = createTabView(R.string.title_publish_ask, false)
            Analytics.track("发布器-有感而发")
            viewBinding.tabLayout.addOnTabSelectedListener(PublishTabSelectionListener(this))
        }

        if (draft != null) {
            // The answer fragment exists here because a style-3 draft forced theme 3 above. A
            // non-empty draft title replaces the question extra as its preset text.
            if (draft!!.style == 3) {
                answerFragment?.restoreDraft(draft)
                question = draft?.title.orEmpty()
                if (question.isNotEmpty()) {
                    answerFragment!!.presetText = question
                }
            } else {
                // Style 1 restores into the feed tab; every other non-answer style goes to the ask
                // tab.
                val tabIndex = if (draft!!.style == 1) 0 else 1
                switchToTab(tabIndex)
                fragments[tabIndex].restoreDraft(draft)
            }
        }

        // This runs after the draft step, so when both apply the theme decides the final tab. For
        // example, theme 2 gives type 1, which locks the pager on the ask tab with the ask title.
        if (theme == 1 || theme == 2) {
            val type = if (theme == 1) 0 else 1
            switchToTab(type)
            viewBinding.viewPager.setCurrentItem(type, false)
            // Blank or missing feedId skips the fetch. Otherwise FeedDetailUpdater receives the
            // tab type to fill.
            if (!feedId.isNullOrBlank()) {
                ViewModelProvider(this)[FeedDetailViewModel::class.java]?.getFeedDetail(feedId!!, "", FeedDetailUpdater(this, type), IgnoreApiExceptionA)
            }
        }

        // Only answer mode opened from an edit source loads the referenced feed.
        // PublishReferenceBinder handles the result.
        if (theme == 3 && source == "edit" && !feedId.isNullOrBlank()) {
            ViewModelProvider(this)[FeedDetailViewModel::class.java]?.getFeedDetail(feedId!!, "", PublishReferenceBinder(this), IgnoreApiExceptionB)
        }

        fragments.forEach {
            it.media = media
        }

        // These presets, media and topic are assigned after restoreDraft has already run on the
        // fragments.
        fragments.forEach {
            it.presetContent = defaultText
            it.presetTitle = defaultTitle
        }
        fragments.forEach {
            it.autoSave = fromTopicDetail
            // restored is true only when source equals the hot-discussion tab label string.
            it.restored = source == StringUtils.getStringById(R.string.tab_home_item_hot_discussion)
        }
        (intent.getSerializableExtra("topic") as? TopicInfo)?.let { topic ->
            fragments.forEach {
                it.selectedTopic = topic
            }
        }
    }

    override fun onBackPressed() {
        // The dialog is shown only when the fragment's binding exists, its subtitle view is
        // enabled and it has content. Otherwise the back press proceeds.
        if (currentTabIndex >= 0 && currentTabIndex < fragments.size) {
            val fragment = fragments[currentTabIndex]
            if (fragment.binding != null && fragment.viewBinding.subtitleText.isEnabled && fragment.hasContent()) {
                SaveDraftDialog(fragment.requireActivity(), FinishPublishAction(fragment), NoOpAction).show()
                return
            }
        }
        // Index 2 is outside fragments, so the answer page is checked separately.
        if (currentTabIndex == 2) {
            val fragment = answerFragment
            if (fragment != null && fragment.binding != null && fragment.viewBinding.subtitleText.isEnabled && fragment.hasContent()) {
                SaveDraftDialog(fragment.requireActivity(), FinishPublishAction(fragment), NoOpAction).show()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // A missing config string parses from "{}". The dialog is shown only when the parsed
        // config reports ready.
        val config = Gson().fromJson(SpUtils.getString(guideConfigKey, "{}"), GuideResourceList::class.java)
        if (config.ready) {
            // The guide is shown only once; the flag is cleared before showing it
            val guideShownKey = guideEnableKey
            // A missing flag defaults to true, so the first resume with a ready config shows the
            // guide.
            if (SpUtils.getBoolean(guideShownKey, true)) {
                SpUtils.put(false, guideShownKey)
                GuideDialog(this, config).show()
            }
        }
    }

    override fun createViewBinding(): ActivityPublishBinding {
        return ActivityPublishBinding.inflate(layoutInflater)
    }

    /**
     * Inflates a tab with normal and selected text views, both given the same title. Only a
     * selected tab has its visibility changed; an unselected one keeps the layout's defaults.
     */
    private fun createTabView(@StringRes titleId: Int, selected: Boolean): View {
        val tabView = View.inflate(this, R.layout.view_publish_tab, null)
        val tabNormal = tabView.findViewById<TextView>(R.id.text_tab_normal).apply {
            setText(titleId)
        }
        val tabSelected = tabView.findViewById<TextView>(R.id.text_tab_selected)
            .apply { setText(titleId) }
        if (selected) {
            tabNormal.isInvisible = true
            tabSelected.isVisible = true
        }
        return tabView
    }

    private fun switchToTab(position: Int) {
        currentTabIndex = position
        if (position == 2) {
            return
        }
        // Locking swipes and hiding the tab strip fixes the page, so the title replaces the tabs.
        // Position 0 shows the feed title and any other position shows the ask title.
        viewBinding.viewPager.isUserInputEnabled = false
        viewBinding.tabLayout.isInvisible = true
        viewBinding.textPublishTitle.text = if (position == 0) getString(R.string.title_publish_feed) else getString(R.string.title_publish_ask)
        viewBinding.textPublishTitle.isVisible = true
    }
}
