/*
 * Bridges a Flutter method channel named "NativeService" to native Android work: signing out,
 * measuring and clearing caches, analytics, store rating, live room entry, phone number change
 * behind identity verification, and a teen mode value in preferences. The handler registers itself
 * when it is built, and onMethodCall then dispatches on the method name. Each branch reads its
 * arguments from the MethodCall, acts through app singletons or the current top activity, and
 * answers the Result. Most branches reply at once, before any background request or dialog
 * finishes, so Dart only learns that the request was taken. Unknown names get notImplemented.
 */
package app.bridge2

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.activity.ActivityTracker2
import analytics.Analytics
import app.color.FlagHolder
import app.color.ImageCacheUtils
import base.AppContext
import app.network.NetConstants
import app.deeplink.ModuleRouter
import app.feed.callback.FeedListLoader
import storage.StorageUtils
import app.live.callback.RoomLiveManager
import app.live.floating.FloatingWindowController
import app.login.UserSession
import app.net.GsonUtils
import app.net.GartalorApi
import app.net.util.launchApi
import prefs.SpUtils
import bus.EventBus2
import app.toast.ToastUtil
import app.verification.FaceVerifyViewModel
import api.AccountApi
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.chat.PresenterTaskListener
import com.galravan.photonim.imbase.utils.task.TaskExecutor
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.local.bean.ProfileSettingBean
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.ud.UserManager
import com.normelix.gartalor.view.CommonLoadingDialog
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Owns the channel for its whole lifetime; a channel name holds one handler per messenger, so a
 * second instance on the same messenger replaces this one.
 */
