/*
 * Hosts a hybrid web page in an activity. onCreate reads display flags from the start URL's query
 * and inflates the layout. initWebView then adopts a pooled MKWebView or builds a new one,
 * attaches a WebUIController, registers JS bridges and loads the URL. Toolbar, title, refresh and
 * loading changes requested by the page are posted onto lifecycleScope. When WebViewErrorHandler
 * reports that the render process is gone, the next onResume tears the view down and calls
 * initWebView again with the saved rebuild data. Activity results, permission results and destroy
 * are passed on to the web view's bridge plugins.
 */
package com.talvetra.mk.bussiness.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.common.stat.api.factory.StatLogger
import app.common.stat.event.param.StatParam
import prefs.SpUtils as ConfigStore
import com.galravan.photonim.imbase.utils.StringUtils
import app.common.web.kit.bridge.AnalyzeBridge
import app.common.web.kit.bridge.BridgeRegistry
import app.common.web.kit.bridge.DeviceBridge
import app.common.web.kit.bridge.GlobalEventBridge
import app.common.web.kit.bridge.MediaBridge
import app.common.web.kit.bridge.UIBridge
import app.common.web.kit.controller.WebUIController
import app.common.web.kit.databinding.ActivityMkWebviewBinding
import app.common.web.kit.rebuild.MKRebuildParams
import app.common.web.kit.rebuild.WhiteScreenMonitor
import app.common.web.kit.toolbar.NavigationBackListener
import app.common.web.kit.toolbar.RefreshHelper
import app.common.web.kit.toolbar.ToolbarHelper
import app.common.web.kit.ui.WebRefreshListener
import app.common.web.kit.ui.updateLoadingView
import app.common.worker.engine.MWCEngine
import dimen.DensityUtils
import app.ui.helper.statusbar.StatusBarUtil
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.mk.bussiness.R
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import hybrid.sdk.core.base.broadcast.ClosePageReceiverHelper
import hybrid.sdk.core.base.holder.PageHolder
import hybrid.sdk.core.base.page.controller.WebPageController
import hybrid.sdk.core.base.util.MKKitConfig
import hybrid.sdk.core.base.web.NavigationInfo
import hybrid.sdk.core.base.web.RightButtonInfo
import hybrid.sdk.core.config.MKWebLoadConfig
import hybrid.sdk.core.config.MWCUrlHelper
import hybrid.sdk.core.pool.MKCachePoolManager
import talvetra.com.mklibrary.core.base.ui.MKWebView
import talvetra.com.mklibrary.globalevent.MKEventManager
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.Random

open class MKWebActivity : AppCompatActivity(), GlobalEventManager.EventListener, MKWebView.OnLoadUrlListener {

    /**
     * Controller built anew by each initWebView call; lifecycle callbacks reach the web view and
     * its plugins through it.
     */
    var webListener: WebUIController? = null
    lateinit var binding: ActivityMkWebviewBinding
    /**
     * White-screen state shared with WebViewErrorHandler, which sets renderGone when the render
     * process dies; onResume reads that flag and clears it.
     */
    var recycler: WhiteScreenMonitor? = null
    /**
     * The view currently inside refreshContainer; an onResume rebuild replaces it.
     */
    var webView: MKWebView? = null
    var toolbarState: ToolbarHelper? = null
    /**
     * True only when the start URL has _loading=1.
     */
    var showLoading = false
    /**
     * Set by setPullRefresh operation 1 from the page.
     */
    var currentUrl: String? = null
    var refreshHelper: RefreshHelper? = null
    /**
     * 0 for a normal page, 1 for a web panel (_ui_web_panel=1), 2 for _ui=512; it decides toolbar
     * visibility and fitsSystemWindows.
     */
    var uiMode = 0
    /**
     * Read from the param_start_url extra; when it is empty, onCreate finishes. A rebuild replaces
     * it with the marked URL.
     */
    var startUrl: String = ""
    /**
     * When false, a back press is handled only through the page's backCallback and is otherwise
     * ignored.
     */
    var backNavigable = true
    /**
     * Stays -1 unless _transition_type parses; it selects the panel's open animation.
     */
    var transitionType = -1

