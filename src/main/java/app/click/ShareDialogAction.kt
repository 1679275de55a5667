/*
 * Handles a tap in the share dialog. The option code picks one share route, each route logs an
 * analytics event with the page name and id, and the dialog is dismissed after the branch runs.
 * Before sharing, the WeChat and QQ routes store a share-success flag and report a share through
 * the activity's MainViewModel. They then send either an image or an icon-style share, depending
 * on the page's ShareWeb. The image-saving routes run their task at once when storage write
 * permission is already held, and otherwise hand it over an event bus to run after a permission
 * request.
 */
package app.click

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import analytics.Analytics
import base.AppContext
import app.dispatch3.DispatchTask
import bus.EventBus2
import app.home.MainViewModel
import androidx.core.content.ContextCompat
import app.share.PostContentImageTask
import app.share.QqImageTask
import app.share.ShareImageLoader
import app.share.copyUrl
import app.share.hasSharedImage
import app.share.runWithStoragePermission
import app.share.shareToQq
import app.share.shareToWechat
import app.share.shareWechatIcon
import prefs.SpUtils
import com.galravan.photonim.imbase.chat.ShareWeb
import com.normelix.gartalor.dialog.ShareBaseDialog
import com.normelix.gartalor.share.ShareListActivity

/**
 * Used as a function value of type (ShareBaseDialog, Int) -> Unit, so the dialog only calls it
 * with itself and the chosen code; shareWeb may be null and is passed to the share helpers as is.
 */
class ShareDialogAction(
    val activity: Activity,
    val shareWeb: ShareWeb?,
    val pageName: String,
    val pageId: String,
    val shareData: String?
) : (ShareBaseDialog, Int) -> Unit {

    override fun invoke(dialog: ShareBaseDialog, code: Int) {
        when (code) {
            ShareOption.WX_FRIEND.actionCode -> {
                SpUtils.put(true, "activity_share_success")
                // The cast requires the activity to implement ViewModelStoreOwner, or it throws
                // ClassCastException; the ViewModel is looked up in that activity's scope.
                ViewModelProvider(activity as ViewModelStoreOwner)[MainViewModel::class.java].report(
                    "SHARE",
                    null
                )
                // An image is shared only when there is no ShareWeb or it allows saving pictures,
                // and hasSharedImage reports one; a ShareWeb with showSavePic false always takes
                // the icon share, even if an image exists.
                if ((shareWeb == null || shareWeb.showSavePic) && hasSharedImage(shareWeb)) {
                    shareToWechat(activity, 1, shareWeb)
                } else {
                    shareWechatIcon(activity, 1, shareWeb)
                }
                Analytics.track("wechat_chat", pageName, pageId)
            }
            ShareOption.WX_GROUP.actionCode -> {
                SpUtils.put(true, "activity_share_success")
                ViewModelProvider(activity as ViewModelStoreOwner)[MainViewModel::class.java].report(
                    "SHARE",
                    null
                )
                if ((shareWeb == null || shareWeb.showSavePic) && hasSharedImage(shareWeb)) {
                    shareToWechat(activity, 2, shareWeb)
                } else {
                    shareWechatIcon(activity, 2, shareWeb)
                }
                Analytics.track("wechat_friend_circle", pageName, pageId)
            }
            ShareOption.QQ.actionCode -> {
                SpUtils.put(true, "activity_share_success")
                ViewModelProvider(activity as ViewModelStoreOwner)[MainViewModel::class.java].report(
                    "SHARE",
                    null
                )
                if ((shareWeb == null || shareWeb.showSavePic) && hasSharedImage(shareWeb)) {
                    // Unlike the WeChat branches, the QQ image route is wrapped in
                    // runWithStoragePermission instead of calling a share helper directly.
                    runWithStoragePermission(activity, QqImageTask(0, 0, activity, shareWeb, true))
                } else {
                    shareToQq(shareWeb, activity)
                }
                Analytics.track("QQ", pageName, pageId)
            }
            ShareOption.SINGLE_MSG.actionCode -> {
                // A null shareData is sent as an empty string, so ShareListActivity always
                // receives the extra.
                val data = shareData ?: ""
                Intent(activity, ShareListActivity::class.java).apply {
                    putExtra("shareData", data)
                    activity.startActivity(this)
                }
                Analytics.track("hertown", pageName, pageId)
            }
            ShareOption.PUBLISH_IMG.actionCode -> {
                val invokeImage = PostContentImageTask(0, 0, activity, shareWeb, true)
                // Permission is checked against the application context, not the activity; when it
                // is missing and the activity is not a FragmentActivity, the task is neither run
                // nor queued, yet the event below is still tracked.
                if (ContextCompat.checkSelfPermission(
                        AppContext.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    invokeImage.invoke()
                } else if (activity is FragmentActivity) {
                    // ask for the storage permission first, then run the task
                    val dispatchTask = DispatchTask(16, activity, invokeImage)
                    EventBus2.post("SavePicWritePermission", dispatchTask)
                }
                Analytics.track("post_content", pageName, pageId)
            }
            ShareOption.SAVE_IMG.actionCode -> {
                val invokeImage = ShareImageLoader(0, 0, activity, shareWeb, true)

                if (ContextCompat.checkSelfPermission(
                        AppContext.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    invokeImage.invoke()
                } else if (activity is FragmentActivity) {
                    val dispatchTask = DispatchTask(16, activity, invokeImage)
                    EventBus2.post("SavePicWritePermission", dispatchTask)
                }
                Analytics.track("save_pic", pageName, pageId)
            }
            ShareOption.COPY_URL.actionCode -> {
                copyUrl(shareWeb)
                Analytics.track("copy_link", pageName, pageId)
            }
        }
        // Runs after every branch, including codes that match no option, so any tap closes the
        // dialog.
        dialog.dismiss()
    }
}
