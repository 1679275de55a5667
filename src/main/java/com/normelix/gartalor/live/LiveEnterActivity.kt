package com.normelix.gartalor.live

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding3.TabPagerBinding2
import app.live.callback.LiveEnterPageChangeListener
import app.live.callback.LiveEnterPagerAdapter
import app.live.callback.LiveEnterTabListener
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.google.android.material.tabs.TabLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.live.fragment.LiveAudioFragment
import com.normelix.gartalor.live.fragment.LiveVideoFragment
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity

/**
 * The screen a host starts a live show from: a voice page and a video page under two tabs, each
 * with its title field and start button, and a close button.
 */
class LiveEnterActivity : BaseBindingActivity<TabPagerBinding2>() {

    object LiveEnterLauncher {
        fun start(context: Context) {
            val intent = Intent(context, LiveEnterActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /** The pages in tab order: voice first, then video. */
    @JvmField
    val fragments: MutableList<Fragment> = mutableListOf(LiveAudioFragment(), LiveVideoFragment())

    private val titles = listOf("语音直播", "视频直播")

    override fun createViewBinding(): TabPagerBinding2 {
        val root = layoutInflater.inflate(R.layout.activity_live_enter, null, false)
        return TabPagerBinding2(
            root as ConstraintLayout,
            root.findViewById<AppCompatImageView>(R.id.close),
            root.findViewById<TabLayout>(R.id.tab_layout),
            root.findViewById<View>(R.id.divider),
            root.findViewById<ViewPager>(R.id.view_pager)
        )
    }

    override fun init() {
        viewBinding.iconView.setOnClickListener(DispatchingClickListener(7, this))
        viewBinding.pager.adapter = LiveEnterPagerAdapter(this, supportFragmentManager)
        // The listener goes on before the tabs, so the first tab's selection already shows its
        // selected text.
        viewBinding.tabLayout.addOnTabSelectedListener(LiveEnterTabListener(this))
        titles.forEach { title ->
            val tabView = layoutInflater.inflate(R.layout.view_live_enter_tab, viewBinding.tabLayout, false)
            tabView.findViewById<TextView>(R.id.text_tab_normal).text = title
            tabView.findViewById<TextView>(R.id.text_tab_selected).text = title
            viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setCustomView(tabView))
        }
        viewBinding.pager.addOnPageChangeListener(LiveEnterPageChangeListener(this))
    }
}