    /**
     * Shows the loading view when a load starts; onFinishLoad hides it.
     */
    override fun onStartLoad(s: String?, showProgressbar: Boolean) {
        showHeaderBar(true)
    }

    override fun onFinishLoad(s: String?) {
        showHeaderBar(false)
    }

    /**
     * Returned from the controller's onPageClose; the default is false, and subclasses may
     * override it.
     */
    open fun interceptUrl(): Boolean {
        return false
    }

    /**
     * Called with null from onCreate and with saved rebuild data from onResume. Each call creates
     * a new controller and bridges and then loads startUrl.
     */
    fun initWebView(rebuildData: MKRebuildParams?) {
        val url = startUrl
        val intent = intent

        var webView: MKWebView? = null
        // reuse a pooled web view when it is still fresh
        val cachedViews = MKCachePoolManager.cachedViews.get()
        if (cachedViews != null && cachedViews.isNotEmpty()) {
            try {
                // Only the first pooled view is taken and the pool is emptied, so a pooled view
                // goes to at most one activity.
                val cacheWeb = cachedViews.first()
                cachedViews.clear()
                // The timeout is computed lazily from a setting in minutes; the default of 30
                // gives 30*60*1000 = 1,800,000 ms.
                if (MKCachePoolManager.cacheTimeout <= 0L) {
                    MKCachePoolManager.cacheTimeout =
                        ConfigStore.getInt("key_mk_web_pool_cache_timeout", 30) * 60 * 1000L
                }
                // Age is measured on the uptime clock since cacheTime. A stale view is released,
                // and a new one is built below.
                if (SystemClock.uptimeMillis() - MKCachePoolManager.cacheTime > MKCachePoolManager.cacheTimeout) {
                    cacheWeb.release()
                } else if (!cacheWeb.isReleased) {
                    // A pooled view is rebound to this activity by swapping the base of its
                    // MutableContextWrapper. If its context is not such a wrapper, the pooled view
                    // is neither used nor released.
                    val contextSwitched = try {
                        val context = cacheWeb.context
                        if (context is MutableContextWrapper) {
                            context.baseContext = this
                            true
                        } else {
                            false
                        }
                    } catch (e: Throwable) {
                        MDLog.printErrStackTrace("MKCachePoolManager", e)
                        false
                    }
                    if (contextSwitched) {
                        MDLog.i("MKCachePoolManager", "createWebView from cache")
                        // Without an intent, the view gets a default config with the start URL and
                        // no loading view; otherwise the config is built from the intent as for a
                        // new view.
                        if (intent == null) {
                            val config = MKWebLoadConfig()
                            config.isDefault = true
                            config.url = url
                            config.showLoading = false
                            cacheWeb.applyLoadConfig(config)
                        } else {
                            cacheWeb.applyLoadConfig(MKWebLoadConfig.fromIntent(intent, url))
                        }
                        webView = cacheWeb
                    }
                }
            } catch (e: Throwable) {
                // Any failure while adopting the pooled view falls back to building a fresh one
                // below.
                MDLog.printErrStackTrace("MKCachePoolManager", e)
                webView = null
            }
        }
        if (webView == null) {
            webView = MKWebView(this, MKWebLoadConfig.fromIntent(intent, startUrl))
        }

        this.webView = webView

        webView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView?.setDebuggable(false)
        binding.refreshContainer.addView(webView)

        // Rebuild data exists only on the onResume rebuild path. It marks the view to keep
        // render-gone cache and hands it the saved data.
        if (rebuildData != null) {
            val rebuildData_ = rebuildData.rebuildData
            if (rebuildData_ != null) {
                webView?.setRenderGoneCacheState(true)
                webView?.mkWebRebuildData = rebuildData_
            }
        }

        // Callbacks from the page post UI work onto lifecycleScope, so it runs on the main thread
        // and is dropped once the activity is destroyed.
        val controller = object : WebUIController() {
            override fun onPageClose(s: String, o: JSONObject): Boolean {
                // The flag lets the next onPause pass true to the web view; onPause then resets
                // it.
                allowRenderGoneCache = true
                return interceptUrl()
            }

            // Acts only when a right item exists: it removes the item's listener, hides it and
            // clears the toolbar menu.
            override fun clearRightButton() {
                this@MKWebActivity.lifecycleScope.launch {
                    run {
                        val state = toolbarState
                        if (state != null) {
                            val toolbar = binding.mkToolbar
                            val rightMenuItem = state.rightMenuItem
                            if (rightMenuItem != null) {
                                rightMenuItem.setOnMenuItemClickListener(null)
                                rightMenuItem.setVisible(false)
                                state.rightMenuItem = null

                                state.rightMenuItem = null
                                toolbar.menu.clear()
                            }
                        }
                    }
                }
            }

            override fun uiSetTitle(s: String?) {
                this@MKWebActivity.lifecycleScope.launch {
                    // Null or empty titles are ignored, so the previous title stays.
                    if (!TextUtils.isEmpty(s)) {
                        binding.mkToolbar.title = s
                    }
                }
            }

            override fun uiSetRightButton(info: RightButtonInfo) {
                // Ignored after onDestroy has cleared toolbarState.
                val state = toolbarState ?: return
                val toolbar = binding.mkToolbar
                this@MKWebActivity.lifecycleScope.launch {
                    state.applyRightButton(info, toolbar)
                }
            }

            override fun uiSetNavigation(info: NavigationInfo) {
                try {
                    val state = toolbarState ?: return
                    val toolbar = binding.mkToolbar
                    this@MKWebActivity.lifecycleScope.launch {
                        state.applyNavigation(info, this@MKWebActivity, toolbar)
                    }
                } catch (ex: Throwable) {
                    MDLog.printErrStackTrace("MKWebActivity", ex)
                }
            }

            override fun uiShowHeaderBar(show: Boolean) {
                this@MKWebActivity.lifecycleScope.launch {
                    val toolbar = binding.mkToolbar
                    val visibility =
                        if (!show || isWebPanel || 2 == uiMode) View.GONE else View.VISIBLE
                    toolbar.visibility = visibility
                    VdsAgent.onSetViewVisibility(toolbar, visibility)
                }
            }

            // Operation 0 enables or disables pull-refresh, 1 enables it and records obj as
            // currentUrl, 2 stops the spinner; other codes do nothing.
            override fun setPullRefresh(operate: Int, value: Boolean, obj: String) {
                this@MKWebActivity.lifecycleScope.launch {
                    when (operate) {
                        0 -> {
                            binding.refreshContainer.isEnabled = value
                        }
                        1 -> {
                            binding.refreshContainer.isEnabled = true
                            currentUrl = obj
                        }
                        2 -> {
                            binding.refreshContainer.isRefreshing = false
                        }
                    }
                }
            }
        }
        webListener = controller
        // The controller holds the activity only through a weak reference.
        controller.activityRef = WeakReference(this)
        controller.webView = webView
        controller.attached = true
        // The initialized flag guards this block, so registration runs once per controller.
        if (!controller.initialized) {
            val random = Random()
            // For example, 1000 ms and nextInt -42 give "1000-42"; nextInt can be negative.
            controller.pageUid = "" + System.currentTimeMillis() + random.nextInt()
            // The close receiver listens for both close actions; detachController unregisters it.
            ClosePageReceiverHelper.register(
                controller.host.getActivity(),
                controller.closeReceiver,
                "mk.close.close_all_page",
                "mk.close.close_other_page"
            )
            controller.webView?.setPageUID(controller.pageUid)
            controller.webView?.setMKWebLoadListener(WebPageController.LoadListener(controller))
            controller.webView?.setWebUserAgent(MKKitConfig.getUserAgent())
            controller.initialized = true
        }
        webView?.setBackgroundColor(Color.TRANSPARENT)
        // WebViewErrorHandler wraps the controller; it shows the error page on load errors and
        // flags render-process loss for onResume.
        webListener?.let { listener ->
            webView?.setMKWebLoadListener(WebViewErrorHandler(listener, this));
        }

        val webView_ = webView
        if (webView_ != null) {
            // Each bridge is registered under a namespace that page JS addresses.
            webListener?.let { listener ->
                listener.addBridge("ui", UIBridge(this, webView_, listener))
                listener.addBridge("analyze", AnalyzeBridge(this, webView_))
                listener.addBridge("globalEvent", GlobalEventBridge(webView_))
                listener.addBridge("media", MediaBridge(webView_))
                listener.addBridge("device", DeviceBridge(webView_))

                // Optional hook for installing further bridges on the same view and controller.
                BridgeRegistry.extraBridgeInstaller?.invoke(this, webView_, listener)
            }

            // Subclass hook that runs after the bridges are registered and before the URL loads.
            onWebViewCreated(webView_)
        }

        webView?.setOnLoadUrlListener(this)
        // On a rebuild this is the marked URL that rebuildMK set.
        webView?.loadUrl(startUrl)
    }

