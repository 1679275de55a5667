/*
 * Hosts one web tab of the feed. initViews reads the webUrl argument, configures a WebView with
 * JavaScript, DOM storage and mixed content allowed, loads the page, and exposes a JsBridge to its
 * scripts under the name hertownApp. The bridge keeps the WebView and the argument URL, and
 * getCredential hands out the token only while the page being shown has the same scheme, host and
 * port as that URL. The other bridge calls forward links and share data to services from
 * ServiceLocator, report app and notification state, or open the notification settings screen.
 */
package com.normelix.gartalor.local.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import app.net.GartalorApi
import app.webview.UrlOverrideWebViewClient
import callback.StringListener
import com.app.core.service.AppService
import com.normelix.gartalor.R
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import app.router.ServiceLocator
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

class FeedWebFragment: BaseTabOptionFragment() {
    var webUrl: String? = null
    var webView: WebView? = null
    override fun getLayout(): Int {
        return R.layout.fragment_feed_web
    }

    override fun initViews(contentView: View?) {
        // The page is set up once its view exists: findViewById finds nothing before.
        webUrl = arguments?.getString("webUrl", "")
        webView = findViewById(R.id.webview) as WebView?
        val webChromeClient = WebChromeClient()
        val webViewClient = UrlOverrideWebViewClient()

        webView?.webChromeClient = webChromeClient
        webView?.setWebViewClient(webViewClient)
        // The non-null assertion expects the layout to contain R.id.webview, and settings are
        // applied before loadUrl so the first load uses them.
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.domStorageEnabled = true
        settings.loadsImagesAutomatically = true
        settings.blockNetworkImage = false
        settings.blockNetworkLoads = false
        settings.loadWithOverviewMode = false
        settings.allowFileAccess = true
        // The user agent is replaced entirely by the app name, so pages see that string instead of
        // the platform default.
        settings.userAgentString = GartalorApi.appName
        settings.useWideViewPort = true
        // 设置支持http https
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView?.setHorizontalScrollBarEnabled(false)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webUrl?.let{url->
            webView?.loadUrl(url)
        }
        // trustedUrl is fixed to the argument URL here, so later navigations are checked against
        // the page this tab was opened with.
        webView?.let { view ->
            val bridge = JsBridge(view.context)
            bridge.hostView = view
            bridge.trustedUrl = webUrl
            view.addJavascriptInterface(bridge, "hertownApp")
        }
    }

    override fun onLoad() {
    }

    class JsBridge(val context : Context) {

        /**
         * Links from goto are handed to this StringListener.
         */
        val service = ServiceLocator.get(StringListener::class.java)

        /**
         * Volatile because these fields are written on the main thread in initViews and read on
         * the thread that bridge calls run on.
         */
        @Volatile
        var hostView: WebView? = null

        @Volatile
        var trustedUrl: String? = null

        /**
         * WebView.getUrl must be read on the main thread, so the read is posted there as a
         * FutureTask and this thread blocks until it returns, with any failure counting as
         * untrusted. The check needs a non-blank trusted URL that has a host, then the same
         * scheme, the same host ignoring case and the same port. Paths are not compared, and a
         * missing port (-1) matches only another missing port.
         */
        private fun isTrustedPage(): Boolean {
            val view = hostView ?: return false
            val trusted = trustedUrl?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) } ?: return false
            val task = FutureTask<String?>(Callable { view.url })
            Handler(Looper.getMainLooper()).post(task)
            val current = try { task.get() } catch (e: Exception) { null } ?: return false
            val page = Uri.parse(current)
            return trusted.host != null && page.scheme == trusted.scheme &&
                    page.host.equals(trusted.host, true) && page.port == trusted.port
        }
        /**
         * A null or blank argument is parsed as an empty object, and the goto field is read with
         * optString and passed to the service as is; parse or forwarding errors are caught and
         * ignored.
         */
        @JavascriptInterface
        public fun goto(params: String?) {
            try {
                val param = if (params.isNullOrBlank()) {
                    "{}";
                } else {
                    params;
                }
                val json = JSONObject(param);
                json.optBoolean("close");
                val link = json.optString("goto");
                service.onResult(link);
            }catch (e:Exception){
                // 参数解析或跳转失败时忽略
            }
        }

        @JavascriptInterface
        public fun openSharingPanel(data: String?) {
            // The raw data string goes straight to AppService.openSharePanel.
            ServiceLocator.get(AppService::class.java).openSharePanel(data);
        }


        /**
         * @data *{
         * 	token,                            // 用户token
         * 	}
         * @description "获取用户 token"
         */
        @JavascriptInterface
        public fun getCredential(): String {
            // Always returns a JSON object, which holds the token only when isTrustedPage passes
            // and is empty otherwise.
            val data = JSONObject();
            if (isTrustedPage()) {
                data.put("token", ServiceLocator.get(AppService::class.java).getToken());
            }
            return data.toString();
        }

        /**
         * @data *{
         * 	userAgent:string                   // UA
         * 	uid,                                    // 用户id
         * 	platform:String,                        // 设备平台
         * 	version                                 // 版本号
         * 	}
         * @description "获取app信息"
         */
        @JavascriptInterface
        public fun getAppInfo(): String {
            // Built fresh on each call from GartalorApi.appName and AppService's uid and version
            // code, with platform fixed to android.
            val data = JSONObject();
            data.put("userAgent", GartalorApi.appName);
            data.put("uid", ServiceLocator.get(AppService::class.java).getUid());
            data.put("platform", "android");
            data.put("version", ServiceLocator.get(AppService::class.java).getVersionCode());
            return data.toString();
        }

        /**
         * @data *{
         * 	isOpen:@jsonType(boolean),                            // 通知状态
         * 	}
         * @description "获取通知状态"
         */
        @JavascriptInterface
        public fun getNotificationStatus(): String {
            // Reports whether this app's notifications are enabled as the boolean isOpen field.
            val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            val data = JSONObject();
            data.put("isOpen", isEnabled);
            return data.toString();
        }

        /**
         * 打开通知设置
         */
        @JavascriptInterface
        public fun openNotification() {
            // On Android O and later the package name goes in the EXTRA_APP_PACKAGE key; before
            // that it goes in app_package, along with app_uid.
            val intent = Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName);
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.packageName);
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            // NEW_TASK lets startActivity run from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
