/*
 * Handles a click by type: type 0 opens a full-screen preview of an image URL, type 1 shows the
 * text as a toast, and any other type routes the text as a URI. Every branch first reports the
 * click to VdsAgent.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import app.deeplink.ModuleRouter
import app.imageengine.PreviewImageEngine
import app.picker.PreviewCallbacks
import app.toast.ToastUtil

/**
 * View点击监听
 * type: 0:点击预览大图，1:处理文本，其它:执行跳转 action
 */
class ClickActionListener(@JvmField val text: String, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                VdsAgent.lambdaOnClick(v)
                // Type 0 assumes the clicked view is an ImageView; any other view throws here.
                val view = v as ImageView
                // Every small or medium size marker is swapped for the large one. For example,
                // a_S.jpg and a_M.jpg both become a_L.jpg, and a URL with neither marker stays
                // unchanged.
                val largeUrl = text.replace("_S.", "_L.").replace("_M.", "_L.")
                val media = LocalMedia()
                media.path = largeUrl
                media.realPath = largeUrl
                // Index 0 opens the preview on the only item, with no delete button.
                PictureSelector.create(view.context)
                    .openPreview()
                    .setImageEngine(PreviewImageEngine.Holder.instance)
                    .setExternalPreviewEventListener(PreviewCallbacks())
                    .startActivityPreview(0, false, arrayListOf(media))
            }
            1 -> {
                VdsAgent.lambdaOnClick(v)
                ToastUtil.show(0, text)
            }
            else -> {
                VdsAgent.lambdaOnClick(v)
                ModuleRouter.gotoUriFromApp(text)
            }
        }
    }
}
