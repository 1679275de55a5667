/*
 * Handles a tap in the share dialog by running one image task: save picture, WeChat chat, WeChat
 * friend circle, or QQ. Each option builds its task from the same activity, shareWeb, width and
 * height. The task runs at once if write-storage permission is granted. Otherwise, when the
 * activity is a FragmentActivity, it is posted through EventBus2 as a permission task. Every
 * handled option then tracks an analytics event with content and contentType and dismisses the
 * dialog. Item codes that match no ShareOption leave the dialog open and do nothing.
 */
package app.click

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import app.dispatch3.DispatchTask
import app.share.ShareImageLoader
import app.share.ShareImageTask
import app.share.QqImageTask
import analytics.Analytics
import bus.EventBus2
import com.galravan.photonim.imbase.chat.ShareWeb
import com.normelix.gartalor.dialog.ShareBaseDialog
import androidx.core.content.ContextCompat
import base.AppContext

class ShareMenuClickHandler(
    private val activity: Activity,
    private val shareWeb: ShareWeb,
    private val width: Int,
    private val height: Int,
    private val content: String,
    private val contentType: String
) : (ShareBaseDialog, Int)->Unit {

    override fun invoke(dialog: ShareBaseDialog, item: Int) {

        when (item) {
            ShareOption.SAVE_IMG.actionCode -> {
                // The trailing true is passed to every task type in this handler.
                val saveImageTask = ShareImageLoader(width, height, activity, shareWeb, true)
                if (ContextCompat.checkSelfPermission(
                        AppContext.app,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Permission already granted: the task runs right away on the calling thread.
                    saveImageTask.invoke()
                } else {
                    // Without permission in a non-FragmentActivity, the task is neither run nor
                    // posted, yet tracking and dismiss below still happen.
                    if (activity is FragmentActivity) {
                        // Instead of running here, the task is handed off, wrapped in
                        // DispatchTask, under the key SavePicWritePermission.
                        EventBus2.postPermissionTask(
                            "SavePicWritePermission",
                            DispatchTask(16, activity, saveImageTask)
                        )
                    }
                }
                // Tracked whether the task ran now, was deferred, or was skipped.
                Analytics.track("save_pic", "content_pic", content, contentType)
                // Dismiss comes last in every branch, after the task is started or handed off.
                dialog.dismiss()
            }
            ShareOption.WX_FRIEND.actionCode -> {
                // Same as the WX_GROUP branch except for the second argument (1 here, 2 there) and
                // the analytics label.
                val shareImageTest = ShareImageTask(activity, 1, shareWeb, width, height, true)
                if (ContextCompat.checkSelfPermission(
                        AppContext.app,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImageTest.invoke()
                } else {
                    if (activity is FragmentActivity) {
                        EventBus2.postPermissionTask(
                            "SavePicWritePermission",
                            DispatchTask(16, activity, shareImageTest)
                        )
                    }
                }

                Analytics.track("wechat_chat", "content_pic", content, contentType)
                dialog.dismiss()
            }
            ShareOption.WX_GROUP.actionCode -> {
                // Same flow as WX_FRIEND, with 2 as the second ShareImageTask argument.
                val shareImageTest = ShareImageTask(activity, 2, shareWeb, width, height, true)
                if (ContextCompat.checkSelfPermission(
                        AppContext.app,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImageTest.invoke()
                } else {
                    if (activity is FragmentActivity) {
                        EventBus2.postPermissionTask(
                            "SavePicWritePermission",
                            DispatchTask(16, activity, shareImageTest)
                        )
                    }
                }

                Analytics.track("wechat_friend_circle", "content_pic", content, contentType)
                dialog.dismiss()
            }
            ShareOption.QQ.actionCode -> {
                // QQ uses its own task class, which takes the size before the activity.
                val qqImageTest = QqImageTask(width, height, activity, shareWeb, true)
                if (ContextCompat.checkSelfPermission(
                        AppContext.app,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    qqImageTest.invoke()
                } else {
                    if (activity is FragmentActivity) {
                        EventBus2.postPermissionTask(
                            "SavePicWritePermission",
                            DispatchTask(16, activity, qqImageTest)
                        )
                    }
                }

                // Event name QQ, with the same content and contentType as the other branches.
                Analytics.track("QQ", "content_pic", content, contentType)
                dialog.dismiss()
            }
        }

    }
}
