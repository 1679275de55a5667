/*
 * Boots each app process and then serves as a hub for app-wide events. onCreate sets the shared
 * context holders, the key-value store, deep-link routes, the goto registry and EventBus
 * registration. It then works out whether this is the main process; if so it runs initApp, which
 * prepares guide resources, sets up MuLog with its file writer and, for a logged-in user, calls
 * initSDK. initSDK runs at most once and configures networking, event tracking, crash reporting,
 * content-check model downloads and device identity. Every process also starts a cached Flutter
 * engine and fills four MLN bridge registries. The framework callbacks, from attachBaseContext to
 * onTerminate, are forwarded to each application registered in AppAsmContext.
 */
package com.normelix.gartalor

import app.activity.ActivityTracker2
import app.activity.ActivityTracker
import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.webkit.WebSettings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.dialog2.ActivityLifecycleTracker
import app.dialog2.DeviceInfoProvider
import app.dialog2.UpdateLifecycleCallbacks
import app.dialog2.BelnoNexWidgetProvider
import app.dialog2.VerifyFailedHandler
import app.dialog2.VerifySuccessHandler
import appasm.AppAsmContext
import app.nav.DispatcherRegistry
import app.toast.ToastShower
import gotoregistry.GotoRegistry
import appconfig.AppConfig
import base.AppContext
import com.idlefish.flutterboost.FlutterBoost
import com.alipay.face.api.ZIMFacade
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.messagebody.PhotonIMCustomBody
import com.galravan.photonim.imbase.utils.event.ChatDataWrapper
import com.galravan.photonim.imbase.utils.event.IMMessageEvent
import com.galravan.photonim.imbase.utils.event.IMRoomMessageEvent
import com.galravan.photonim.imbase.utils.event.LoginOutEvent
import com.galravan.photonim.imbase.utils.event.ReVerificationEvent
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import com.normelix.gartalor.local.event.ConfigEvent
import com.normelix.gartalor.local.publish.dialog.GuideResourceData
import com.normelix.gartalor.local.publish.dialog.GuideResourceList
import com.normelix.gartalor.ud.UserManager
import com.talvetra.hdata.android.MDevice
import com.talvetra.mln.bridge.`com$$cosmos$$photonim$$imbase$$view$$Register`
import com.talvetra.mln.bridge.`com$$normelix$$gartalor$$ud$$Register`
import com.talvetra.mln.bridge.`com$$talvetra$$mls$$fun$$ud$$Register`
import com.talvetra.mln.bridge.`com$$mm$$sdkdemo$$ud$$Register`
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.OaidEvent
import com.mm.mmfile.FileUploadConfig
import com.mm.mmfile.MMFileHelper
import com.mm.mmfile.Strategy
import com.mm.mmfile.core.FileWriteConfig
import com.mm.mmfile.core.MMLogInfo
import com.tencent.bugly.crashreport.CrashReport
import crash.CrashMonitor
import logging.DebugLog
import app.bridge2.FlutterNavigator
import app.bridge2.NativeServiceHandler
import app.bridge2.NetworkServiceHandler
import app.bridge2.UserServiceHandler
import app.guide.GuideFirstVideoDownloader
import app.guide.downloadResource
import app.guide.guideConfigKey
import app.home.MainViewModel
import app.home.ApiErrorIgnorer
import app.home.NoOpHandler
import app.home.OaidTraceFetch
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.view.FlutterMain
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicBoolean
import app.net.GsonUtils
import justice.JusticeManager
import justice.SoDownloadListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.datastore.KvStores
import app.live.callback.IMMessageDispatcher
import app.live.callback.RoomLiveManager
import app.autotrack.util.Logger2
import logsetting.LogConfig
import mdevice.MmuidListener
import mlnbridge.MlnBridge
import mlnenv.MlnEnv
import mulog.BusinessLogger
import mulog.LogDispatcher
import mulog.LogLifecycleCallbacks
import mulog.MuLog
import mulogerror.MuLogException
import mulogexec.LogExecutor
import mulogsender.LogFileUploader
import mulogsetup.AppBusinessLogger
import mulogsetup.CommonInfoProvider
import mulogsetup.UserInfoProvider
import mulogupload.UploadConfig
import app.net.DownloadManager
import app.net.DownloadModel
import app.net.GartalorApi
import notification.NotificationChecker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.cache.ProcessUtils
import app.deeplink.AppRatingRoute
import app.deeplink.BadgeDetailHandler
import app.deeplink.BadgeListRoute
import app.deeplink.CategoryRouteHandler
import app.deeplink.ChatRouter
import app.deeplink.ContentCreatorHandler
import app.deeplink.TorleTraRoute
import app.deeplink.FeedDetailRouter
import app.deeplink.ImageDownloadHandler
import app.deeplink.InteractionRoute
import app.deeplink.InvitationListHandler
import app.deeplink.LiveRoomHandler
import app.deeplink.LogoutHandler
import app.deeplink.MainTabRouteHandler
import app.deeplink.MedalBadgeHandler
import app.deeplink.ModuleRouter
import app.deeplink.NewTopicFeedHandler
import app.deeplink.ObtainBadgeRoute
import app.deeplink.ProfileRouter
import app.deeplink.PublishRoute
import app.deeplink.RecommendUserRoute
import app.deeplink.SessionRoute
import app.deeplink.TopicCreateHandler
import app.deeplink.TopicFollowHandler
import app.deeplink.FeedTabHandler
import app.deeplink.MainRouter
import app.deeplink.UserFollowHandler
import app.deeplink.VerificationHandler
import app.deeplink.WebUrlHandler
import com.app.core.service.AppService
import serviceimpl.AppServiceImpl
import startreport.LaunchReporter
import startup.IoInitBlock
import analytics.Analytics
import prefs.SpUtils
import app.toast.ToastUtil
import app.bridge.EventBuilder
import app.bridge.HttpClient
import app.bridge.BridgeLoader
import app.bridge.TrackerBridge
import event.report.EventConfigManager
import trackermodel.EventRecord
import net.telvirix.MatRequestBridger
import tracker.EventTracker
import tracker.NoopConfigListener
import tracker.SdkOptions
import com.talvetra.autotracker.android.sdk.LangStatusStore
import com.talvetra.autotracker.android.sdk.NoOpAutoTracker
import com.talvetra.autotracker.android.sdk.TrackerBase
import app.login.UserSession
import app.verification.FaceVerifyViewModel

