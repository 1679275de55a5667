/*
 * Screen that shows downloadable images and videos in a three-column grid, lets the user select
 * items and saves them one at a time. init sets up the grid and loads the list through the
 * repository. Each load marks items whose URL was stored as already downloaded for the current
 * user. Saving walks selectedItems using savedCount as the index, and starts one OkHttp call per
 * item whose DownloadCallback is given this activity. onDestroy cancels pending calls and merges
 * downloadedList into the stored per-user list.
 */
package com.normelix.gartalor.local.download

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.datastore.preferences.protobuf.b1_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

import com.galravan.photonim.imbase.session.SwitchClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.databinding.ActivityDownloadImageBinding
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.download.DownloadImage.DownloadImageDetail

import app.dimen.UiUtils

import display.DisplayUtils

import app.download2.DownloadCallback
import app.download2.DownloadGridSpacing
import app.download2.DownloadImageAdapter
import app.download2.DownloadImageRepository
import app.download2.DownloadRefresher
import app.download2.DownloadResourcesContinuation
import app.download2.ErrorLambda
import app.download2.StringListTypeToken
import app.download2.WrapperCallbackLambda

import ext.setMargins

import feed.share.FeedBaseActivity

import app.net.GsonUtils

import app.login.UserSession

import prefs.SpUtils

import app.toast.ToastShower


class DownloadImageActivity : FeedBaseActivity<ActivityDownloadImageBinding>() {

    /**
     * Assigned in init; reading it before init throws.
     */
    lateinit var viewModel: DownloadImageRepository
    val adapter = DownloadImageAdapter(this)
    /**
     * saving and savedCount drive the button text and the progress width. savedCount is also the
     * index of the next item to save.
     */
    var saving: Boolean = false
    var savedCount: Int = 0

    // 全部图片及已选中待保存的图片
    val allItems = ArrayList<DownloadImageDetail>()
    val selectedItems = ArrayList<DownloadImageDetail>()

    companion object {
        const val NO_INDEX = 0
    }

    /**
     * Example: while saving with 2 of 5 saved, it shows 已保存2/5. When not saving with 3 selected,
     * it shows the label with 3. With nothing selected, it shows the plain label.
     */
    fun updateSaveButtonText() {
        val  text = if (saving) (
                "已保存" + savedCount + "/" + selectedItems.size)
                else if (selectedItems.isNotEmpty()) ("保存到相册（" + selectedItems.size + "）"
                ) else "保存到相册"
        viewBinding.downloadTxt.text = text
    }

    /**
     * Lets the window draw behind a transparent status bar, then pushes the toolbar down by the
     * status bar height so it is not covered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(R.color.color_primary_bg)
        setStatusBarTheme(false)
        val statusBarHeight = app.ui2.DisplayUtils.getStatusBarHeight(this)
        // viewBinding must already be set by createViewBinding here, or reading it throws.
        viewBinding.commonToolBarView.setMargins(top = statusBarHeight)
    }


    /**
     * One client for every download on this screen. Its calls are kept in downloadTasks so
     * onDestroy can cancel them.
     */
    val downloadManager = OkHttpClient()

    val downloadTasks: MutableList<Call> = b1_2.g()

    override fun createViewBinding(): ViewBinding {
        return ActivityDownloadImageBinding.inflate(layoutInflater)
    }

    override fun init() {
        viewBinding.commonToolBarView.setTitle("图片和视频")
        // Scoped to this activity, so the same instance is returned while the activity's ViewModel
        // store lives.
        viewModel = ViewModelProvider(this)[DownloadImageRepository::class.java]
        val  layoutManager = GridLayoutManager(this, 3)
        viewBinding.list.layoutManager = layoutManager
        // Puts 2dp gaps between grid cells.
        val spacingDecoration = DownloadGridSpacing(UiUtils.dpToPx(2))
        viewBinding.list.addItemDecoration(spacingDecoration)
        viewBinding.list.setVerticalFadingEdgeEnabled(false)
        viewBinding.list.setHorizontalFadingEdgeEnabled(false)
        viewBinding.list.adapter = adapter
        // The position is checked against allItems, so an out-of-range position is ignored.
        // selectedItems is a plain list: each select adds an entry and each deselect removes the
        // first matching one.
        adapter.itemClickListener = { position, isSelected ->
            if (isSelected&& allItems.size>position)
                selectedItems.add(allItems[position])
            if (!isSelected&&allItems.size>position)
                selectedItems.remove(allItems[position])
            updateSaveButtonText()
        }
        val bottomClickListener = SwitchClickListener(14, this)
        viewBinding.downloadTwo.setOnClickListener(bottomClickListener)
        // After a failed or empty load, retry simply runs loadImages again.
        viewBinding.emptyView.onReloadClickListener = {
            loadImages()
        }
        loadImages()
    }



