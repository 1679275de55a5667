/*
 * Top-level helpers for sharing feed and web content: building share links and cover URLs, copying
 * short links, sending links to QQ and images to WeChat, and saving images after a
 * storage-permission check. Several flows chain together. shareToWechat runs ShareImageTask
 * through runWithStoragePermission, and saveLuaImage posts resize-and-save work to TaskExecutor
 * with a ShareCallback that reaches the activity only weakly.
 */
@file:JvmName("ShareUtilKt")

package app.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import api.ShareUrlApi
import base.AppContext
import app.anim3.ClipboardHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galravan.photonim.imbase.chat.ShareWeb
import com.normelix.gartalor.local.bean.FeedDetail
import app.dispatch3.DispatchTask
import bus.EventBus2
import com.galravan.photon.im.util.TaskExecutor
import app.color.FlagHolder
import app.image2.ResizeAndSaveRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.net.GartalorApi
import androidx.core.content.ContextCompat
import app.net.util.launchApi
import app.toast.ToastUtil
import java.lang.ref.WeakReference

/**
 * Strings of up to 1024 UTF-8 bytes come back unchanged. Longer ones keep the whole characters of
 * their first 1024 bytes, e.g. 400 three-byte characters (1200 bytes) keep 341 characters (1023 bytes).
 */
fun truncateUtf8(s: String): String {
    val bytes = s.toByteArray(Charsets.UTF_8)
    return if (bytes.size <= 1024) s
    else {
        // A cut before a continuation byte (10xxxxxx) falls inside a character: end before that character.
        var end = 1024
        while ((bytes[end].toInt() and 0xC0) == 0x80) end--
        String(bytes, 0, end, Charsets.UTF_8)
    }
}

fun saveBitmap(bmp: Bitmap, type: Int, path: String?) {
    // With a non-empty path, the file at that path is decoded and scaled to a 150×150 bitmap;
    // otherwise bmp is passed on as is.
    val scaledBmp = if (!path.isNullOrEmpty()) {
        Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), 150, 150, true)
    } else {
        bmp
    }
    // Type 1 maps to 0 as the first argument of shareImageFile, and every other type maps to 1.
    when (type) {
        1 -> WeChatShareHelper.getInstance().shareImageFile(0, scaledBmp, path)
        else -> WeChatShareHelper.getInstance().shareImageFile(1, scaledBmp, path)
    }
}