class MuaApplication : Application() {
    companion object {
        /**
         * 全局的 Application Context，未初始化时访问会抛出 UninitializedPropertyAccessException
         */
        lateinit var context: Context

        /**
         * Shared with ApplicationObserver.onStop, which reads it to compute the exit duration and
         * then overwrites it. It starts at 0.
         */
        @JvmField
        var lastResumeTimeMillis: Long = 0

        @JvmField
        var isStageEnv: Boolean = false

        /** Debug-only hints (such as the wrong-system-time toast) show when this is set. */
        @JvmField
        var isDebug: Boolean = false

        /**
         * 跳转认证页面
         * @param activity 传入 activity
         */
        @JvmStatic
        fun startIdCertify(
            activity: Activity,
            application: MuaApplication,
            showErrorDialogSuccess: (() -> Unit)?,
            showErrorDialogCancel: (() -> Unit)?
        ) {
            // When the activity cannot own ViewModels, nothing happens and neither callback runs.
            // The ViewModel is scoped to the activity, so repeated calls from the same activity
            // reuse one FaceVerifyViewModel.
            if (activity is ViewModelStoreOwner) {
                val verificationViewModel =
                    ViewModelProvider(activity)[FaceVerifyViewModel::class.java]
                // Only the stored user name identifies the person: a missing name becomes an empty
                // string, idNumber is always empty and the other arguments are fixed. A null
                // success or cancel callback is replaced by an empty lambda, so the handlers
                // always have something to call. The failure handler receives both callbacks as
                // well as the activity and the application.
                verificationViewModel.startVerify(
                    context = activity,
                    realName = UserManager.getUserName() ?: "",
                    idNumber = "",
                    scene = "11",
                    phoneNumber = "certify",
                    reportToServer = true,
                    onSuccess = VerifySuccessHandler(showErrorDialogSuccess ?: {}),
                    onFail = VerifyFailedHandler(
                        activity = activity,
                        application = application,
                        onResult = showErrorDialogCancel ?: {},
                        onSuccess = showErrorDialogSuccess ?: {}
                    ),
                    verifyScene = "report"
                )
            }
        }

        /**
         * Sends two analytics events in order: start_app, then the notification permission state
         * as the text true or false. An exception from either step is caught and logged under
         * traceStartApp. If the first step throws, the second is skipped, and the caller does not
         * see the failure.
         */
        fun reportAppStart() {
            try {
                Analytics.track(
                    "start_app",
                    null
                )
                // Reads AppContext.app, which onCreate assigns as its first step.
                val t = NotificationChecker(AppContext.app).isEnabled().toString()
                Analytics.track(
                    "read_notification_permission",
                    mapOf("notification_permission" to t)
                )

            } catch (ex: Exception) {
                MDLog.e("traceStartApp", ex.toString())
            }
        }
    }

    /**
     * Guards initSDK. A second call returns at once, so SDKs, callbacks and downloads are never
     * set up twice in one process.
     */
    private var sdkInitialized = false
    /**
     * Set by whichever of onCreate or initSDK first calls AppAsmContext.start.
     */
    private var asmStarted = false

    /** The update check runs on the next activity resume while this is set; it starts set. */
    var trackingEnabled = true

    /** While set, the next foreground skips its user-info report once (UpdateLifecycleCallbacks clears it). */
    var reportEnabled = false