    fun loadImages() {
        // Shared by both failure paths. The error view appears only when nothing is loaded yet, so
        // a failed reload keeps the current grid.
        val onLoadFailed: () -> Unit = {
            if (allItems.isEmpty()) {
                viewBinding.emptyView.showErrorWithReload()
            }
        }
        viewModel.launchApiWithCallbacks(block = DownloadResourcesContinuation(null),
            onSuccess = WrapperCallbackLambda(onLoadFailed, { wrapper: CommonListWrapper<DownloadImageDetail>? ->
                val list:List<DownloadImageDetail>? = wrapper?.let {it.lists ?: it.list }
                // An empty or missing list clears the grid and shows the empty state.
                if (list.isNullOrEmpty()) {
                    allItems.clear()
                    adapter.items = allItems
                    adapter.notifyDataSetChanged()
                    viewBinding.emptyView.showEmpty()
                } else {
                    viewBinding.commonToolBarView.setTitle("图片和视频（" + list.size + "）")
                    // URLs already saved for this user are stored as a JSON string array under a
                    // per-user key. A blank value means none.
                    val retrieved = SpUtils.getString(
                        "download_done_list_" + UserSession.getUserId(), ""
                    )
                    val url: List<String> = if (retrieved.isNotBlank()
                    ) GsonUtils.fromJson<List<String>>(
                        retrieved, StringListTypeToken().type
                    ) ?: emptyList() else emptyList()

                    // Example: with stored [a, b] and items whose urls are b and c, only the b
                    // item gets hasDown.
                    if (url.isNotEmpty()) {
                        for ( detail in list) {
                            if (url.contains(detail.url)) {
                                detail.hasDown = true
                            }
                        }
                    }
                    viewBinding.emptyView.hide()
                    // Contents are replaced in place, and the whole grid is redrawn.
                    allItems.clear()
                    allItems.addAll(list)
                    adapter.items = allItems
                    adapter.notifyDataSetChanged()
                }
            }),
            onFailure = ErrorLambda(onLoadFailed)
            )}


    /**
     * Called once per item. It finishes only when savedCount has reached selectedItems.size and at
     * least one item was saved: it shows a toast, clears saving and refreshes on the UI thread
     * with true.
     */
    fun saveNextImage() {
        if (savedCount == selectedItems.size && savedCount > 0) {
            ToastShower.showSafely("图片保存成功")
            saving = false
            runOnUiThread(DownloadRefresher(true,this))
            return
        }

        // savedCount must be below selectedItems.size here. The file name is the current time in
        // ms plus .mp4 for VIDEO and .jpg otherwise. LIVE_PHOTO items download their cover instead
        // of their url.
        val name = System.currentTimeMillis()
        val suffix = if (selectedItems[savedCount].resourceTypeEnum == "VIDEO") ".mp4" else ".jpg"
        requestForUrl(name.toString() +suffix,if (selectedItems[savedCount].resourceTypeEnum == "LIVE_PHOTO") selectedItems[savedCount].cover else selectedItems[savedCount].url, selectedItems[savedCount].resourceTypeEnum)
        // Refreshes with false while items are still being saved.
        runOnUiThread(DownloadRefresher(false,this))
    }

    private fun requestForUrl(
        saveFileName: String,
        url: String,
        type:String
    ) {
        // OkHttp's Request.Builder.url throws on a malformed URL string.
        val request = Request.Builder().url(url).build()
        val call = downloadManager.newCall(request)
        downloadTasks.add(call)
        // enqueue runs the call on OkHttp's dispatcher threads, so the callback does not run on
        // the main thread.
        call.enqueue(DownloadCallback(this, saveFileName, type))
    }

    override fun onDestroy() {
        // 取消未完成的下载任务
        downloadTasks.forEach { it.cancel() }
        downloadTasks.clear()

        // Reads the stored list, appends downloadedList and writes the result back. Duplicates are
        // not removed, so a URL saved twice appears twice.
        val retrieved = SpUtils.getString("download_done_list_" + UserSession.getUserId(), "")
        val url: List<String> = if (retrieved.isBlank()) emptyList() else GsonUtils.fromJson<List<String>>(retrieved, StringListTypeToken().type) ?: emptyList()
        val urlList = url.toMutableList()
        urlList.addAll(downloadedList)
        SpUtils.putString(
            GsonUtils.toJson(urlList),
            "download_done_list_" + UserSession.getUserId()
        )
        super.onDestroy()
    }

    /**
     * URLs recorded as downloaded during this screen's life. They are merged into the stored list
     * in onDestroy.
     */
    val downloadedList = ArrayList<String>()

    // 根据保存进度更新底部进度条宽度
    fun updateProgressWidth() {
        val newWidth: Int = if (saving) {
            // Example: on a 1080px screen at 3x density, 56dp is 168px. With 2 of 4 saved, the
            // width is (1080 − 168) × 0.5 = 456px. When not saving, the bar fills its parent.
            val progress = savedCount.toFloat() / selectedItems.size.toFloat()
            ((DisplayUtils.getScreenWidth(this@DownloadImageActivity) - UiUtils.dpToPx(
                56
            )) * progress).toInt()
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Both margins are 28dp, which together equal the 56dp subtracted above, so full progress
        // exactly fills the space between them.
        val params = FrameLayout.LayoutParams(newWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            leftMargin = UiUtils.dpToPx(28)
            rightMargin = UiUtils.dpToPx(28)
        }
        viewBinding.downloadTwo.layoutParams = params
    }
}
