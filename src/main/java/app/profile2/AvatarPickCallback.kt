/*
 * Handles the picture picked as a new avatar. It takes the first result's cut path, or its plain
 * path if there is none, and passes it through convertHeifToJpg when the activity has a temp
 * directory. A bounds-only decode then rejects any file still reported as HEIF or HEIC. Glide
 * decodes the file into a Bitmap, and AvatarUploadTarget computes the average colour, stores it in
 * a shared Ref and launches the modify-avatar call. AvatarSaveHandler later reads that same Ref,
 * so the colour has to be written before the call starts.
 */
package app.profile2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import app.anim3.averageColorString
import app.anim3.convertHeifToJpg
import app.color.FlagHolder
import app.profile.callback.LogApiErrorAction
import app.profile.callback.ModifyAvatarCall
import app.profile.callback.ProfileBeanResultHandler
import app.toast.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.normelix.gartalor.R
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlin.jvm.internal.Ref
import java.io.File

class AvatarPickCallback(private val activity: ProfileEditActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
    }

    class AvatarUploadTarget(
        private val averageColor: Ref.ObjectRef<String>,
        private val activity: ProfileEditActivity,
        private val filePath: String
    ) : SimpleTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            // Only a failure toast is shown, and no API call is made when Glide cannot decode the
            // file.
            ToastUtil.showText(0, "上传失败")
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val color = averageColorString(resource)
            // The colour is written before the call starts so that AvatarSaveHandler, which holds
            // this same Ref, saves the colour that was sent.
            averageColor.element = color
            // If the activity has no view model, nothing is uploaded and no message is shown.
            activity.viewModel?.let { vm ->
                vm.launchApiWithCallbacks(
                    block = ModifyAvatarCall(filePath, color, null),
                    onSuccess = ProfileBeanResultHandler(
                        NoopAction2,
                        AvatarSaveHandler(
                            activity,
                            averageColor
                        )
                    ),
                    onFailure = LogApiErrorAction(NoopAction2)
                )
            }
        }
    }

    override fun onResult(result: ArrayList<LocalMedia>?) {
        if (!result.isNullOrEmpty()) {
            val item = result[0]
            // The cut path is preferred, and only a null cut path falls back to the original path.
            var path = item?.cutPath
            if (path == null) {
                path = result[0]?.path
            }

            FlagHolder.checkFlagAlt()
            if (!path.isNullOrBlank()) {
                val cropFile = activity.tempDir
                if (cropFile != null) {
                    // The returned path replaces the original only when it is non-null; without a
                    // temp directory the original path is kept.
                    val converted = convertHeifToJpg(File(path), cropFile)
                    if (converted != null) {
                        path = converted
                    }
                }

                val fileForItem = File(path)

                val baseOptions = android.graphics.BitmapFactory.Options()
                baseOptions.inJustDecodeBounds = true
                // With inJustDecodeBounds set, only the header is read and no pixels are
                // allocated, but outMimeType is filled.
                android.graphics.BitmapFactory.decodeFile(fileForItem.path, baseOptions)

                // A file still reported as HEIF or HEIC at this point is refused with a
                // load-failure toast.
                if (baseOptions.outMimeType == "image/heif" || baseOptions.outMimeType == "image/heic") {
                    ToastUtil.showText(0, activity.getString(R.string.str_load_fail_tip))
                    return
                }

                // The holder starts as an empty string and is filled by the target once the bitmap
                // arrives.
                val averageColor = Ref.ObjectRef<String>()
                averageColor.element = ""

                val manager = Glide.with(activity)
                val builder = manager.asBitmap().load(path)
                builder.into(AvatarUploadTarget(averageColor, activity, path))
            }
        }
    }
}
