/*
 * Shares a rendered bitmap to the channel named by type. The bitmap is first written to a share
 * cache path, and nothing else happens unless that write succeeds. For wx_line, wx_friend and
 * qq_friend, the share is reported through the view model held in resultRef, tracked on the host,
 * and handed to the WeChat or QQ helper. For save_local, the bitmap is saved again to a separate
 * save path and a main-thread task receives that path. Any other type only writes the cache file.
 */
package com.normelix.gartalor.local.feed

import android.app.Activity
import android.graphics.Bitmap
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.ud.LTImageUtil
import app.color.FlagHolder
import app.dispatch3.DispatchTask
import app.callback3.BitmapSaver
import java.io.File
import kotlin.jvm.internal.Ref
import app.router.ServiceLocator
import app.env.UserSessionProvider
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import executor.TaskExecutor2
import app.feed.callback2.FeedDetailViewModel

class ShareChannelHandler(
    private val resultRef: Ref.ObjectRef<FeedDetailViewModel>,
    private val detail: FeedDetail,
    private val host: FeedDetailShareHost,
    private val activity: Activity
) : (String, Bitmap) -> Unit {
    override fun invoke(type: String, bitmap: Bitmap) {
        val path = LTImageUtil.prepareShareCachePath()
        File(path).deleteOnExit()
        if (BitmapSaver.save(bitmap, path)) {
            // Only the third-party share channels are reported
            if (type == "wx_line" || type == "wx_friend" || type == "qq_friend") {
                // resultRef.element is read each time this runs, so a view model placed in the ref
                // after construction is still used. If it is null, only the report is skipped and
                // the share still goes ahead.
                val viewModel = resultRef.element
                if (viewModel != null) {
                    // A source with no id is reported with an empty share id.
                    val shareId = detail.source?.id ?: ""
                    val userId = ServiceLocator.get(UserSessionProvider::class.java).getUserId()
                    viewModel.shareReport(shareId, userId)
                }
            }
            when (type) {
                "wx_line" -> {
                    FeedDetailShareHost.ShareHelper.trackWechatCircleShare(host, true)
                    // The first argument picks the WeChat target: 1 for the wx_line branch here
                    // and 0 for wx_friend below, both sharing the same cached file.
                    WeChatShareHelper.getInstance().shareImageFile(1, bitmap, path)
                }

                "wx_friend" -> {
                    FeedDetailShareHost.ShareHelper.trackWechatChatShare(host, true)
                    WeChatShareHelper.getInstance().shareImageFile(0, bitmap, path)
                }

                "qq_friend" -> {
                    FeedDetailShareHost.ShareHelper.trackQqShare(host, true)
                    QqShareHelper.getInstance().shareImage(activity, path)
                }

                "save_local" -> {
                    FeedDetailShareHost.ShareHelper.trackSave(host)
                    val savePath = LTImageUtil.getSharePicSavePath(true)
                    FlagHolder.checkFlagAlt()
                    // This second save's result is not checked, so the main-thread task is posted
                    // with savePath either way.
                    BitmapSaver.save(bitmap, savePath)
                    TaskExecutor2.runOnMainThread(DispatchTask(13, activity, savePath))
                }
            }
        }
    }
}
