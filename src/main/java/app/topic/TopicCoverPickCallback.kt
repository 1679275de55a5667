/*
 * Handles the picker result for a topic cover. It takes the first item's cropped path, or its
 * original path if there is none, and rejects HEIF/HEIC images by reading only the file header.
 * Other images are loaded with Glide as a bitmap. Only after a successful load does it store the
 * path on the activity, show the rounded preview and edit icon, and re-check whether submit can be
 * enabled.
 */
package app.topic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.topic.TopicCreateActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.toast.ToastUtil
import app.dimen.UiUtils
import java.io.File

/**
 * pick the topic cover
 */
internal class TopicCoverPickCallback(private val activity: TopicCreateActivity) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null or empty result returns here and leaves the activity unchanged.
        if (result.isNullOrEmpty()) {
            return
        }

        // 取第一张图片的路径（裁剪路径为空时取原路径），图片路径需要判空。
        (result[0]?.cutPath ?: result[0]?.path).takeIf { !it.isNullOrBlank() }?.let { imagePath ->
            val file = File(imagePath)
            val bitmapOptions = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile fills only the size and MIME type fields and
            // builds no bitmap, so this check avoids a full decode.
            bitmapOptions.inJustDecodeBounds = true

            // heif或heic格式的图片不允许使用
            BitmapFactory.decodeFile(file.path, bitmapOptions)
            // Both rejected types return before Glide runs and before auditAvatar changes, so any
            // earlier cover stays in place.
            if ("image/heif" == bitmapOptions.outMimeType || "image/heic" == bitmapOptions.outMimeType) {
                ToastUtil.show(0, activity.getString(R.string.str_load_fail_tip))
                return
            }

            // The load runs asynchronously. On failure, only a toast is shown, and auditAvatar and
            // canSubmit keep their previous values.
            Glide.with(activity).asBitmap().load(imagePath).into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    ToastUtil.show(0, activity.getString(R.string.str_load_topic_avatar_fail_tip))
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    activity.auditAvatar = imagePath
                    activity.canSubmit = true

                    activity.viewBinding.let {
                        UiUtils.loadRoundedImageWithInt(it.topicAvatar, imagePath, UiUtils.dpToPx(24))
                        it.topicAvatarEditIcon.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(it.topicAvatarEditIcon, View.VISIBLE)
                        // Submit is enabled only when the name field has text and a cover path is
                        // set. Since the path was just set, the result here depends on the name.
                        activity.updateSubmitButton(
                            !it.topicEdit.text.isNullOrEmpty() && activity.auditAvatar.isNotEmpty()
                        )
                    }
                }
            })
        }
    }

    /**
     * Cancelling the picker leaves the current cover as it was.
     */
    override fun onCancel() = Unit
}