class NativeServiceHandler(messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    val channel: MethodChannel? = MethodChannel(messenger, "NativeService")

    init {
        // Registration happens in init, so calls arrive as soon as the object exists; nothing here
        // unregisters it.
        channel?.setMethodCallHandler(this)
    }

    /**
     * Each branch ends with exactly one reply. Casts of missing or wrongly typed arguments in
     * branches without a try throw before that reply is sent.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isRelease" -> {
                // Answers a fixed true.
                result.success(true)
            }
            "logoff" -> {
                // The event is tracked before the request is made, so it is sent even when
                // sign-out later fails.
                linkedMapOf(Pair("user_ID", UserSession.getUserId()))
                    .apply { Analytics.track("click_cancel_account", this) }
                // The request runs on the IO dispatcher in a new scope that nothing keeps or
                // cancels; the reply below does not wait for it.
                CoroutineScope(Dispatchers.IO).launch {
                    launchApi(block = {
                        val response = GartalorApi.createService(AccountApi::class.java)
                            .signOut().execute().body()
                        if (response?.data() != null) {
                            // Local logout follows only when the body carries data; a null body or
                            // null data leaves the session alone, and errors go only to the
                            // logging handler.
                            UserManager.logout()
                        }
                    }, errorHandle = { error -> MDLog.e(error.errorCode.toString(), error.errorMessage) }, errorHandleOnly = true)
                }
                result.success("success")
            }
            "clearCache" -> {
                // Stays null when there is no top activity; the cleanup then still runs, just
                // without a dialog.
                var mLoadingDlgClear: CommonLoadingDialog? = null
                ActivityTracker2.getTopActivity()?.let { activity ->
                    mLoadingDlgClear = CommonLoadingDialog.Builder(activity).apply {
                        showText = true
                        text = AppContext.getContext().resources.getString(R.string.toast_clean_cache)
                        dimBackground = true
                    }.build()
                }
                mLoadingDlgClear?.show()
                // All three deletions share one try, so an exception in one skips those after it
                // and is only printed.
                try {
                    ImageCacheUtils.clearImageCache(AppContext.context)
                    LTImageUtil.prepareShareCachePath().let {
                        // A plain delete: it removes a file or an empty directory, and its boolean
                        // result is not checked.
                        File(it).delete()
                    }
                    // The ijkCache folder under the storage cache dir is removed together with its
                    // contents.
                    File(StorageUtils.getCacheDir(), "ijkCache").absolutePath.also {
                        ImageCacheUtils.deleteRecursively(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The dialog is dismissed half a second later through the event bus under the key
                // "delayChangeData", so it stays on screen briefly even when clearing is instant.
                // The reply is sent right away.
                EventBus2.postDelayed("delayChangeData", Runnable { mLoadingDlgClear?.dismiss() }, 500L)
                result.success("success")
            }
            "getCacheSize" -> {
                // The reply is in megabytes as a double and stays 0.0 if any lookup throws.
                // Example: 3,145,728 bytes of image cache plus 1,048,576 of share cache plus 0 of
                // ijkCache is 4,194,304 / 1,048,576 = 4.0.
                var imageCache = 0.0
                try {
                    // Sums the same three locations that clearCache deletes.
                    imageCache = (ImageCacheUtils.getImageCacheSize(AppContext.context).toDouble() +
                            LTImageUtil.prepareShareCachePath().let {
                                ImageCacheUtils.getFolderSize(File(it))
                            } + File(StorageUtils.getCacheDir(), "ijkCache").let {
                                ImageCacheUtils.getFolderSize(it)
                            }) / (1024.0 * 1024.0)
                    // Clamps a negative total to zero before it reaches Dart.
                    if (imageCache <= 0.0) {
                        imageCache = 0.0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                result.success(imageCache)
            }
            "getUserDefaultValue" -> {
                val key = call.argument<String>("key")
                // Reads a boolean preference with default false, so an unknown key answers false.
                result.success(SpUtils.getBoolean(key, false))
            }
            "track" -> {
                val eventName = call.argument<String>("eventName")
                val parameters = call.argument<Map<String, Any?>>("parameters")
                // Forwards the name and map unchanged; either is null when Dart leaves it out.
                Analytics.track(eventName, parameters)
                result.success("success")
            }
            "ratingApp" -> {
                val context = AppContext.context
                try {
                    // NEW_TASK is needed because the application context, not an activity, starts
                    // this intent.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("market://details?id=${context.packageName}")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // When no app handles the market scheme, startActivity throws and the
                    // exception lands here; Dart still gets success.
                    e.printStackTrace()
                }
                result.success("success")
            }
            "watchLive" -> {
                // Success is sent in every case, also when the top activity is missing or is not
                // an AppCompatActivity.
                ActivityTracker2.getTopActivity()?.let { activity ->
                    if (activity is AppCompatActivity) {
                        // The room id is a fixed literal, not an argument from Dart.
                        LiveRoomActivity.RoomLauncher.startAsViewer(activity, "110110904".toString(), false)

                    }
                }
                result.success("success")
            }
            "startLiveRoom" -> {
                FlagHolder.checkFlagAlt()
                // The flow runs only when no room id is held or shouldRefresh reports true;
                // otherwise the branch only replies.
                if (RoomLiveManager.roomId.isBlank() || NetConstants.shouldRefresh()) {
                    // 当前已有房间时先释放该房间
                    if (!RoomLiveManager.roomId.isBlank()) {
                        // The ids are read into the map before releaseRoom runs, so the background
                        // task gets the room being left.
                        val params = linkedMapOf<String, Any?>(
                            "roomId" to RoomLiveManager.roomId,
                            "showId" to RoomLiveManager.showId,
                        )

                        RoomLiveManager.releaseRoom()
                        FloatingWindowController.hideFloatingView()
                        // ParamsFetcher runs as an async task with those ids, and nothing waits
                        // for its outcome.
                        TaskExecutor.getInstance()
                            .createAsycTask(ParamsFetcher(0, params), PresenterTaskListener(1))
                    }
                    ActivityTracker2.getTopActivity()?.let { activity ->
                        if (activity is AppCompatActivity) {
                            RoomLiveManager.requestPermissions(activity, true) {
                                // ViewModelProvider scopes the loader to the activity, so repeated
                                // calls reuse one FeedListLoader.
                                val viewModel = ViewModelProvider(activity).get(FeedListLoader::class.java)
                                // The room check decides: the own running room opens as owner,
                                // otherwise the enter screen.
                                viewModel.fetchFeeds(
                                    {
                                        // 错误处理
                                        Log.e("LiveFeedRepository", "Error: room check failed")
                                    },
                                    RoomEnterLambda(activity)
                                )
                            }
                        }
                    }
                }
                // Sent before the permission prompt or the room check completes.
                result.success("success")
            }
            "showToast" -> {
                // The arguments must be a plain String; any other type throws here before the
                // toast.
                val msg = call.arguments as String
                ToastUtil.show(0, msg)
                result.success("success")
            }
            "goto" -> {
                val action = call.argument<String>("action")
                // The action string goes to the router as is, and may be null.
                ModuleRouter.gotoUriFromApp(action)
                result.success("success")
            }
            "changePhoneNumber" -> {
                // With no top activity nothing is shown, yet success is still returned.
                ActivityTracker2.getTopActivity()?.let {
                    val bundle = call.arguments as String
                    // realName, idNumber and phoneNumber fall back to empty strings below when the
                    // JSON lacks them or parses to null.
                    var profileBean = GsonUtils.GSON.fromJson(bundle, ProfileSettingBean::class.java)
                    val mDlg: CommonAlertDlg? = ActivityTracker2.getTopActivity()?.let { topActivity ->
                        CommonAlertDlg(topActivity, true).apply {
                            // create runs first, so the title view, ok button and window exist
                            // when they are set right after.
                            create()
                            titleView?.apply {
                                text = "确认更换${"已绑定的手机号"}？"
                            }
                            setDesc(content = "为提供安全舒适的女性空间，Hertown需确保当前是本人操作。因此你需要先通过身份确认，才可更换${"绑定的手机号"}。")
                            okButton?.apply {
                                text = "确认身份"
                            }
                            setOnOkClick {
                                Analytics.track("change_phone_idcheck_click", null)
                                // 开启身份认证
                                val viewModel = FaceVerifyViewModel()
                                // reportToServer is false, and the dialog stays open while
                                // verification runs.
                                viewModel.startVerify(
                                    context = topActivity,
                                    realName = profileBean?.realName ?: "",
                                    idNumber = profileBean?.idNumber ?: "",
                                    scene = "10",
                                    phoneNumber = "changePhone",
                                    reportToServer = false,
                                    onSuccess = { resultMap ->
                                        ToastUtil.show(0, "已通过身份验证")
                                        Analytics.track("change_phone", "1")
                                        // 开启更换手机号界面
                                        ChangePhoneActivity.ChangePhoneStarter.start(
                                            ctx = topActivity,
                                            originalPhone = profileBean?.phoneNumber ?: "",
                                            resultCode = "${resultMap["resultCode"]}",
                                            resultReason = "${resultMap["resultReason"]}",
                                            params = "${resultMap["params"]}",
                                            realName = profileBean?.realName ?: "",
                                            idNumber = profileBean?.idNumber ?: "",
                                            entrySource = "change_phone"
                                        )
                                    },
                                    onFail = { error ->
                                        if (error?.errorCode == 4010) {
                                            // Code 4010 shows the error message as a toast. An
                                            // "onCancel" message or code 1003 shows nothing, and
                                            // any other failure, a null error included, opens the
                                            // hint dialog.
                                            ToastUtil.show(0, error.errorMessage)
                                        } else if (error?.errorMessage != "onCancel" && error?.errorCode != 1003) {
                                            // 身份确认未通过
                                            CommonHintDialog(topActivity).apply {
                                                setTitle("身份确认未通过")
                                                setContent("你未通过身份确认，无法更换已绑定的手机号")
                                                setPositiveText("我知道了")
                                                setNegativeVisible(false)
                                                setCancelable(true)
                                                setPositiveClickListener { dismiss() }
                                            }.apply {
                                                // autoDismiss is set after the builder calls and
                                                // before show.
                                                autoDismiss = true
                                            }.run {
                                                show()
                                                // Reported to VdsAgent right after showing, as the
                                                // alert is below.
                                                VdsAgent.showDialog(this)
                                            }
                                        }
                                    },
                                    verifyScene = "change_phone"
                                )
                            }
                            // 设置蒙层
                            window?.attributes?.let { lp ->
                                lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                                // Writing the attributes back is what applies the dim flag and the
                                // 0.5 amount to the window.
                                lp.dimAmount = 0.5f
                                window?.attributes = lp
                            }
                        }
                    }

                    // The dialog, the VdsAgent report and the tracking event happen only when a
                    // top activity existed for building it.
                    if (mDlg != null) {
                        mDlg.show()
                        VdsAgent.showDialog(mDlg)
                        Analytics.track("change_phonenumber_window_show", null)
                    }
                }
                result.success("success")
            }
            "openYoungMode" -> {
                val pwd = call.arguments as String
                // The argument must be a String and is passed to putString together with the fixed
                // name.
                SpUtils.putString(pwd, "teen_mode_pwd")
                result.success("success")
            }
            "closeYoungMode" -> {
                // The stored value is set to an empty string before the flag is cast, so it is
                // cleared even if that cast throws.
                SpUtils.putString("", "teen_mode_pwd")
                val isActiveUnlock = call.arguments as Boolean
                if (!isActiveUnlock) {
                    // Only a call whose unlock was not active finishes the top activity; with
                    // none, nothing happens.
                    ActivityTracker2.getTopActivity()?.finish()
                }

                result.success("success")
            }
            "forgetYoungModePsd" -> {
                // Same sign-out flow as logoff but without the analytics event; success returns
                // before the request ends.
                CoroutineScope(Dispatchers.IO).launch {
                    launchApi(block = {
                        val response = GartalorApi.createService(AccountApi::class.java)
                            .signOut().execute().body()
                        if (response?.data() != null) {
                            UserManager.logout()
                        }
                    }, errorHandle = { error -> MDLog.e(error.errorCode.toString(), error.errorMessage) }, errorHandleOnly = true)
                }
                result.success("success")
            }
            else -> {
                // Any method name not matched above lands here.
                result.notImplemented()
            }
        }
    }
}