    /**
     * Runs before onCreate, so none of the setup done there exists yet. For each application
     * registered in AppAsmContext, this invokes ContextWrapper.attachBaseContext reflectively with
     * this application as the base context. As a result, each registered application's context
     * calls are delegated to this one.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        //获取asm所有注册的类
        val appAsmList = AppAsmContext.get().applicationList
        for (application in appAsmList) {
            println("dev appAsm attachBaseContext")
            try {
                val methodAttachBaseContext = ContextWrapper::class.java.getDeclaredMethod(
                    "attachBaseContext", *arrayOf<Class<*>>(Context::class.java)
                )
                // Needed because attachBaseContext is protected in ContextWrapper.
                methodAttachBaseContext.isAccessible = true
                methodAttachBaseContext.invoke(application, *arrayOf<Any>(this))
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                // An exception thrown inside a registered application's own attach step is
                // unwrapped and rethrown. This stops the loop and fails this application's attach.
                val cause = e.targetException
                if (cause != null) {
                    throw cause
                }
            }
        }
    }

    /**
     * Passes the new configuration to each registered application after the platform's own
     * handling.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val appAsmList = AppAsmContext.get().applicationList
        for (application in appAsmList) {
            application.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The shared context holders are assigned before anything else, so that code reached later
        // in onCreate can use them.
        AppContext.app = this
        AppContext.context = this
        ToastShower.context = this
        LogConfig.level = 3
        KvStores.context = getApplicationContext()
        // The key-value store lives in the kv_yo_main folder under the app's files directory. init
        // is called only after both values are set.
        KvStores.rootDir = this.getFilesDir().getAbsolutePath() + "/kv_yo_main"
        KvStores.init()

        // Both hint flags are reset to true at every process start, so the volume and
        // mobile-traffic hints can show again in each new process.
        SpUtils.put(true, "need_volume_hint_toast")
        SpUtils.put(true, "need_mobile_traffic_hint_toast")

        // 注册 Activity 生命周期回调
        registerActivityLifecycleCallbacks(ActivityTracker())

        // Each deep-link module name maps to one handler. Assigning a key a second time keeps only
        // the last handler. Keys are stored exactly as written, including fristCommentSheet.
        ModuleRouter.routes["web"] = WebUrlHandler()
        ModuleRouter.routes["topicList"] = FeedTabHandler()
        ModuleRouter.routes["topicFeedList"] = NewTopicFeedHandler()
        ModuleRouter.routes["feedDetail"] = FeedDetailRouter()
        ModuleRouter.routes["profile"] = ProfileRouter()
        ModuleRouter.routes["sessionList"] = MainRouter()
        ModuleRouter.routes["chat"] = ChatRouter()
        ModuleRouter.routes["torleTra"] = TorleTraRoute()
        ModuleRouter.routes["publish"] = PublishRoute()
        ModuleRouter.routes["noticeList"] = InteractionRoute()
        ModuleRouter.routes["recommendFollow"] = RecommendUserRoute()
        ModuleRouter.routes["appRating"] = AppRatingRoute()
        ModuleRouter.routes["badgeWall"] = BadgeListRoute()
        ModuleRouter.routes["fristCommentSheet"] = SessionRoute()
        ModuleRouter.routes["badgeAlert"] = ObtainBadgeRoute()
        ModuleRouter.routes["inActiveBadgeAlert"] = MedalBadgeHandler()
        ModuleRouter.routes["previewBadge"] = BadgeDetailHandler()
        ModuleRouter.routes["tab"] = MainTabRouteHandler()
        ModuleRouter.routes["recommendTab"] = CategoryRouteHandler()
        ModuleRouter.routes["enterLiveRoom"] = LiveRoomHandler()
        ModuleRouter.routes["faceVerification"] = VerificationHandler()
        ModuleRouter.routes["logout"] = LogoutHandler()
        ModuleRouter.routes["followTopic"] = TopicFollowHandler()
        ModuleRouter.routes["followUser"] = UserFollowHandler()
        ModuleRouter.routes["inviteList"] = InvitationListHandler()
        ModuleRouter.routes["topicEdit"] = TopicCreateHandler()
        ModuleRouter.routes["topicContentCreatorDesc"] = ContentCreatorHandler()
        ModuleRouter.routes["showAllPublishedMedias"] = ImageDownloadHandler()
        // Goto links ("gotokey" actions) are resolved through this navigator and its actions.
        GotoRegistry.GotoRegistryInstance.INSTANCE.init(DispatcherRegistry())

        // Obtains the global event manager singleton before the EventBus registration that makes
        // this object's @Subscribe methods live for the rest of the process.
        GlobalEventManager.getInstance()
        EventBus.getDefault().register(this)

        // Must be set before initApp and initSDK run, since ZIMFacade, MDevice and
        // ApplicationObserver read it.
        context = this
        // ASM starts here only for a logged-in user. initSDK checks the same flag, so
        // AppAsmContext.start runs at most once per process. This check does not depend on the
        // process, so logged-in non-main processes start it too.
        if (UserSession.isLoggedIn() && !asmStarted) {
            asmStarted = true
            AppAsmContext.start() //所有注册了的class build时会动态生成
        }

        fun initApp() {
            // 引导蒙层资源下载
            val guideListRef = Ref.ObjectRef<GuideResourceList>()
            // Parses the saved guide config as JSON, using {} when nothing is saved. A {} string
            // gives an object whose list may be null or empty, and the check below covers that
            // case.
            val guideResourceList: GuideResourceList = Gson().fromJson(
                SpUtils.getString(guideConfigKey, "{}"),
                GuideResourceList::class.java
            )
            guideListRef.element = guideResourceList
            // When no saved entries exist, two default entries are built with fixed image, video,
            // title and description values. Either way the list has at least one entry, so list[0]
            // below exists.
            if (guideResourceList.list.isNullOrEmpty()) {
                val defaultList = GuideResourceList()
                val first = GuideResourceData()
                first.img.data.path = "https://cdn.example/s1/u/guide/first.png"
                first.video.data.path = "https://cdn.example/s1/u/guide/first.mp4"
                first.title = "\u53ef\u8bbe\u7f6e\u5185\u5bb9\u53ef\u89c1\u8303\u56f4\u5566~"
                first.desc =
                    "\u53d1\u5e03\u5185\u5bb9\u65f6\uff0c\u70b9\u51fb\u300c\u516c\u5f00\u53ef\u89c1\u300d\u53ef\u9009\u62e9\n\u5185\u5bb9\u7684\u53ef\u89c1\u8303\u56f4"
                defaultList.list.add(first)
                val second = GuideResourceData()
                second.img.data.path = "https://cdn.example/s1/u/guide/second.png"
                second.video.data.path = "https://cdn.example/s1/u/guide/second.mp4"
                second.title =
                    "\u5176\u4e2d\u4e0d\u5141\u8bb8\u5206\u4eab\u7684\u5185\u5bb9\u5c06\u65e0\u6cd5\u88ab\u622a\u5c4f"
                second.desc =
                    "Hertown\u4f1a\u4fdd\u62a4\u4f60\u7684\u4fe1\u606f\u548c\u5185\u5bb9\u4e0d\u88ab\u622a\u56fe"
                defaultList.list.add(second)
                guideListRef.element = defaultList
            }
            // A list already marked ready skips the download. Otherwise only the first entry's
            // image is downloaded here, and GuideFirstVideoDownloader receives the whole list.
            if (!guideListRef.element.ready) {
                downloadResource(
                    guideListRef.element.list[0].img.data,
                    false,
                    GuideFirstVideoDownloader(guideListRef.element)
                )
            }
            UserSession.getUserId()
            // Binds the AppService implementation in the ASM service registry, so lookups of
            // AppService through AppAsmContext.service return this instance.
            AppAsmContext.service(AppService::class.java).bind(AppServiceImpl())

            // 初始化 MULog 日志
            val application: Application = this
            // The logger list holds a single AppBusinessLogger. The type allows null entries, and
            // the loop below skips them.
            val businessLoggerList = ArrayList<BusinessLogger?>()
            if (TextUtils.isEmpty("YOUR_MULOG_APP_ID")) {
                throw MuLogException("appId must not be null")
            }
            if (TextUtils.isEmpty("YOUR_MULOG_SECRET")) {
                throw MuLogException("secret must not be null")
            }
            val commonInfoProvider = CommonInfoProvider()
            val userInfoProvider = UserInfoProvider()
            businessLoggerList.addAll(listOf<BusinessLogger?>(AppBusinessLogger()))
            val logExecutor = LogExecutor()
            val uploadConfig = UploadConfig()
            // 只初始化一次
            if (!androidx.media.b.V) {
                if (AppContext.app == null) {
                    AppContext.app = application
                }
                // A second MuLog setup in the same process throws MuLogException instead of
                // reconfiguring.
                if (MuLog.initialized) {
                    throw MuLogException("method init couldn't be called twice")
                }
                MuLog.context = application.applicationContext
                MuLog.debug = false
                MuLog.appId = "YOUR_MULOG_APP_ID"
                MuLog.secret = "YOUR_MULOG_SECRET"
                MuLog.commonInfoProvider = commonInfoProvider
                MuLog.executor = logExecutor
                MuLog.uploadConfig = uploadConfig
                MuLog.userInfoProvider = userInfoProvider
                MuLog.dispatcher = LogDispatcher()
                // Each non-null logger is stored under one fixed business key, so a second logger
                // in the list would replace the first in the map.
                for (logger in businessLoggerList) {
                    if (logger != null) {
                        logger.business()
                        MuLog.businessLoggers!!["Hertown"] = logger
                        logger.business()
                        logger.realtimeEnabled()
                        MuLog.log("Hertown registered realtimeEnable = true")
                    }
                }
                MuLog.initialized = true
                // Log files get a per-process prefix (mulog_ plus the process suffix), so each
                // process writes its own files.
                val filePrefix = "mulog_" + ProcessUtils.getProcessSuffix(application)
                val strategyBuilder = Strategy.Builder()
                val businessLoggers = MuLog.businessLoggers
                // The strategy's business names are the keys of MuLog.businessLoggers, which
                // include the key added in the loop above.
                val businessStrategyBuilder =
                    strategyBuilder.businesses(businessLoggers?.keys?.toTypedArray())
                val writeConfigBuilder = FileWriteConfig.Builder()
                // The mmfilecache folder is created on first run. The logs themselves go to the
                // mmfile folder under the files directory.
                val cacheDir = File(AppContext.app!!.filesDir, "mmfilecache")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                val fileWriteBuilder = writeConfigBuilder.cacheDir(cacheDir.absolutePath)
                    .logDir(MuLog.context.filesDir.toString() + File.separator + "mmfile")
                    .filePrefix(filePrefix)
                val provider = MuLog.commonInfoProvider
                // Common info is captured once, at install time. It is the text of the provider's
                // info, stored under the key common, or {} when no provider is set.
                val commonInfo = if (provider != null) provider.commonInfo().toString() else "{}"
                val commonKeys = ArrayList<String>(1)
                commonKeys.add("common")
                val writeStrategyBuilder = businessStrategyBuilder.fileWriteConfig(
                    fileWriteBuilder.commonInfo(MMLogInfo(commonKeys, commonInfo)).build()
                )
                val uploadBuilder = FileUploadConfig.Builder()
                    .deleteAfterUploaded(MuLog.uploadConfig.deleteAfterUploaded)
                // Uploads run on a 3600-second clock, once an hour, through LogFileUploader. Files
                // are deleted after upload only when UploadConfig.deleteAfterUploaded is true.
                MMFileHelper.install(
                    writeStrategyBuilder.fileUploadConfig(
                        uploadBuilder.uploadClockTimeSeconds(3600)
                            .uploader(LogFileUploader(10)).build()
                    ).build()
                )
                application.registerActivityLifecycleCallbacks(LogLifecycleCallbacks())
                // Setting this flag last means a later call in the same process takes the else
                // branch and only logs.
                androidx.media.b.V = true
            } else {
                MuLog.log("already init")
            }

            // A start without a logged-in user skips initSDK in onCreate; it runs later, once the
            // user agrees to the privacy terms (UserManager.setAgreePrivacy).
            if (UserSession.isLoggedIn()) {
                initSDK()
            }

            // Registered after initSDK, so its callbacks come after those added there.
            registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        }

        // 仅在主进程中初始化
        val isMainProcess: Boolean
        // The main-process answer is cached in ProcessUtils.mainProcess after the first check. For
        // example, a process named after the package plus :push does not equal the package name,
        // so it gives false. If either name is empty, the process is treated as main and nothing
        // is cached, so the lookup repeats next time.
        val mainProcessFlag = ProcessUtils.mainProcess
        if (mainProcessFlag != null) {
            isMainProcess = mainProcessFlag.get()
        } else {
            if (ProcessUtils.packageName == null) {
                ProcessUtils.packageName = packageName
            }
            val processName = ProcessUtils.getProcessName(this)
            isMainProcess = if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(ProcessUtils.packageName)) {
                ProcessUtils.mainProcess = AtomicBoolean(processName == ProcessUtils.packageName)
                ProcessUtils.mainProcess!!.get()
            } else {
                true
            }
        }
        // Only the main process runs initApp. Other processes get no MuLog setup, no guide
        // download and no initSDK call from onCreate.
        if (isMainProcess) {
            initApp()
        }

        fun initApp2() {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false)
            CrashMonitor.install(this)
        }

        // The push process gets only crash reporting. The main process initialises Bugly inside
        // initSDK, and only for a logged-in user.
        if ("push" == ProcessUtils.getProcessSuffix(this)) {
            initApp2()
        }

        // 创建 ApplicationObserver 并添加到 ProcessLifecycleOwner
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())

        // The engine is kept in FlutterEngineCache under flutter_boost_default_engine, so an
        // engine already cached under that id is reused rather than created again.
        val boostEngine = FlutterBoost.instance()
        val routeDelegate = FlutterNavigator()
        var engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine")
        if (engine == null) {
            engine = FlutterEngine(this, null)
            FlutterEngineCache.getInstance().put("flutter_boost_default_engine", engine)
        }
        // Dart starts at most once per engine. The initial route must be set before the entrypoint
        // runs, because Flutter reads it only at startup. The three service handlers are created
        // only on this path, so a reused running engine gets no new handlers here.
        if (!engine.dartExecutor.isExecutingDart) {
            engine.navigationChannel.setInitialRoute("/")
            engine.dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint(FlutterMain.findAppBundlePath(), "main"),
                null
            )
            // The native services that the Flutter pages call, on the engine's channels.
            NativeServiceHandler(engine.dartExecutor)
            NetworkServiceHandler(engine.dartExecutor)
            UserServiceHandler(engine.dartExecutor)
        }
        // The route delegate is set on every start, even when the engine was reused, so
        // FlutterBoost route requests go through FlutterNavigator.
        boostEngine.plugin().delegate = routeDelegate
        // Android calls activity lifecycle callbacks in registration order. FlutterBoost's
        // callbacks therefore run after ActivityTracker and, in the main process, after those
        // registered by initApp and initSDK.
        registerActivityLifecycleCallbacks(FlutterBoost.BoostActivityLifecycle(false))

        // Each of the four MLN registries is filled the same way: MlnEnv.init with this
        // application, then a registry whose five add calls take the matching Register class's
        // outputs. The four blocks differ only in the Register class, so another bridge module
        // would follow the same pattern.
        MlnEnv.init(this)
        val funRegistry = MlnBridge.registry(this)
        funRegistry.addUD(`com$$talvetra$$mls$$fun$$ud$$Register`.registerUD())
        funRegistry.addSingleInstance(`com$$talvetra$$mls$$fun$$ud$$Register`.registerSingleInstance())
        funRegistry.addLT(`com$$talvetra$$mls$$fun$$ud$$Register`.registerLT())
        funRegistry.addConstants(`com$$talvetra$$mls$$fun$$ud$$Register`.registerLuaConstants())
        funRegistry.addCovert(`com$$talvetra$$mls$$fun$$ud$$Register`.registerCovert())
        MlnEnv.init(this)
        val imRegistry = MlnBridge.registry(this)
        imRegistry.addUD(`com$$cosmos$$photonim$$imbase$$view$$Register`.registerUD())
        imRegistry.addSingleInstance(`com$$cosmos$$photonim$$imbase$$view$$Register`.registerSingleInstance())
        imRegistry.addLT(`com$$cosmos$$photonim$$imbase$$view$$Register`.registerLT())
        imRegistry.addConstants(`com$$cosmos$$photonim$$imbase$$view$$Register`.registerLuaConstants())
        imRegistry.addCovert(`com$$cosmos$$photonim$$imbase$$view$$Register`.registerCovert())
        MlnEnv.init(this)
        val sdkDemoRegistry = MlnBridge.registry(this)
        sdkDemoRegistry.addUD(`com$$mm$$sdkdemo$$ud$$Register`.registerUD())
        sdkDemoRegistry.addSingleInstance(`com$$mm$$sdkdemo$$ud$$Register`.registerSingleInstance())
        sdkDemoRegistry.addLT(`com$$mm$$sdkdemo$$ud$$Register`.registerLT())
        sdkDemoRegistry.addConstants(`com$$mm$$sdkdemo$$ud$$Register`.registerLuaConstants())
        sdkDemoRegistry.addCovert(`com$$mm$$sdkdemo$$ud$$Register`.registerCovert())
        MlnEnv.init(this)
        val gartalorRegistry = MlnBridge.registry(this)
        gartalorRegistry.addUD(`com$$normelix$$gartalor$$ud$$Register`.registerUD())
        gartalorRegistry.addSingleInstance(`com$$normelix$$gartalor$$ud$$Register`.registerSingleInstance())
        gartalorRegistry.addLT(`com$$normelix$$gartalor$$ud$$Register`.registerLT())
        gartalorRegistry.addConstants(`com$$normelix$$gartalor$$ud$$Register`.registerLuaConstants())
        gartalorRegistry.addCovert(`com$$normelix$$gartalor$$ud$$Register`.registerCovert())
    }

    /**
     * Low-memory signals are passed to each registered ASM application after the platform's own
     * handling.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        val appAsmList = AppAsmContext.get().applicationList
        for (application in appAsmList) {
            application.onLowMemory()
        }
    }

    /**
     * The trim level is passed through unchanged to each registered application.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        val appAsmList = AppAsmContext.get().applicationList
        for (application in appAsmList) {
            application.onTrimMemory(level)
        }
    }

    /**
     * Forwarded like the memory callbacks. Android does not call onTerminate in processes on
     * production devices, so cleanup here may never run.
     */
    override fun onTerminate() {
        super.onTerminate()
        val appAsmList = AppAsmContext.get().applicationList
        for (application in appAsmList) {
            application.onTerminate()
        }
    }

