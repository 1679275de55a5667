package common.app.base.image

import android.graphics.Bitmap
import app.callback3.BitmapSaver
import app.anim3.PosterRenderer
import app.anim3.QrCodeEncoder
import executor.TaskExecutor2
import base.AppContext
import com.bumptech.glide.Glide
import com.normelix.gartalor.ud.LTImageUtil
import dimen.DensityUtils
import ni.AnimationEndCallback

/**
 * Builds the invitation share picture off the main thread: the avatar, the QR code of qrText, the
 * nickname and the invite code on the background picture. The picture (or, when saving, the
 * saved file's path, null when the save failed) goes to the callback on the main thread; a
 * picture that can't be built reports nothing.
 */
class ShareImageRequest(
    val isSave: Boolean,
    val avatar: String?,
    val qrText: String?,
    val nick: String?,
    val inviteCode: String?,
    val background: String?,
    val callback: AnimationEndCallback
) : Runnable {

    override fun run() {
        val poster: Bitmap = try {
            val context = AppContext.context
            val avatarBitmap = Glide.with(context).asBitmap().load(avatar).submit().get()
            val backgroundBitmap = Glide.with(context).asBitmap().load(background).submit().get()
            val qr = QrCodeEncoder.createQrBitmap(DensityUtils.dpToPx(context, 80f), qrText)
            PosterRenderer().createPosterBitmap(avatarBitmap, qr, nick, backgroundBitmap, inviteCode ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        if (!isSave) {
            TaskExecutor2.runOnMainThread(Runnable { callback.call(poster) })
            return
        }
        val path = LTImageUtil.getSharePicSavePath(true)
        val saved = BitmapSaver.save(poster, path)
        TaskExecutor2.runOnMainThread(Runnable { callback.call(if (saved) path else null) })
    }
}
