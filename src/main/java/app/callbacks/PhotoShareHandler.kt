/*
 * Handles permission results for two screens, chosen by kind. Kind 1 shares or publishes a bitmap
 * from a share screen once the permission is granted, and every other kind reports the outcome to
 * a PictureSelectorFragment. For sharing, the bitmap is first written to a share cache file. QQ
 * shares that file, the WeChat keys share the bitmap itself, and the save and publish keys write a
 * second copy before posting a save task or opening PublishActivity. invoke only forwards to
 * FollowPageRequest.t0.
 */
package app.callbacks

import app.dispatch3.ListenerRegistry
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.publish.MediaPublishExtras
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.view.PermissionDialog
import com.talvetra.mk.bussiness.R
import com.luck.picture.lib.PictureSelectorFragment
import app.dimen.UiUtils
import app.callback3.BitmapSaver
import com.permissionx.guolindev.callback.RequestCallback
import torletra.BaseShareFragment
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import analytics.Analytics
import app.dispatch3.DispatchTask
import app.handler.TaskScheduler
import java.io.File
import java.util.ArrayList

class PhotoShareHandler(
    val target: Any?,
    val kind: Int,
    val extra: Any?,
    val payload: Any?
) : ListenerRegistry.Callback, RequestCallback {
    override fun invoke(param: Any?) {
        (param as FollowPageRequest).t0()
    }

    override fun onResult(isGranted: Boolean, offsetZhUnit: List<String>, refuseNames: List<String>) {
        when (kind) {
            1 -> {
                // target is cast to BaseShareFragment and then used as the Activity that shares
                // and starts intents. extra is the platform key, and payload is the bitmap.
                val channel: Activity = target as BaseShareFragment<*>
                val platformKey = extra as String
                val shareBitmap = payload as Bitmap
                if (isGranted) {
                    // The cache file is written for every key, including those that never read it,
                    // and is marked with deleteOnExit. If this save fails, no key does anything,
                    // even the ones that share only the bitmap.
                    val sharePicPath: String = LTImageUtil.prepareShareCachePath()
                    File(sharePicPath).deleteOnExit()
                    if (BitmapSaver.save(shareBitmap, sharePicPath)) {
                        // Unknown keys return without action. open_publish and save_screen take
                        // the empty branch and continue below.
                        when (platformKey) {
                            "qq_friend" -> {
                                Analytics.track("QQ")
                                QqShareHelper.getInstance().shareImage(channel, sharePicPath)
                                return
                            }
                            "wx_friend" -> {
                                Analytics.track("wechat_chat")
                                // The two WeChat keys differ only in the second argument to
                                // shareImage (0 for wx_friend, 1 for wx_line) and in the analytics
                                // label.
                                WeChatShareHelper.getInstance().shareImage(shareBitmap, 0)
                                return
                            }
                            "open_publish", "save_screen" -> {
                            }
                            "wx_line" -> {
                                Analytics.track("wechat_friend_circle")
                                WeChatShareHelper.getInstance().shareImage(shareBitmap, 1)
                                return
                            }
                            else -> return
                        }
                        // A second copy is written at getSharePicSavePath(true). If that save
                        // fails, neither the save task nor the publish screen runs.
                        val publishPath: String = LTImageUtil.getSharePicSavePath(true)
                        if (BitmapSaver.save(shareBitmap, publishPath)) {
                            if (platformKey == "save_screen") {
                                Analytics.track("save_pic")
                                // save_screen posts DispatchTask kind 18, with the activity and
                                // the saved path, to TaskScheduler instead of opening anything
                                // here.
                                TaskScheduler.post(DispatchTask(18, channel, publishPath))
                            } else {
                                Analytics.track("post_content")
                                // For open_publish the saved file becomes a LocalMediaWrapper with
                                // mediaType 1, which ChatActionHandler's upload treats as a photo.
                                // Height and width are stored as strings: a 1080-wide, 1920-tall
                                // bitmap gives height "1920" and width "1080". MediaPublishExtras
                                // then writes it into the intent tagged with source publish.
                                val mediaItem = LocalMediaWrapper()
                                mediaItem.path = publishPath
                                mediaItem.mediaType = 1
                                mediaItem.height = shareBitmap.height.toString()
                                mediaItem.width = shareBitmap.width.toString()
                                val publishExtras = MediaPublishExtras(mediaItem, "", null)
                                val publishIntent = Intent(channel, PublishActivity::class.java)
                                publishIntent.putExtra("source", "publish")
                                publishExtras.invoke(publishIntent)
                                channel.startActivity(publishIntent)
                                // The new screen slides in from the bottom while the current one
                                // plays anim_no.
                                channel.overridePendingTransition(
                                    R.anim.anim_slide_in_from_bottom,
                                    com.normelix.gartalor.R.anim.anim_no
                                )
                            }
                        }
                    }
                }
                return
            }
            else -> {
                // pathList and the dialog may be null. A grant calls handlePermissionSettingResult
                // and a denial calls handlePermissionDenied, each with the same path array. The
                // dialog is dismissed afterwards in both cases.
                val pictureSelectorFragment = target as PictureSelectorFragment
                val pathList = extra as Array<String>?
                val permissionDialog = payload as PermissionDialog?
                if (isGranted) {
                    pictureSelectorFragment.handlePermissionSettingResult(pathList)
                } else {
                    pictureSelectorFragment.handlePermissionDenied(pathList)
                }
                UiUtils.dismissDialogSafely(permissionDialog)
                return
            }
        }
    }
}