    /**
     * 监听IM消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(event: IMMessageEvent) {
        // Only custom message bodies are handled, and any other body type is ignored. The payload
        // bytes are decoded as UTF-8 JSON and passed to IMMessageDispatcher, keyed by arg1.
        val msg = event.message
        val body = msg.body as? PhotonIMCustomBody
        body?.let {
            val json = it.data.toString(Charsets.UTF_8)
            IMMessageDispatcher.dispatchMessage(it.arg1, json)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRoomMsg(event: IMRoomMessageEvent) {
        val msg = event.message
        val body = msg.body as? PhotonIMCustomBody
        body?.let {
            val json = it.data.toString(Charsets.UTF_8)
            DebugLog.log()
            DebugLog.log()

            // Type 2100 is consumed in this branch and does not reach IMMessageDispatcher. Every
            // other arg1 goes to the dispatcher, the same as direct messages.
            when (it.arg1) {
                2100 -> {
                    val roomManager = RoomLiveManager
                    val chatWith = msg.chatWith
                    // A message is kept only while the user is in a room whose id equals
                    // msg.chatWith. For example, while in room A, a 2100 message from room B is
                    // dropped without notice. A kept message is parsed into LiveMessageModel,
                    // passed to the listener if one is set, then appended to
                    // RoomLiveManager.messages.
                    if (roomManager.isInRoom && roomManager.roomId == chatWith && it.arg1 == 2100) {
                        val roomMessage = GsonUtils.fromJson(json, LiveMessageModel::class.java)
                        roomManager.listener?.onLiveMessage(roomMessage)
                        roomManager.messages.add(roomMessage)
                    }
                }

                else -> IMMessageDispatcher.dispatchMessage(it.arg1, json)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendChatData(event: ChatDataWrapper?) {
        event?.run {
            // Only results for shared web content are handled. Other chat data, and null events,
            // return with no change.
            if (this.chatData.shareWeb != null) {
                // Status 463 leaves the message as it is, with no toast.
                if (status == 463) {
                    return
                } else {
                    val notic = msg
                    val chatData = chatData

                    // Each code sets a message status and shows a toast. 0 sets status 4 with the
                    // success toast. -1 and 100005 set status 3 with the failure toast and keep
                    // the old notice. 100001, 100003 and any unlisted code also copy msg into the
                    // notice. 1000 and 2000 copy msg only when it is not empty. Code 2 changes
                    // neither status nor notice and shows no toast.
                    when (code) {
                        0 -> {
                            chatData.setMsgStatus(4)
                            ToastUtil.show(0, "发送成功")
                        }

                        -1 -> {
                            chatData.setMsgStatus(3)
                            ToastUtil.show(0, "发送失败")
                        }

                        // 该状态不更新消息
                        2 -> {
                        }

                        100001, 100003 -> {
                            chatData.setMsgStatus(3)
                            chatData.setNotic(notic)
                            ToastUtil.show(0, "发送失败")
                        }

                        1000, 2000 -> {
                            chatData.setMsgStatus(3)
                            if (!TextUtils.isEmpty(notic)) {
                                chatData.setNotic(notic)
                            }
                            ToastUtil.show(0, "发送失败")
                        }

                        100005 -> {
                            chatData.setMsgStatus(3)
                            ToastUtil.show(0, "发送失败")
                        }

                        else -> {
                            chatData.setMsgStatus(3)
                            chatData.setNotic(notic)
                            ToastUtil.show(0, "发送失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * 监听被挤下线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutEvent(event: LoginOutEvent) {
        // Runs on the main thread and leaves all logout work to UserManager. The event's fields
        // are not read.
        UserManager.logout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOaidEvent(event: OaidEvent) {
        // Needs a top activity that can own ViewModels, because the request runs through that
        // activity's MainViewModel. Otherwise the OAID result is not reported.
        if (ActivityTracker2.getTopActivity() != null) {
            val activity = ActivityTracker2.getTopActivity()!!
            val code = event.code
            val resultMessage = event.resultMessage
            if (activity is ViewModelStoreOwner) {
                val mainViewModel = ViewModelProvider(activity)[MainViewModel::class.java]
                // The result code is sent as text under oaid_code and the message under des, in
                // insertion order. NoOpHandler and ApiErrorIgnorer receive the outcome, and the
                // false flags are passed as given.
                val params: MutableMap<String, String> = LinkedHashMap()
                params["oaid_code"] = code.toString()
                params["des"] = resultMessage
                mainViewModel.launchApiWithCallbacks<Any?>(
                    false,
                    OaidTraceFetch(params, null),
                    NoOpHandler,
                    ApiErrorIgnorer,
                    false
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReVerificationEvent(event: ReVerificationEvent) {
        // Without a top activity, the prompt is not shown and this event has no effect.
        if (ActivityTracker2.getTopActivity() != null) {
            val activity = ActivityTracker2.getTopActivity()!!
            val dialogActivity = ActivityTracker2.getTopActivity()!!
            val dialog = CommonHintDialog(dialogActivity)
            dialog.setTitle("\u8eab\u4efd\u8ba4\u8bc1")
            dialog.setContent("\u4e3a\u63d0\u4f9b\u5b89\u5168\u8212\u9002\u7684\u5973\u6027\u7a7a\u95f4\uff0cHertown\u5c06\u4e0d\u5b9a\u671f\u6838\u9a8c\u786e\u8ba4\u5f53\u524d\u8d26\u53f7\u7684\u6027\u522b\u8ba4\u8bc1\u4e0e\u5b9e\u9645\u4f7f\u7528\u8005\u76f8\u7b26\u3002\n\u8bf7\u5b8c\u6210\u8eab\u4efd\u8ba4\u8bc1\uff0c\u5982\u672a\u901a\u8fc7\u5c06\u65e0\u6cd5\u7ee7\u7eed\u4f7f\u7528\u5f53\u524d\u8d26\u53f7\u3002")
            dialog.setPositiveText("\u6211\u662f\u672c\u4eba\uff0c\u786e\u8ba4\u8eab\u4efd")
            // The dialog has no negative button, cannot be dismissed by back or outside taps and
            // does not close on the positive click. It stays open until a verify callback
            // dismisses it.
            dialog.setNegativeVisible(false)
            dialog.autoDismiss = false
            dialog.setCancelable(false)
            dialog.setPositiveClickListener {
                Analytics.track("report_idcheck_click", null)
                // Both the success and the cancel callbacks close the dialog through the dismiss
                // actions. The activity captured when the event arrived is used, even if another
                // activity is on top by the time of the click.
                startIdCertify(activity, this, DismissHintDialogAction(dialog), DismissDialogAction(dialog))
            }
            dialog.show()
            VdsAgent.showDialog(dialog)
            // The show event is tracked after the dialog is shown.
            Analytics.track("idcheck_window_show", null)
        }
    }

    fun initSDK() {
        DebugLog.log()
        // The flag is set before any setup, so a call that throws midway is not retried by a later
        // call.
        if (sdkInitialized) {
            return
        }
        sdkInitialized = true
        // The WebView default user agent is used first. If reading it throws, the http.agent
        // system property is used, then the fixed fallback string, and an empty string if the
        // lookup still gives null.
        val userAgent: String = try {
            WebSettings.getDefaultUserAgent(applicationContext)
        } catch (e: Resources.NotFoundException) {
            System.getProperty(
                "http.agent",
                "Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 5 Build/KRT16M) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30"
            ) ?: ""
        } catch (e: Exception) {
            System.getProperty(
                "http.agent",
                "Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 5 Build/KRT16M) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30"
            ) ?: ""
        }
        GartalorApi.baseUrl = userAgent
        DebugLog.log()
        // AppConfig is created only when absent, with 3 as passed. An existing instance is kept,
        // and only its appName is set.
        if (AppConfig.instance == null) {
            AppConfig.instance = AppConfig(3)
        }
        AppConfig.instance!!.appName = "hertown"
        // A missing key defaults to "", so only the exact value "stage" selects the stage
        // endpoints. The companion flag is written only here and stays false wherever initSDK has
        // not run.
        val isStageEnv = TextUtils.equals(
            SpUtils.getString(
                "app_net_and_debug_type", ""
            ), "stage"
        )
        Companion.isStageEnv = isStageEnv
        DebugLog.log()
        // When set, the gartalor.server system property overrides the host in both environments.
        // For example, with the property unset and stage off, reportHost is the production gateway
        // and reportUrl is that host plus the fixed client_point report path.
        val reportUrl = if (isStageEnv)
            System.getProperty("gartalor.server", "https://gateway-stage.example") + "/app/point/report/saveSchemaBatch/noencrypt/client_point"
        else
            System.getProperty("gartalor.server", "https://gateway.example") + "/app/point/report/saveSchemaBatch/noencrypt/client_point"
        val reportHost = if (isStageEnv)
            System.getProperty("gartalor.server", "https://gateway-stage.example")
        else
            System.getProperty("gartalor.server", "https://gateway.example")

        "url:" + reportUrl
        DebugLog.log()
        "host:" + reportHost
        DebugLog.log()

        // Events go to reportUrl with up to 29 retries and encryption on. Debug mode and crash
        // tracking are also turned on.
        val options = SdkOptions(reportUrl)
        options.maxRetries = 29
        options.encrypt = true

        options.debug = true
        options.trackCrash = true

        // The bridge cache is keyed by class name, so these entries replace any earlier ones for
        // HttpClient and TrackerBridge. The HTTP client wraps GartalorApi.httpClient and is given
        // reportHost.
        val httpClient = MatRequestBridger(GartalorApi.httpClient, reportHost)
        val services = BridgeLoader.bridgeCache
        services[HttpClient::class.java.name] = httpClient
        services[TrackerBridge::class.java.name] = DeviceInfoProvider()

        // The enter event record is filled field by field. userId, channel, androidId, carrier,
        // mac and extra are stored as empty strings, and oaid is set only when non-empty. Any
        // exception leaves b null, and EventTracker.init then receives null.
        var b: EventRecord? = null
        try {
            b = EventRecord()
            b.appId = EventBuilder.getAppId()
            b.appVersion = EventBuilder.getAppVersion(this)
            b.eventName = "enter"
            b.eventType = "enter"
            b.platformTag = "AS"
            b.deviceId = EventBuilder.getDeviceId()
            b.userId = ""
            EventBuilder.getChannel()
            b.channel = ""
            EventBuilder.getAndroidId()
            b.androidId = ""
            b.model = EventBuilder.getDeviceModel()
            b.brand = EventBuilder.getDeviceBrand()
            b.networkType = EventBuilder.getNetworkType(this)
            b.screenSize = EventBuilder.getScreenSize()
            b.osVersion = EventBuilder.getOsVersion()
            b.os = "android"
            b.sdkVersion = EventBuilder.getLibraryVersion()
            b.language = EventBuilder.getLanguage()
            b.timezone = EventBuilder.getTimezone()
            b.manufacturer = EventBuilder.getManufacturer()
            EventBuilder.getCarrier()
            b.carrier = ""
            val s = EventBuilder.getOaid()
            if (!TextUtils.isEmpty(s)) {
                b.oaid = s
            }
            EventBuilder.getMac()
            b.mac = ""
            b.extra = ""
        } catch (e: Exception) {
            b = null
        }
        EventTracker.init(this, b)

        try {
            val trackerOptions = TrackerBase.ConfigOptions()
            trackerOptions.serverUrl = options.serverUrl
            val tracker = LangStatusStore(this, trackerOptions)
            // Tracking is switched on only when it is off and autoTrackEventType is non-zero. Any
            // exception in this block, including from the config report, is swallowed, so initSDK
            // carries on.
            if (!tracker.tracking && tracker.autoTrackEventType != 0) {
                tracker.trackEnabled = true
            }
            EventConfigManager.getInstance(this).report(NoopConfigListener())
        } catch (e: Exception) {
        }

        // The tracker started above; without it the no-op tracker answers.
        val sharedInstance: LangStatusStore = LangStatusStore.instance ?: run {
            Logger2.warn("The static method sharedInstance(context, serverURL, debugMode) should be called before calling sharedInstance()")
            NoOpAutoTracker()
        }

        // startTracking runs on the shared instance, or on the no-op tracker when none was
        // created.
        sharedInstance.startTracking()
        DebugLog.log()
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false)
        // For a user who logged in after launch, AppAsmContext.start happens here. The flag
        // prevents a second start when onCreate already ran it.
        if (!asmStarted) {
            asmStarted = true
            AppAsmContext.start()
        }
        // The remaining IO setup runs on a GlobalScope coroutine. It is not tied to any lifecycle
        // and is not awaited before the downloads below.
        GlobalScope.launch(Dispatchers.IO, block = IoInitBlock(this))

        // The native library archive is chosen by process bitness: a 64-bit process gets the 64
        // archive, otherwise the 32 one.
        JusticeManager.soUrl = if (android.os.Process.is64Bit())
            "https://cdn.example/s1/u/justice/justice_64_2022_0613_1142.zip"
        else
            "https://cdn.example/s1/u/justice/justice_32_2022_0613_1143.zip"
        MDLog.i("JusticeManager", "soUrl:" + JusticeManager.soUrl)
        val antiPornUrl = JusticeManager.antiPornModelUrl
        val baseDir = JusticeManager.baseDir
        val separator = File.separator
        // Each model path is built by androidx.media.a_2.h from baseDir, the separator and the
        // model's folder name.
        val antiPornPath = androidx.media.a_2.h(baseDir, separator, "AntiPornHighPrecision")
        // The four model downloads are keyed by SpUtils.hashKey of their own URL, so each download is
        // tracked separately.
        JusticeManager.download(DownloadModel(antiPornUrl, antiPornPath, SpUtils.hashKey(antiPornUrl)))
        val antiPolitUrl = JusticeManager.antiPolitModelUrl
        val antiPolitPath = androidx.media.a_2.h(baseDir, separator, "AntiPolitHighPrecision")
        JusticeManager.download(DownloadModel(antiPolitUrl, antiPolitPath, SpUtils.hashKey(antiPolitUrl)))
        val antiPornVideoUrl = JusticeManager.antiPornVideoModelUrl
        val antiPornVideoPath = androidx.media.a_2.h(baseDir, separator, "AntiPornVideo")
        JusticeManager.download(DownloadModel(antiPornVideoUrl, antiPornVideoPath, SpUtils.hashKey(antiPornVideoUrl)))
        val ocrUrl = JusticeManager.ocrModelUrl
        val ocrPath = androidx.media.a_2.h(baseDir, separator, "OCR")
        JusticeManager.download(DownloadModel(ocrUrl, ocrPath, SpUtils.hashKey(ocrUrl)))
        // so 已下载过则直接加载，否则先下载
        val savedSoPath = JusticeManager.getSavedPath(SpUtils.hashKey(JusticeManager.soUrl), "")
        if (!savedSoPath.isNullOrEmpty()) {
            JusticeManager.loadSo()
        } else {
            val soTask = DownloadModel(JusticeManager.soUrl, JusticeManager.soDir, "justiceso")
            DownloadManager.enqueue(SoDownloadListener(), soTask)
        }

        // The crash monitor is installed and then started here. In the push process, initApp2 only
        // installs it.
        CrashMonitor.install(this)
        CrashMonitor.start()
        val activityCounter = Ref.IntRef()
        // A fresh counter is shared with UpdateLifecycleCallbacks, along with this application,
        // whose trackingEnabled and reportEnabled flags those callbacks use.
        registerActivityLifecycleCallbacks(UpdateLifecycleCallbacks(activityCounter, this))
        // ZIMFacade and MDevice use the companion context set in onCreate. MDevice also gets the
        // current user id and reports its id result to MmuidCallback.
        ZIMFacade.install(context)
        MDevice.init(context, UserSession.getUserId(), MmuidCallback())
        // An empty user id reports guest, and any other id reports launch.
        LaunchReporter.report(if (UserSession.getUserId().length > 0) "launch" else "guest")
    }

    /**
     * Registered in every process by onCreate. For create, start and destroy it only traces, so
     * the real work happens on pause, resume and stop.
     */
    class ApplicationObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            DebugLog.trace()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            DebugLog.trace()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            DebugLog.trace()

