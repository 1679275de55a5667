/*
 * Hosts a script page in an activity. InitData comes from the intent extras. Params that UrlParser
 * reads from the page URL pick a theme and soft-input mode before super.onCreate. initView then
 * loads the page through ScriptPageLoader or LocalPageLoader, chosen by b.I0 on the url. onCreate
 * also turns on a light status bar, keeping the detected ROM type in StatusBarHelper.currentType
 * for later calls, and back presses go to the page first.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.talvetra.mls.InitData
import com.talvetra.mls.`fun`.ui.LuaViewGroup as LuaView
import com.ralrarix.mln.kit.wrapper_mln.R
import common.core.data.InitDataFactory
import common.core.script.loader.ScriptPageLoader
import common.core.script.util.UrlParser
import common.kit.engine.loader.LocalPageLoader
import common.kit.framework.android.base.statusbar.RomUtils
import common.kit.framework.android.base.statusbar.StatusBarHelper
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity
import common.kit.framework.android.lua.page.ActivityLoadCallback
import common.kit.framework.android.lua.page.contract.PageUrlProvider
import java.util.HashMap
import k.l.a.b
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

open class MuaActivity : BaseActivity(), PageUrlProvider {

    private var rootView: ViewGroup? = null
    protected var luaView: View? = null
    /**
     * Each call reads the intent extras again through getInitData.
     */
    override fun getPageUrl(): String? {
        return getInitData()?.url
    }

    open fun getInitData(): InitData? {
        return InitDataFactory.fromBundle(intent.extras)
    }

    open fun initView() {
        // Without InitData no page is loaded. Each view that the loader's flow emits is stored in
        // luaView before ActivityLoadCallback receives it, so onBackPressed sees the latest one.
        val initData = getInitData() ?: return
        lifecycleScope.launch {
            val luaManager = if (b.I0(initData.url)) ScriptPageLoader() else LocalPageLoader()
            luaManager.load(this@MuaActivity, initData)
                .onEach { luaView = it }
                .collect(ActivityLoadCallback(this@MuaActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 传递额外的参数到 Android
        if (getPageUrl() != null) {
            // This runs before super.onCreate because setTheme in applyIntentOptions only takes
            // effect when it is called before the activity's views are created.
            applyIntentOptions(UrlParser(getPageUrl()!!, false).params)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_luaview_page)
        rootView = findViewById(R.id.activity_lua_root)
        initView()

        // statusbar
        if (StatusBarHelper.currentType != StatusBarHelper.RomType.Default) {
            // A type stored by an earlier detection is applied directly, without reading RomUtils
            // again.
            val currentType = StatusBarHelper.currentType
            if (currentType == StatusBarHelper.RomType.Miui) {
                StatusBarHelper.setMiuiLightMode(window, true)
            } else if (currentType == StatusBarHelper.RomType.Flyme) {
                StatusBarHelper.setFlymeLightMode(window, true)
            } else if (currentType == StatusBarHelper.RomType.Android6) {
                StatusBarHelper.setAndroidLightMode(window, true)
            }
        } else {
            RomUtils.load()
            "v9" == RomUtils.versionName
            // 版本为 v5~v8 时优先尝试 Miui 方式
            var isMiui = false
            RomUtils.load()
            if ("v5" == RomUtils.versionName) {
                isMiui = true
            } else {
                RomUtils.load()
                if ("v6" == RomUtils.versionName) {
                    isMiui = true
                } else {
                    RomUtils.load()
                    if ("v7" == RomUtils.versionName) {
                        isMiui = true
                    } else {
                        RomUtils.load()
                        if ("v8" == RomUtils.versionName) {
                            isMiui = true
                        }
                    }
                }
            }
            // Each setter's Boolean result decides which type is stored. Miui is tried only for v5
            // to v8, Flyme is tried next, and Android6 is stored last without checking its result.
            // For example, versionName "v9" leaves isMiui false, so Flyme is tried first.
            if (isMiui && StatusBarHelper.setMiuiLightMode(window, true)) {
                StatusBarHelper.currentType = StatusBarHelper.RomType.Miui
            } else if (StatusBarHelper.setFlymeLightMode(window, true)) {
                StatusBarHelper.currentType = StatusBarHelper.RomType.Flyme
            } else {
                StatusBarHelper.setAndroidLightMode(window, true)
                StatusBarHelper.currentType = StatusBarHelper.RomType.Android6
            }
        }

    }

    /**
     * Lets content draw under the status bar. The translucent flag is cleared, the window draws
     * the bar background itself, and the layout extends fullscreen while keeping stable insets.
     * The bar color has alpha 00, so it is fully transparent.
     */
    override fun initStatusBar() {
        val window: Window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = window.decorView
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = option
        window.statusBarColor = Color.parseColor("#00ffffff")
        setStatusBarTheme(false)
    }

    open fun enableStatusBarColor(): Boolean {
        return true
    }

    open fun isLightTheme(): Boolean {
        return false
    }


    /**
     * The page's userdata hook is invoked on every back press, even when the page then blocks the
     * back key. Returning early skips super, so the activity stays open. A view that is not a
     * LuaView never blocks the back press.
     */
    override fun onBackPressed() {
        val view = luaView
        if (view is LuaView) {
            val custom = view.getUserdata()
            if (custom != null && custom.c0 != null) {
                custom.c0.invoke(null)
            }
        }
        if (view is LuaView) {
            if (!view.getBackKeyEnabled())
                return
        }

        super.onBackPressed()
    }

    /**
     * Values are read through toString, so the string "1" and the number 1 both count.
     */
    open fun applyIntentOptions(params: HashMap<*, *>?) {
        params ?: return
        if (params.containsKey("gotoType")) {
            // A non-numeric gotoType is ignored. Only types 1 and 2 switch
            // the theme.
            val type: Int? = params["gotoType"].toString().toIntOrNull()
            if (type == 1 || type == 2) {
                // A missing fullscreen value is null and picks the full-screen theme, as does any
                // text other than "false".
                val fullScreen: String? = params["fullscreen"]?.toString()
                if (fullScreen == "false") {
                    setTheme(R.style.transActivityTheme)
                } else {
                    setTheme(R.style.transFullActivityTheme)
                }
            }
        }

        if (params.containsKey("softInputStyle")) {
            // A non-integer softInputStyle is ignored. Only 0 changes the soft
            // input mode.
            val type: Int? = params["softInputStyle"].toString().toIntOrNull()
            if (type == 0) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val defaultFlag = 0

    }

}
