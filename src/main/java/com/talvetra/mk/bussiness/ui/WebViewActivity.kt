/*
 * Hosts a WebView that opens a start URL only if that URL's host is on a fixed allow-list or in a
 * host list read from preferences, and exposes a JavaScript bridge named hertownApp to the loaded
 * page. The activity reads the URL from an intent extra, builds its view binding by hand, and
 * configures the WebView. It also wires screenshot, share-report and event-bus callbacks that push
 * JavaScript calls back into the page. Page scripts call JsBridge on a non-UI thread, so bridge
 * methods that touch views or read the WebView hop to the UI thread through post. The bridge
 * writes backDisabled, which onKeyDown reads, and Launcher supplies the URL extra that onCreate
 * expects.
 */
package com.talvetra.mk.bussiness.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.c1_2
import api.ShareApi
import callback.StringListener
import com.talvetra.mk.bussiness.R
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.ActivityHelper
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.WebViewTouchChangeEvent
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import app.net.GartalorApi
import base.AppContext
import app.crop.FragmentCropLauncher
import app.crop.PictureStyles
import databinding.WebBinding
import app.ui2.DisplayUtils
import app.env.AppInfoProvider
import app.env.UserSessionProvider
import bus.EventBus2
import okhttp3.FormBody
import engine.ImageLoaderEngine
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.permissionx.guolindev.callback.RequestCallback
import com.luck.picture.lib.basic.PictureSelector
import com.permissionx.guolindev.PermissionX
import prefs.SpUtils
import app.router.ServiceLocator
import com.app.core.service.AppService
import app.webview.UrlOverrideWebViewClient
import app.webview.WebTitleChromeClient
import app.activity.ScreenshotObserver
import util.TextUtils2
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

private fun isTrustedWebUrl(url: String?): Boolean {
    if (url.isNullOrBlank()) {
        return false
    }
    val host = Uri.parse(url).host ?: ""
    val trustedHosts = "www.webhost.example,webhost.example,share.webhost.example,g.partner.example,test-s.partner.example,s.partner.example"
            .plus(SpUtils.getString("config_trusted_web_hosts", ""))
    return trustedHosts.split(Regex(",")).any { it.isNotEmpty() && it == host }
}