            // ON_PAUSE arrives after the last activity pauses. The broadcast is sent only when at
            // least one BelnoNexWidget instance exists.
            val widgetMgr = AppWidgetManager.getInstance(context)

            // 当前应用至后台时，如果有正在运行的桌面小组件，则需要及时刷新所有热门微标
            val ids = widgetMgr.getAppWidgetIds(
                ComponentName(context, BelnoNexWidgetProvider::class.java)
            )
            if (ids != null && ids.isNotEmpty()) {
                val intent =
                    Intent(context, BelnoNexWidgetProvider::class.java)
                // The broadcast targets BelnoNexWidgetProvider directly, with the standard widget
                // update action and a widget_type extra.
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                intent.putExtra("widget_type", "BelnoNexWidget")
                context.sendBroadcast(intent)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            DebugLog.trace()

            // Each time a logged-in user brings the app to the foreground, the start_app report
            // repeats and a ConfigEvent is posted on the default EventBus. A guest sends neither.
            if (UserSession.isLoggedIn()) {
                reportAppStart()
                EventBus.getDefault().post(ConfigEvent())
            }

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            DebugLog.trace()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            DebugLog.trace()

            // Elapsed time is the absolute difference in milliseconds, divided by 1000 with
            // integer division. For example, 65,400 ms gives an event_duration of 65.
            var diff = Math.abs(System.currentTimeMillis() - lastResumeTimeMillis)
            lastResumeTimeMillis = diff
            diff /= 1000

            Analytics.track(
                "app_exit",
                mapOf("event_duration" to diff.toString())
            )
        }
    }


    /**
     * Only logs the device id result under tag SEC. The id itself is not stored here.
     */
    class MmuidCallback : MmuidListener {
        override fun onMMUIDGetError(e: Throwable?) {
            MDLog.d("SEC", " onMMUIDGetError " + e?.message)

        }

        override fun onMMUIDGetComplete(uid: String?) {
            MDLog.d("SEC", " onMMUIDGetComplete " + uid)
        }
    }


}
