/*
 * Handles the image picker's result for the profile avatar. The first picked file's path is
 * converted to JPEG when needed, and its header is checked so that HEIF and HEIC images are
 * rejected. Glide then decodes the file into a bitmap, and the bitmap's average color goes with
 * the path to the activity's view model. Success and failure of that call are handed to
 * ProfileResultHandler and ApiErrorLogHandler, each of which gets a fresh AvatarLoadFailToast.
 */
package app.ui.callback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import app.anim3.averageColorString
import app.anim3.convertHeifToJpg
import app.login.ApiErrorLogHandler
import app.login.ModifyAvatarContinuation
import app.login.ProfileResultHandler
import app.toast.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.normelix.gartalor.R
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.util.ArrayList

class AvatarPickCallback(private val activity: LoginEditProfileActivity) : OnResultCallbackListener<LocalMedia> {

    /**
     * Cancelling the picker leaves the profile untouched.
     */
    override fun onCancel() {
    }

    override fun onResult(results: ArrayList<LocalMedia>?) {
        if (results.isNullOrEmpty()) return
        // Only the first result is used. cutPath is preferred, and realPath is used only when
        // cutPath is null. An empty cutPath is not replaced, so it fails the blank check below.
        var path: String? = results[0]?.cutPath ?: results[0]?.realPath
        if (path.isNullOrBlank()) return
        
        // Non-JPEG picks are converted into the activity's temp directory when it exists
        if (!path.endsWith(".jpg", true)) {
            val tempDir = activity.tempDir
            val converted = tempDir?.let { convertHeifToJpg(File(path), it) }
            // When tempDir is null or the conversion returns null, the original path is kept.
            if (converted != null) path = converted
        }
        // This val copy gives the Glide target below a fixed, non-null path to capture. The var
        // would lose its smart cast inside the closure.
        val avatarPath = path
        
        val file = File(avatarPath)
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile only reads the header and fills outMimeType
        // without allocating pixels. An unreadable header leaves outMimeType null, and that file
        // still goes on to Glide.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        
        // Images still in HEIF/HEIC format are rejected
        if (options.outMimeType == "image/heif" || options.outMimeType == "image/heic") {
            ToastUtil.show(0, activity.getString(R.string.str_load_fail_tip))
            return
        }
        
        var capturedColor: String? = null
        val request = Glide.with(activity)
            .asBitmap()
            .load(avatarPath)
            
        // The no-argument CustomTarget asks Glide for the bitmap at its original size.
        request.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val color = averageColorString(resource)
                capturedColor = color
                
                // When viewModel is null, no request is made and no toast is shown.
                activity.viewModel?.launchApiWithCallbacks(
                    block = ModifyAvatarContinuation(avatarPath, color, null),
                    onSuccess = ProfileResultHandler(AvatarLoadFailToast(activity), ProfileAvatarLoader(activity)),
                    onFailure = ApiErrorLogHandler(AvatarLoadFailToast(activity))
                )
            }
            
            override fun onLoadFailed(errorDrawable: Drawable?) {
                ToastUtil.show(0, activity.getString(R.string.str_load_user_avatar_fail_tip))
            }
            
            // No reference to the bitmap is kept past onResourceReady, so there is nothing to
            // release here.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