    open fun onWebViewCreated(mkWebView: MKWebView) {}

    val isWebPanel: Boolean
        get() = 1 == uiMode

    /**
     * Despite its name, this toggles the loading view rather than the toolbar: true from
     * onStartLoad, false from onFinishLoad.
     */
    fun showHeaderBar(showProgressbar: Boolean) {
        lifecycleScope.launch {
            updateLoadingView(showProgressbar)
        }
    }

    /**
     * Plugins are tried in key order, and the first one that returns true consumes the result.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webListener?.let { webListener_ ->
            webListener_.webView?.apply {
                if (bridgeProcessor != null) {
                    val plugins = bridgeProcessor.plugins
                    if (plugins != null) {
                        for (nameSpace in plugins.keys) {
                            val pi = bridgeProcessor.plugins[nameSpace] ?: continue
                            if (pi.onActivityResult(requestCode, resultCode, data)) {
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The soft keyboard is hidden before any navigation.
        DensityUtils.hideSoftKeyboard(this)

        //优先web本身返回
        val webView_ =
            webView
        if (webView_ != null) {
            // A page-registered backCallback takes priority: it is called in JS, and the press
            // goes no further.
            if (!TextUtils.isEmpty(webView_.backCallback)) {
                webView_.callJs(webView_.backCallback, null)
                return
            }
        }
        // With backNavigable false, the press is swallowed here.
        if (backNavigable) {
            if (webView_ != null && webView_.canGoBack()) {
                webView_.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The current startUrl is kept when the extra is missing.
        startUrl = intent?.getStringExtra("param_start_url") ?: startUrl
        // All parsing shares one catch. A non-numeric _transition_type throws before uiMode is
        // set, which leaves uiMode at 0.
        try {
            val uri = Uri.parse(startUrl)
            showLoading = ("1" == uri.getQueryParameter("_loading"))
            transitionType =
                uri.getQueryParameter("_transition_type")?.toInt() ?: -1
            // _ui_web_panel=1 wins over _ui=512.
            uiMode = if ("1" == uri.getQueryParameter("_ui_web_panel")) {
                1
            } else if ("512" == uri.getQueryParameter("_ui")) {
                2
            } else {
                0
            }
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("MKWebActivity", e)
        }

        // Panel transitions are chosen before super.onCreate: 1 runs only the exit animation, 2
        // only the enter animation, 3 neither, and any other value both.
        if (isWebPanel) {
            MDLog.d("MKWebActivity", "transitionType=$transitionType")
            val inAnim = R.anim.anim_slide_in_from_bottom
            val outAnim = R.anim.amim_slient_out_320ms
            when (transitionType) {
                1 ->
                    overridePendingTransition(0, outAnim)
                2 ->
                    overridePendingTransition(inAnim, 0)
                3 ->
                    //无任何动效
                    overridePendingTransition(0, 0)
                else ->
                    //默认动效
                    overridePendingTransition(inAnim, outAnim)
            }
        }
        super.onCreate(savedInstanceState)

        StatusBarUtil.setTranslucent(window, true)

        binding = ActivityMkWebviewBinding.inflate(layoutInflater)
        // Panels get no white background and never fit system windows; uiMode 2 also lays out
        // under the system bars.
        if (!isWebPanel) {
            binding.webRootLayout.setBackgroundColor(resources.getColor(R.color.white))
            binding.webRootLayout.fitsSystemWindows = 2 != uiMode
        } else {
            binding.webRootLayout.fitsSystemWindows = false
        }

        setContentView(binding.root)
        // Created before the empty-URL check, so onDestroy still finds it when the activity
        // finishes early.
        recycler = WhiteScreenMonitor()
        // With no start URL, the activity finishes before creating toolbarState or a web view.
        if (StringUtils.isEmpty(startUrl)) {
            finish()
            return
        }
        toolbarState = ToolbarHelper()
        refreshHelper = RefreshHelper()
        // Pull-refresh stays off until the page enables it through setPullRefresh.
        binding.refreshContainer.isEnabled = false
        binding.refreshContainer.setOnRefreshListener(WebRefreshListener(this))
        initWebView(null)

        if (!isWebPanel) {
            if (toolbarState != null) {
                val url: String? = startUrl
                val toolbar = binding.mkToolbar
                val webView_ = webView
                val refreshLayout = binding.refreshContainer

                var url_: String? = url
                // Each prefix is stripped by its length (37 and 51) and the rest is URL-decoded.
                // The second test runs on the original URL, and a match there overrides the first
                // result.
                if (url_ != null && !TextUtils.isEmpty(url_)) {
                    val checkedUrl = if (url_.startsWith("https://www.ab.example/checkurl/?url=")) {
                        val _url = url_.substring(37)
                        URLDecoder.decode(_url)
                    } else {
                        url_
                    }
                    url_ = if (url_.startsWith("https://passport.ab.example/authorize?redirect_uri=")) {
                        val _url = url_.substring(51)
                        URLDecoder.decode(_url)
                    } else {
                        checkedUrl
                    }
                }

                //绑定toolbar
                try {
                    // The toolbar becomes the action bar with its default title hidden, so only
                    // uiSetTitle sets the title.
                    setSupportActionBar(toolbar)
                    val actionBar = supportActionBar

                    if (null != actionBar) {
                        actionBar.setDisplayShowTitleEnabled(false)//去掉默认的标题
                    }

                    toolbar.setNavigationOnClickListener(NavigationBackListener(this))

                    val uri = Uri.parse(url_)
                    val host = uri.host

                    // _resize=1 switches the window to resize for the soft keyboard.
                    if (uri.getBooleanQueryParameter("_resize", false)) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }

                    val hostWhitelist = MKKitConfig.hostWhitelist
                    // The _ac_mode, _ui_mode and _ui_bg options apply only to hosts that the
                    // whitelist allows; other hosts are just logged.
                    if (hostWhitelist == null || !hostWhitelist.isAllowed(host)) {
                        MDLog.d("MKWebActivity", "非 ab.example域名不能使用 ui_mode")
                    } else {
                        val uiMode = uri.getQueryParameter("_ui_mode")
                        val acMode = uri.getQueryParameter("_ac_mode")
                        // _ac_mode=1 makes the web view and refresh layout transparent; otherwise
                        // the layout is white.
                        if (!TextUtils.isEmpty(acMode) && "1" == acMode) {
                            webView_?.setBackgroundColor(Color.TRANSPARENT)
                            refreshLayout.setBackgroundColor(Color.TRANSPARENT)
                        } else {
                            refreshLayout.setBackgroundColor(Color.WHITE)
                        }
                        val realUiMode =
                            if (TextUtils.isEmpty(uiMode)) "0" else uiMode

                        val bgColor = uri.getQueryParameter("_ui_bg")
                        // Only a 6-character value is used, so "ff8800" becomes "#ff8800". A
                        // non-numeric _ui_mode makes toInt throw into the catch below, which skips
                        // the colors.
                        if (!TextUtils.isEmpty(bgColor) && bgColor != null && bgColor.length == 6) {
                            val uiModeInt =
                                realUiMode?.toInt()

                            //补全 # 前缀
                            val openBgModeIsLight = bgColor.startsWith("#")
                            val parseBgColor =
                                if (openBgModeIsLight) bgColor else "#$bgColor"

                            //转换成对应的颜色
                            val _BgColor = Color.parseColor(parseBgColor)

                            StatusBarUtil.setStatusBarColor(window, _BgColor)
                            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_white_24dp)
                            toolbar.setBackgroundColor(_BgColor)

                            val toolbarUiModeId = uiModeInt ?: 0
                            toolbarState?.uiMode = toolbarUiModeId

                            // _ui_mode 1 gives a white title and clears the light-status-bar flag;
                            // any other value sets that flag and uses the standard title color.
                            if (uiModeInt != null && uiModeInt == 1) {
                                toolbar.setTitleTextColor(Color.WHITE)
                                window.decorView.systemUiVisibility =
                                    window.decorView.systemUiVisibility and
                                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                            } else {
                                window.decorView.systemUiVisibility =
                                    window.decorView.systemUiVisibility or
                                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                toolbar.setTitleTextColor(resources.getColor(R.color.toolbar_title_color))
                            }
                        }
                    }
                } catch (ex: Exception) {
                    MDLog.printErrStackTrace("MKWebActivity", ex)
                }
            }
        } else {
            // Panels hide the toolbar but still attach the back listener.
            val mkToolbar = binding.mkToolbar
            mkToolbar.visibility = View.GONE
            VdsAgent.onSetViewVisibility(mkToolbar, View.GONE)
            if (toolbarState != null) {
                val toolbar = binding.mkToolbar
                toolbar.setNavigationOnClickListener(NavigationBackListener(this))
            }
        }

        // Registers for "native" global events; onDestroy unregisters.
        GlobalEventManager.getInstance().register(this, "native")
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalEventManager.getInstance().unregister(this, "native")
        if (recycler != null) {
            val webView_ =
                webView
            if (webView_ != null) {
                try {
                    val renderGoneData = webView_.renderGoneData
                    if (renderGoneData != null) {
                        // Render-gone records are cleared while holding that object's lock.
                        synchronized(renderGoneData) {
                            renderGoneData.getRecords()?.clear()
                        }
                    }
                } catch (ex: Throwable) {
                    MDLog.printErrStackTrace("MKWhiteScreenUtil", ex)
                }
            }
        }
        // Dropping the callback and toolbarState makes later toolbar requests from the page return
        // early.
        toolbarState?.callback = null
        toolbarState = null
        // The controller is detached and its web view released; the shared page holders are then
        // cleared whatever they point to.
        webListener?.let { listener ->
            detachController(listener, listener.webView)

            val webView_ = listener.webView
            if (webView_ != null) {
                webView_.release()
                listener.webView = null
            }

            PageHolder.currentPage = null
            PageHolder.currentWebView = null
        }
    }

    /**
     * Unregisters the controller's close receiver and its native event listener, and gives every
     * plugin of the web view onDestroy; a plugin failure stops the remaining ones.
     */
    private fun detachController(listener: WebUIController, webView: MKWebView?) {
        val activity = listener.host.getActivity()
        val globalListener = listener.closeReceiver
        // The receiver is unregistered only while the host activity is still reachable.
        if (activity != null && globalListener != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(globalListener)
        }

        val bridgeProcessor = webView?.bridgeProcessor
        if (bridgeProcessor != null) {
            try {
                val plugins = bridgeProcessor.plugins
                if (plugins != null) {
                    for (name in plugins.keys) {
                        val pi = bridgeProcessor.plugins[name]
                        pi?.onDestroy()
                    }
                }
            } catch (ex: Throwable) {
                MDLog.printErrStackTrace("JsBridgeProcessor", ex)
            }
        }

        // The controller leaves the "native" listener list under the manager's lock, and the key
        // is dropped once the list is empty. This is skipped when keepEventListeners is set or the
        // controller never registered.
        if (!MKKitConfig.keepEventListeners && listener.eventRegistered.get()) {
            val manager = MKEventManager.getInstance()
            synchronized(manager) {
                val list = manager.listeners["native"]
                if (list != null) {
                    list.remove(listener)
                    if (list.isEmpty()) {
                        manager.listeners.remove("native")
                    }
                }
            }
        }
    }

