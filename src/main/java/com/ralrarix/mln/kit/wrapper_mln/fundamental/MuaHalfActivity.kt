/*
 * Shows a page as a half-screen sheet that slides in from the bottom. onCreate wraps a FrameLayout
 * in a SimpleScrollSwitchView, lets the window draw under a transparent status bar, and registers
 * the activity with HalfPageRegistry until onDestroy. initView loads the page from the init data,
 * keeps each emitted view in luaView and hands the flow to a HalfPageLoadCallback. onViewChange
 * then gives the switch view the scrollable child of the loaded page.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import app.core.common.base.page.half.HalfPageLoadCallback
import app.core.common.base.page.half.HalfPageRegistry
import app.core.common.base.page.half.HalfPageViewListener
import app.ui2.DisplayUtils as StatusBarUtils
import app.dimen.dpToPx
import common.core.script.loader.ScriptPageLoader
import common.kit.engine.loader.LocalPageLoader

import com.talvetra.mls.`fun`.ui.IRefreshRecyclerView
import com.talvetra.mls.`fun`.ui.LuaRecyclerView
import com.talvetra.mls.`fun`.ui.LuaScrollViewContainer
import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView
import com.ralrarix.mln.kit.wrapper_fundamental.view.SimpleScrollSwitchView
import com.ralrarix.mln.kit.wrapper_mln.R

import java.util.HashMap

import k.l.a.b

import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

open class MuaHalfActivity : MuaActivity(), HalfPageRegistry.Listener {
    lateinit var switchView: SimpleScrollSwitchView
    /**
     * When true, finish closes with no transition instead of the slide-down.
     */
    var skipAnimation = false

    var bgColor: Int? = null

    lateinit var contentLayout: FrameLayout

    override fun closePage() {
        finish()
    }

    override fun finish() {
        super.finish()
        if (!skipAnimation) {
            // Placed right after super.finish so the transition applies to this closing.
            overridePendingTransition(
                R.anim.anim_slide_in_from_bottom, R.anim.anim_slide_out_to_bottom
            )
        } else {
            overridePendingTransition(DEFAULT_INT, DEFAULT_INT)
        }
    }

    override fun initView() {
        // Nothing is loaded when there is no init data.
        getInitData()?.let { initData ->
            lifecycleScope.launch {
                val loader =
                    if (b.I0(initData.url)) ScriptPageLoader() else LocalPageLoader()
                // Collecting in lifecycleScope stops when the activity is destroyed. Each view
                // replaces luaView before the callback sees it.
                loader.load(this@MuaHalfActivity, initData)
                    .onEach { luaView = it }
                    .collect(HalfPageLoadCallback(this@MuaHalfActivity))
            }
        }

    }

    override fun applyIntentOptions(options: HashMap<*, *>?) {
        super.applyIntentOptions(options)

        (getInitData()?.X?.get("yo_lua_params") as? Map<*, *>)?.let { map ->
            (map["bgColor"])?.let {
                // Color.parseColor throws on strings it can't read, such as "blue1". The failure
                // is swallowed and bgColor keeps its old value. "#80000000" gives half-transparent
                // black.
                runCatching {
                    bgColor = Color.parseColor(it.toString())
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        switchView = SimpleScrollSwitchView(this)
        switchView.setOnViewListener(HalfPageViewListener(this))
        switchView.setMaskInitStatus(BaseScrollSwitchView.SlideStatus.CLOSE)
        switchView.setTopHeight(StatusBarUtils.getStatusBarHeight(this))
        contentLayout = FrameLayout(this)
        switchView.addView(contentLayout)
        // bgColor is read only here, so a value set after this point never reaches the switch
        // view.
        bgColor?.let {
            switchView.setRootBgColor(it)
        }
        setContentView(switchView)

        val window: Window? = window
        window?.apply {
            val sdkInt = Build.VERSION.SDK_INT
            //translucent
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Lets content extend under the status bar. The transparent status bar color below
            // keeps it visible.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = Color.TRANSPARENT

            // layoutInDisplayCutoutMode exists from API 28. The attributes are assigned back so
            // the window picks up the change.
            if (sdkInt >= Build.VERSION_CODES.P) {
                val attributes = this.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                this.attributes = attributes
            }
        }

        // Replaces the earlier top height. The top gap becomes the status bar height plus 15dp.
        switchView.setTopHeight(StatusBarUtils.getStatusBarHeight(this) + 15.dpToPx()
        )

        switchView.buildLayout()
        // The registry holds a single listener, which onDestroy clears to null.
        HalfPageRegistry.listener = this
        overridePendingTransition(
            R.anim.anim_slide_in_from_bottom, R.anim.anim_slide_out_to_bottom
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        HalfPageRegistry.listener = null
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * @param view LuaRecyclerView 或者 LuaScrollViewContainer
     */
    override fun onViewChange(view: View) {
        // Other view types leave the scroll view unchanged. A LuaRecyclerView is reached through
        // IRefreshRecyclerView for its recyclerView.
        if (view is LuaScrollViewContainer) {
            switchView.setScrollView(view.scrollView)
        } else if (view is LuaRecyclerView) {
            val lv = (view as IRefreshRecyclerView)

            switchView.setScrollView(lv.recyclerView)
        }
    }
}
