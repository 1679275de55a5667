package app.picker

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import app.toast.ToastUtil

/**
 * Events of the preview that a tapped picture opens. The previewed picture belongs to the page,
 * not to the user, so it can't be deleted there, and a long press is left to the preview itself.
 */
class PreviewCallbacks : OnExternalPreviewEventListener {
    override fun onPreviewDelete(position: Int) {
        ToastUtil.show(0, "图片不能删除")
    }

    override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean = false
}