fun runWithStoragePermission(activity: Activity, action: () -> Unit) {
    // 0 is PackageManager.PERMISSION_GRANTED; the check uses the application context, not the
    // given activity.
    val hasPermission = ContextCompat.checkSelfPermission(AppContext.context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
    if (hasPermission) {
        action()
    } else if (activity is FragmentActivity) {
        val dispatchTask = DispatchTask(16, activity, action)
        EventBus2.post("SavePicWritePermission", dispatchTask)
    }
}

// Asks the server for a short link (falling back to the long one on failure) and copies it.
fun copyUrl(web: ShareWeb?) {
    // For feedId 7 this is the page URL plus
    // "&share_channel=copy_link&share_type=content&moment_id=7"; path is a var so the short link
    // can replace it.
    var path = "${web?.webPagerUrl}&share_channel=copy_link${buildShareSuffix(web)}"
    val params = HashMap<String, String>()
    params["url"] = path;
    // The request and the copy run on Dispatchers.IO, not on the caller's thread.
    GlobalScope.launch(Dispatchers.IO) {
        launchApi({
            val result = GartalorApi.createService(ShareUrlApi::class.java).shortenUrl(params)
            val entry = result.execute().body()
            val url = entry?.data()?.url
            // A null or empty short link leaves the long link in place.
            if (url != null && url.isNotEmpty()) {
                path = url
            }
            ClipboardHelper.copyToClipboard(path)
            ToastUtil.show(0, "链接已复制")
        }, {
            // The failure path falls back to the long link.
            FlagHolder.checkFlag()
            ClipboardHelper.copyToClipboard(path)
            ToastUtil.show(0, "链接已复制")
        }, false)
    }

}

fun getShareCoverUrl(detail: FeedDetail?, hideBranding: Boolean): String {
    return when {
        // Priority is the first picture URL, then the first video cover, then an empty string when
        // hideBranding, then a fixed default image.
        hasPics(detail) -> {
            // hasPics has just confirmed this chain is non-null and the list non-empty, so index 0
            // exists.
            detail?.source!!.contentData!!.picVOList!![0].url
        }

        hasVideos(detail) -> {
            // hasVideos has confirmed the videos list exists and has an element 0.
            detail?.source!!.contentData!!.videos!![0].cover
        }

        hideBranding -> ""
        else -> "https://cdn.example/share/app-square.png"
    }
}

fun buildShareSuffix(web: ShareWeb?): String {
    // Example: feedId 42 gives "&share_type=content&moment_id=42"; a null web or feedId gives
    // "&share_type=activity".
    return if (web?.feedId != null) {
        "&share_type=content&moment_id=${web?.feedId}"
    } else {
        "&share_type=activity"
    }
}

fun hasPics(detail: FeedDetail?): Boolean {
    val picVOList = detail?.source?.contentData?.picVOList
    return picVOList != null && picVOList.isNotEmpty()
}

fun hasVideos(detail: FeedDetail?): Boolean {
    val videos = detail?.source?.contentData?.videos
    return videos != null && videos.isNotEmpty()
}

fun shareToWechat(activity: Activity, type: Int, web: ShareWeb?) {
    // The task goes through runWithStoragePermission, so it runs at once only when write
    // permission is already granted.
    runWithStoragePermission(activity, ShareImageTask(activity, type, web, 0, 0, false))
}

fun saveLuaImage(sourceBmp: Bitmap, success: Boolean, errCode: String, toastMsg: String, activity: Activity) {
    // The callback reaches the activity through a WeakReference, so the queued work does not keep
    // it reachable.
    val weakActivity = WeakReference(activity)
    val callback = ShareCallback(null, weakActivity, toastMsg, success)
    TaskExecutor.post(ResizeAndSaveRunnable(success, sourceBmp, errCode, callback))
}

fun shareToQq(web: ShareWeb?, activity: Activity) {
    val des = web?.des
    var title: String? = web?.title
    // A null or empty title falls back to the description.
    if (title.isNullOrEmpty()) {
        title = des
    }
    val imageUrl = web?.icon
    val targetUrl = "${web?.webPagerUrl}&share_channel=QQ${buildShareSuffix(web)}"
    val helper = QqShareHelper.getInstance()
    // When QQ is not installed, the function returns without sharing or reporting anything.
    if (!helper.isQqInstalled()) return
    try {
        val bundle = Bundle()
        bundle.putInt("req_type", 1)
        bundle.putString("title", title)
        bundle.putString("targetUrl", targetUrl)
        bundle.putString("summary", des)
        bundle.putString("appName", "DemoApp")
        bundle.putString("imageUrl", imageUrl)
        helper.tokenHelper.shareToQQ(activity, bundle, null)
    } catch (ignored: Exception) {
    }
}

fun shareWechatIcon(context: Activity, type: Int, web: ShareWeb?) {
    // A null or empty icon stops the share with a toast instead of starting a load.
    if (web?.icon.isNullOrEmpty()) {
        ToastUtil.show(0, "微信分享不能没有图标")
        return
    }
    // The icon is loaded at 200×200, and WeChatImageShareTarget receives the bitmap together with
    // type and web.
    Glide.with(context)
        .asBitmap()
        .load(web?.icon)
        .apply(RequestOptions.overrideOf(200, 200))
        .into(WeChatImageShareTarget(type, web))
}

fun hasSharedImage(web: ShareWeb?): Boolean {
    // True when either the image URL or the inline data string is non-empty; a null web gives
    // false.
    var sharedImage = !web?.sharedImageUrlStr.isNullOrEmpty()
    if (!sharedImage) {
        sharedImage = !web?.sharedImageDataStr.isNullOrEmpty()
    }
    return sharedImage
}