class WebViewActivity : AppCompatActivity(), GlobalEventManager.EventListener, ScreenshotObserver.ScreenshotListener {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Built by hand in onCreate; it must be assigned before any other lifecycle method or bridge
     * call reads it.
     */
    lateinit var binding: WebBinding
    var startUrl: String? = null
    /**
     * Written by the page through disablesFullScreenInteractivePopGesture and read by onKeyDown to
     * swallow the back key.
     */
    var backDisabled = false
    /**
     * Recomputed in onCreate from the start URL, and decides whether onResume and onPause attach
     * the screenshot listener.
     */
    var screenShotEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.init(this)
        super.onCreate(savedInstanceState)
        // Registration happens before the trust check can finish the activity; onDestroy still
        // runs after finish, so both unregister calls stay paired.
        EventBus.getDefault().register(this)
        GlobalEventManager.getInstance().register(this, "native")
        val layout = layoutInflater.inflate(R.layout.activity_webview, null, false)
        // A null result throws NullPointerException with the resource name, so a layout without
        // the toolbar or webview id fails here instead of at first use.
        val toolbar = c1_2.F(R.id.mk_toolbar, layout) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(R.id.mk_toolbar)))
        val webView = c1_2.F(R.id.webview, layout) as WebView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(R.id.webview)))
        binding = WebBinding(layout as ConstraintLayout, toolbar, webView)
        startUrl = intent.getStringExtra("param_start_url")
        // 只允许加载受信任域名下的页面
        val url = startUrl ?: ""
        if (!isTrustedWebUrl(url)) {
            finish()
            return
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // This is a plain substring test on the whole URL. With the flag, the toolbar and status
        // bar turn transparent and the toolbar is hidden; otherwise both use page_color.
        if (startUrl?.contains("prefersFullscreenPresent=true") == true) {
            binding.toolbar.setBackgroundColor(0)
            window.statusBarColor = 0
            binding.toolbar.isVisible = false
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.page_color))
            window.statusBarColor = getColor(R.color.page_color)
        }
        binding.toolbar.post {
        }
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.webView.run {
            webChromeClient = WebTitleChromeClient(this@WebViewActivity)
            webViewClient = UrlOverrideWebViewClient()
            settings.run {
                javaScriptEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true
                loadsImagesAutomatically = true
                blockNetworkImage = false
                blockNetworkLoads = false
                loadWithOverviewMode = false
                allowFileAccess = true
                // Replaces the whole user agent, not appends to it; getAppInfo reports the same
                // value as userAgent.
                userAgentString = GartalorApi.appName
                useWideViewPort = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            isHorizontalScrollBarEnabled = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            startUrl?.apply {
                loadUrl(this)
            }
            // Exposes JsBridge to page scripts as window.hertownApp. Every @JavascriptInterface
            // method below is callable from any page loaded in this WebView.
            addJavascriptInterface(JsBridge(this@WebViewActivity, binding), "hertownApp")
        }
        startUrl?.let { pageUrl ->
            var screenShot: String? = null
            if (!TextUtils2.isEmpty("screenShot")) {
                val uri = if (!TextUtils2.isEmpty(pageUrl)) Uri.parse(pageUrl) else null
                screenShot = uri?.getQueryParameter("screenShot")
            }
            // Ends true only when the start URL has the query parameter screenShot set to exactly
            // "true"; any other value or a missing parameter gives false.
            screenShotEnabled = TextUtils.equals("true", screenShot)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        GlobalEventManager.getInstance().unregister(this, "native")
    }

    override fun onGlobalEventReceived(event: GlobalEventManager.Event?) {
        // Throws if a null event is delivered. On CLOSE_SHARE_PANEL it posts to the WebView so the
        // page's closeSharePanel() runs on the UI thread.
        if (event!!.name == "CLOSE_SHARE_PANEL") {
            binding.webView.post { binding.webView.loadUrl("javascript:closeSharePanel()") }
        }
    }
    
    /**
     * Order matters: a disabled back key is consumed before web history is checked. Otherwise back
     * steps through web history, and the default behaviour applies only once there is none left.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (backDisabled && keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        if (binding.webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        if (screenShotEnabled) {
            ScreenshotObserver.unregisterListener(this)
        }
    }

    /**
     * Whenever the stored activity_share_success flag is true at resume, posts an OpenApp report
     * carrying the stored share type and current user id on the IO dispatcher, without waiting for
     * it.
     */
    override fun onResume() {
        super.onResume()
        if (screenShotEnabled) {
            ScreenshotObserver.registerObservers()
            ScreenshotObserver.listener = this
        }
        if (SpUtils.getBoolean("activity_share_success", false)) {
            val builder = FormBody.Builder()
            builder.add("activity", SpUtils.getString("activity_share_type", ""))
            builder.add("actionEnum", "OpenApp")
            builder.add("userId", ServiceLocator.get(UserSessionProvider::class.java).userId)
            val params = builder.build()
            GlobalScope.launch(Dispatchers.IO) {
                ShareApi.reportShareSuccess(params)
            }
        }
    }

    /**
     * Ignores the file path and only tells the page, through hasScreenShot(), that a screenshot
     * was taken.
     */
    override fun onScreenshotPath(data: String) {
        binding.webView.post { binding.webView.loadUrl("javascript:hasScreenShot()") }
    }

    /**
     * Hands a callback to EventBus2 that asks PermissionX for WRITE_EXTERNAL_STORAGE and forwards
     * the outcome to the given request. A null request makes the callback do nothing.
     */
    override fun onScreenshotEvent(request: RequestCallback?) {
        EventBus2.post("ScreenShareDlgRequestPermission") { request?.let { PermissionX.init(this).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request(it) } }
    }

    /**
     * Replays touch events posted on the default EventBus into the WebView on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebViewTouchChangeEvent(event: WebViewTouchChangeEvent) {
        val motionEvent = event.event
        binding.webView.dispatchTouchEvent(motionEvent)
    }

    class JsBridge(val activity: Activity, val binding: WebBinding) {

        /**
         * Receives the goto_ path chosen by the page.
         */
        val service = ServiceLocator.get(StringListener::class.java)
        val tempDir = File(activity.filesDir, "temp")

        /**
         * Creates filesDir/temp when the bridge is built, once for each activity instance.
         */
        init {
            if (!tempDir.exists()) {
                tempDir.mkdirs()
            }
        }

        @JavascriptInterface
        fun openSharingPanel(params: String?) {
            // Passes the page's raw JSON string through unparsed.
            ServiceLocator.get(AppService::class.java).openSharePanel(params)
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun getAppInfo(): String {
            // The result looks like {"userAgent":…,"uid":…,"platform":"android","version":…}.
            val jsonObject = JSONObject()
            jsonObject.put("userAgent", GartalorApi.appName)
            jsonObject.put("uid", ServiceLocator.get(UserSessionProvider::class.java).userId)
            jsonObject.put("platform", "android")
            jsonObject.put("version", ServiceLocator.get(AppInfoProvider::class.java).versionCode)
            return jsonObject.toString()
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun getCredential(): String {
            val credential = JSONObject()
            // The token goes out only when the page currently shown is both on a trusted host and
            // served over https; otherwise the page gets "{}".
            val pageUrl = currentPageUrl()
            if (isTrustedWebUrl(pageUrl) && "https".equals(Uri.parse(pageUrl).scheme, ignoreCase = true)) {
                credential.put("token", ServiceLocator.get(UserSessionProvider::class.java).token)
            }
            return credential.toString()
        }

        private fun currentPageUrl(): String? {
            // WebView.getUrl must run on the UI thread, but bridge methods run on a JavaScript
            // thread, so the read is posted and awaited. A timeout after 2 seconds or any failure
            // yields null, which getCredential treats as untrusted.
            val task = FutureTask<String?>(Callable { binding.webView.url })
            binding.webView.post(task)
            return try {
                task.get(2, TimeUnit.SECONDS)
            } catch (e: Exception) {
                null
            }
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun getNotificationStatus(): String {
            // Returns {"isOpen":true} or {"isOpen":false} from the system notification setting for
            // this app.
            val isEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
            val jsonResult = JSONObject()
            jsonResult.put("isOpen", isEnabled)
            return jsonResult.toString()
        }

        @JavascriptInterface
        fun openNotification() {
            val intent = Intent()
            // Both branches open the same settings action. Android O and later take the package
            // extra, while older versions read app_package and app_uid. FLAG_ACTIVITY_NEW_TASK
            // lets the screen start outside the activity's task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", AppContext.getContext().packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", AppContext.getContext().packageName)
                intent.putExtra("app_uid", activity.applicationInfo.uid)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        @JavascriptInterface
        fun goto_(params: String?) {
            try {
                // A null or blank argument parses as "{}", so onResult still receives an empty
                // path and close is false. For {"goto":"home","close":true}, the listener gets
                // "home" and the activity then finishes. Malformed JSON is ignored without calling
                // either.
                val jsonObject = JSONObject(if (params == null || params.isBlank()) "{}" else params)
                val close = jsonObject.optBoolean("close")
                val gotoPath = jsonObject.optString("goto")
                service.onResult(gotoPath)
                if (close) {
                    activity.finish()
                }
            } catch (e: Exception) {
            }
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun getDeviceUIInfo(): String {
            val json = JSONObject()
            val bottomSafeAreaHeight = DisplayUtils.getNavigationBarHeight(activity).run {
                // Converts pixels to dp rounded to the nearest whole number, and reports 0 for a
                // negative height. For 80 px at density 2.75: 29.09 + 0.5 truncates to 29, then 29
                // + 0.5 truncates back to 29.
                if (this < 0) 0 else ((this / AppContext.context.resources.displayMetrics.density + 0.5f).toInt() + 0.5f).toInt()
            }
            json.put("bottomSafeAreaHeight", bottomSafeAreaHeight)
            val topSafeAreaHeight = DisplayUtils.getStatusBarHeight(activity).run {
                if (this < 0) 0 else ((this / AppContext.context.resources.displayMetrics.density + 0.5f).toInt() + 0.5f).toInt()
            }
            json.put("topSafeAreaHeight", topSafeAreaHeight)
            return json.toString()
        }

        @JavascriptInterface
        fun dismissToolbar() {
            // Posted because bridge calls do not run on the UI thread.
            binding.toolbar.post { binding.toolbar.isVisible = false }
        }

        @JavascriptInterface
        fun disablesFullScreenInteractivePopGesture(params: String?) {
            if (!params.isNullOrEmpty()) {
                try {
                    // The bridge is only constructed with this activity type, so the cast holds.
                    // {"disable":true} swallows the back key, and a missing key sets false, which
                    // re-enables it. An empty argument or bad JSON leaves the flag unchanged.
                    val obj = JSONObject(params)
                    (activity as WebViewActivity).backDisabled = obj.optBoolean("disable")
                } catch (e: Exception) {

                }
            }
        }

        @JavascriptInterface
        fun close() {
            // close and closeWebView behave the same way; both finish the hosting activity.
            activity.finish()
        }

        @JavascriptInterface
        fun closeWebView() {
            activity.finish()
        }

        /**
         * 从本地图库选照片
         * @param params maxNum 为最多可选的照片数
         */
        @JavascriptInterface
        fun fetchNativeLocalImage(params: String?) {
            try {
                val jsonObject = JSONObject(if (params == null || params.isBlank()) "{}" else params)
                val maxNum = jsonObject.optInt("maxNum")
                // A missing, zero or negative maxNum opens no picker.
                if (maxNum >= 1) {
                    val listener = object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(list: ArrayList<LocalMedia>?) {
                            if (!list.isNullOrEmpty()) {
                                // Maps the picked media to their paths in selection order and
                                // sends them as a JSON array to the page's
                                // fetchNativeLocalImageCallback on the main thread. For example,
                                // two picks yield fetchNativeLocalImageCallback(["p1","p2"]). A
                                // null or empty result or a cancel sends nothing.
                                Observable.range(0, list.size)
                                        .map { list[it] }
                                        .flatMap { media -> Observable.just(media.path) }
                                        .toList()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ paths ->
                                            binding.webView.loadUrl("javascript:fetchNativeLocalImageCallback(" + JSONArray(paths) + ")")
                                        }, {
                                        })
                            }
                        }

                        override fun onCancel() {

                        }
                    }
                    // Single-pick mode shows the camera entry and routes the chosen image through
                    // FragmentCropLauncher. Multi-pick mode hides the camera and skips cropping.
                    val single = maxNum == 1
                    val model = PictureSelectionModel(PictureSelector.create(activity), 1)
                    model.setImageEngine(ImageLoaderEngine.Holder.instance)
                    model.setMaxSelectNum(maxNum)
                    model.isDisplayCamera(single)
                    model.setSelectorUIStyle(PictureStyles.createStyle(false))
                    model.setCropEngine(if (single) {
                        CropFileEngine { fragment, srcUri, destinationUri, dataSource, _ -> FragmentCropLauncher().onPicked(fragment, srcUri, destinationUri, dataSource, false) }
                    } else {
                        null
                    })
                    model.forResult(listener)
                }
            } catch (throwable: Throwable) {

            }
        }

    }

    object Launcher {
        /**
         * Does nothing for a null URL. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
         * start an activity. The URL is not checked here, because onCreate finishes itself for
         * untrusted hosts.
         */
        fun start(context: Context, startUrl: String?) {
            if (startUrl == null) {
                return
            }
            val intent = Intent(context, WebViewActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("param_start_url", startUrl)
            context.startActivity(intent)
        }
    }
}
