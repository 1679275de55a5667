/*
 * Runs the main settings page: a toolbar over a RecyclerView whose SettingAdapter rebuilds its
 * rows through loadSettingItems. init fetches the settings, copies their live flag into
 * RoomLiveManager.isPrepared and reloads the rows, then asks LiveBase for room-prepare and reloads
 * again with the flag forced true. The public methods jumpTo, goToAppStore, showLogoutDialog and
 * clearCache each perform one action: navigation, the store link, logout confirmation and cache
 * clearing. onResume reloads the rows on every return, and onDestroy resets the two permission
 * dialogs held by RoomLiveManager.
 */
package com.normelix.gartalor.local.setting

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import feed.share.FeedBaseActivity
import app.binding3.ToolBarListBinding2
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.view.CommonLoadingDialog
import app.live.callback.LiveBase
import app.live.callback.RoomLiveManager
import app.setting.ApiRequestHelper
import app.setting.SettingAdapter
import app.color.ImageCacheUtils
import app.dispatch5.DispatchTask
import app.setting.DismissClearer
import app.setting.LogoutConfirmAction
import bus.EventBus2
import com.normelix.gartalor.ud.LTImageUtil
import storage.StorageUtils
import java.io.File

/**
 * 设置主页
 */
class SettingActivity : FeedBaseActivity<ToolBarListBinding2>() {
    /**
     * Null until init; the second callback of its fetchData gets the settings, including the live
     * flag.
     */
    var viewModel: ApiRequestHelper? = null

    var hintDialog: CommonHintDialog? = null

    private var settingAdapter: SettingAdapter? = null

    var loadingDialog: CommonLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackPage("设置")
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        viewModel = ViewModelProvider(this).get(ApiRequestHelper::class.java)
        viewBinding.commonToolBarView.setTitleRes(R.string.setting)
        viewBinding.listSetting.apply {
            layoutManager = LinearLayoutManager(this@SettingActivity, LinearLayoutManager.VERTICAL, false)
            settingAdapter = SettingAdapter(this@SettingActivity)
            adapter = settingAdapter
        }
        // Built once here so clearCache can show it; it dims the background and shows the
        // clear-cache text.
        loadingDialog = CommonLoadingDialog.Builder(this).apply {
            showText = true
            text = getString(R.string.toast_clean_cache)
            dimBackground = true
        }.build()

        // The first callback is empty; rows are loaded only from the second.
        viewModel?.fetchData({}, {
            RoomLiveManager.isPrepared = it.live
            settingAdapter?.loadSettingItems()
            // The room-prepare answer tells whether this account may start a show: it shows the
            // go-live row too.
            ViewModelProvider(this)[LiveBase::class.java].getRoomPrepare(0) {
                // Whatever value the fetch stored, a room-prepare answer sets the flag to true
                // before the rows are rebuilt a second time.
                RoomLiveManager.isPrepared = true
                settingAdapter?.loadSettingItems()
            }
        })
    }

    /** Opens [cls], with the extras [block] puts on the intent. */
    fun jumpTo(cls: Class<*>, block: Intent.() -> Unit) {
        startActivity(Intent(this, cls).apply(block))
    }

    /** Opens this app's page in the app store; does nothing when no store is installed. */
    fun goToAppStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Asks before logging out; confirming submits the logout. The dialog is built once. */
    fun showLogoutDialog() {
        if (hintDialog == null) {
            hintDialog = CommonHintDialog(this).apply {
                setTitle("退出登录")
                setContent("确定要退出登录吗？")
                setPositiveText("确定")
                setNegativeText("取消")
                setPositiveClickListener(LogoutConfirmAction(this@SettingActivity))
                setOnDismissListener(DismissClearer(0, this@SettingActivity))
            }
        }
        hintDialog?.show()
    }

    /**
     * Deletes the image, share and video caches behind the loading dialog; the cache row is reset
     * to 0M and the dialog closed 500 ms later, whether or not the deletion succeeded.
     */
    fun clearCache() {
        loadingDialog?.show()
        try {
            ImageCacheUtils.clearImageCache(this)
            File(LTImageUtil.prepareShareCachePath()).delete()
            // The ijkCache folder under the StorageUtils cache directory is removed together with
            // all its contents.
            ImageCacheUtils.deleteRecursively(File(StorageUtils.getCacheDir(), "ijkCache").absolutePath)
        } catch (e: Exception) {
            // An exception from any of the three deletions is only printed, and the deletions
            // after it are skipped; the delayed post below runs either way.
            e.printStackTrace()
        }
        // The task is posted under the key delayChangeData with a 500 ms delay and is given the
        // adapter.
        EventBus2.postDelayed("delayChangeData", DispatchTask(5, settingAdapter), 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // RoomLiveManager is shared state, so its two permission-dialog fields are set to null
        // when this page is destroyed.
        RoomLiveManager.micPermissionDialog = null
        RoomLiveManager.cameraPermissionDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Rows are rebuilt on each resume, so values changed on pages opened from here appear on
        // return.
        settingAdapter?.loadSettingItems()
    }

    override fun createViewBinding(): ToolBarListBinding2 {
        // Binds the layout's views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        var id = R.id.common_tool_bar_view
        val bar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
        if (bar != null) {
            id = R.id.list_setting
            val listSetting = c1_2.F(R.id.list_setting, view) as RecyclerView?
            if (listSetting != null) {
                // The inflated root is cast to ConstraintLayout, so the layout's root has to be of
                // that type.
                return ToolBarListBinding2(view as ConstraintLayout, bar, listSetting)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        private const val defaultCode = 0

    }
}