    /**
     * Events are only logged; "logout" and all other names take no action.
     */
    override fun onGlobalEventReceived(event: GlobalEventManager.Event) {
        MDLog.i("processGlobalEvent", event.name)
        when (event.name) {
            "logout" -> {
            }
            else -> {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // allowRenderGoneCache is passed to the view once and then reset, so only the pause right
        // after onPageClose gets true.
        webListener?.let { listener ->
            if (listener.host.getActivity() != null) {
                listener.webView?.let { h ->
                    h.onPause(listener.allowRenderGoneCache)
                    listener.allowRenderGoneCache = false
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Every plugin receives the result; unlike onActivityResult, none can stop the rest.
        webListener?.let { listener ->
            listener.webView?.let { h ->
                h.bridgeProcessor?.let { bridgeProcessor ->
                    val plugins = bridgeProcessor.plugins
                    if (plugins != null) {
                        for (name in plugins.keys) {
                            val pi = bridgeProcessor.plugins[name]
                            pi?.onRequestPermissionsResult(requestCode, permissions, grantResults)
                        }
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        val h_: WhiteScreenMonitor? = recycler

        h_?.let { h ->
            val webView_: MKWebView? = webView
            val webParent = binding.refreshContainer
            val startParam = startUrl

            // Replaces startUrl when the new value is non-empty, then rebuilds the view through
            // initWebView.
            val rebuildMK = { __rebuildData: MKRebuildParams?, __startParam: String? ->
                var startParamMod = __startParam
                if (startParamMod != null && StringUtils.isNotEmpty(startParamMod)) {
                    startUrl = startParamMod
                }
                initWebView(__rebuildData)
            }


            if (webView_ != null && startParam != null) {
                var isTryRecycleWeb = false
                var isTryDeleteWeb = false
                try {
                    // The rebuild runs only after WebViewErrorHandler has flagged render-process
                    // loss.
                    val isSwitchOfWhiteScreenEnable = h.renderGone.get()
                    if (isSwitchOfWhiteScreenEnable) {
                        // The counter increments on every flagged resume. With maxRetry 2, counts
                        // 0 and 1 rebuild, and from the third time on nothing is rebuilt.
                        val canRebuild = h.retryCount.getAndIncrement() < h.maxRetry
                        if (canRebuild) {
                            run markPhase@ {
                                val webParentChildViewCount = webParent.childCount
                                if (webParentChildViewCount <= 0) {
                                    return@markPhase
                                }
                                // Only a direct child of refreshContainer (where initWebView put it) that is this exact view is
                                // removed.
                                for (childViewIndex in 0 until webParentChildViewCount) {
                                    val currentView = webParent.getChildAt(childViewIndex)
                                    if (currentView === webView_) {
                                        webParent.removeView(currentView)
                                        // isTryRecycleWeb records whether the removed view was
                                        // still unreleased; both flags go to the stat event.
                                        isTryRecycleWeb = !webView_.isReleased
                                        isTryDeleteWeb = true
                                        MDLog.i(
                                            "MKWhiteScreenUtil",
                                            "delete recycled webview=$startParam"
                                        )
                                        return@markPhase
                                    }
                                }
                            }
                            // The rebuild continues even when the view was not found in the
                            // container.
                            MDLog.i(
                                "MKWhiteScreenUtil",
                                "rebuild recycled webview=$startParam"
                            )
                            val tryCount: Int = h.retryCount.get()
                            try {
                                val statEvent = StatLogger.create("momo-web")
                                statEvent.bid = webView_.bid
                                statEvent.action = "recycle_reload"
                                statEvent.addParam(StatParam("startUrl", startParam))
                                statEvent.addParam(StatParam("retryTime", tryCount))
                                statEvent.addParam(StatParam("isTryRecycleWeb", isTryRecycleWeb))
                                statEvent.addParam(StatParam("isTryDeleteWeb", isTryDeleteWeb))
                                statEvent.commit()
                            } catch (ex: Throwable) {
                                MDLog.printErrStackTrace("MKWhiteScreenUtil", ex)
                            }
                            // The rebuild data is read before release, while the view still holds
                            // it.
                            val rebuildData = webView_.mkWebRebuildData
                            // The old controller's receiver, plugins and event listener are
                            // detached before the view is released.
                            webListener?.let { old -> detachController(old, webView_) }
                            try {
                                webView_.release()
                            } catch (ex: Throwable) {
                                MDLog.printErrStackTrace("MKWhiteScreenUtil", ex)
                            }
                            // With _ui_keepurl_mkrebuild=1, the page's current URL is reloaded.
                            // The marker is appended once, so "…?a=1" becomes
                            // "…?a=1&_ui_is_mkrebuild=1".
                            var targetUrl: String = startParam
                            if (startParam.contains("_ui_keepurl_mkrebuild=1")) {
                                targetUrl = webView_.url ?: startParam
                            }
                            if (!targetUrl.contains("_ui_is_mkrebuild=1")) {
                                targetUrl = Uri.parse(targetUrl)
                                    .buildUpon()
                                    .appendQueryParameter(
                                        "_ui_is_mkrebuild",
                                        "1"
                                    )
                                    .toString()
                            }
                            val recordStartParam =
                                if (!StringUtils.isEmpty(targetUrl)) targetUrl else startParam
                            val rebuildMKParams = MKRebuildParams()
                            rebuildMKParams.rebuildData = rebuildData
                            rebuildMK(rebuildMKParams, recordStartParam)
                        }
                    }

                } catch (t: Throwable) {
                    MDLog.printErrStackTrace("MKWhiteScreenUtil", t)
                } finally {
                    // Clearing the flag means one render-gone report leads to at most one rebuild
                    // attempt.
                    h.renderGone.set(false)
                }
            }
        }

        // After any rebuild, this resumes the new controller's view, provided its host activity is
        // still reachable.
        webListener?.let { listener ->
            if (listener.host.getActivity() != null) {
                listener.webView?.let { h ->
                    h.onResume()
                }
            }
        }
    }

    override fun onInterceptLoad(s: String?) {}

    override fun onLoadError(errorCode: Int, s: String?) {}

    companion object {
        /**
         * Opens the target activity, or MKWebActivity itself when the target is null, with the URL
         * in param_start_url.
         */
        fun start(context: Context, url: String?, toTarget: Class<out MKWebActivity>?) {
            val intent = Intent(context, toTarget ?: MKWebActivity::class.java)
            intent.putExtra("param_start_url", url)
            // Starting from a non-Activity context requires a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Worker and service ids are attached only when the engine is enabled, the URL is
            // non-empty and not excluded, and parsing yields params; if the engine is off, the URL
            // is empty or it is excluded, the call is only logged.
            if (MWCEngine.enabled && !TextUtils.isEmpty(url) && !MWCUrlHelper.isExcluded(url)) {
                val params = MWCUrlHelper.parseWorker(url)
                if (params != null) {
                    intent.putExtra(
                        ("PARAM_WORKER_ID"),
                        params.workerId
                    )
                    intent.putExtra(
                        ("PARAM_SERVICE_ID"),
                        params.serviceId
                    )
                }
            } else {
                MWCEngine.log(
                    "MWCFactory",
                    null,
                    "startWorkerBeforeActivityCreate:params @MWCEngine::enabled=%b, @url=%s, @intent=%s",
                    MWCEngine.enabled,
                    url,
                    intent
                )
            }
            context.startActivity(intent)
        }
    }
}
