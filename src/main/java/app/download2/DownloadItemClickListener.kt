/*
 * Toggles the selection of one download grid cell. The click passes four checks in order: no save
 * in progress, the item exists, the 50-item cap (clearing a selection is always allowed), and not
 * already downloaded. It then flips selected, swaps the icon and reports through
 * adapter.itemClickListener. Each refusal shows its own toast.
 */
package app.download2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.toast.ToastShower
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R

class DownloadItemClickListener(
    private val adapter: DownloadImageAdapter,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.lambdaOnClick(v)
        val activity = adapter.activity
        if (!activity.saving) {
            // position is the value captured when the listener was built, not read at click time.
            // A null list makes the click do nothing.
            val detail = adapter.items?.get(position)
            if (detail != null) {
                // With 50 items already selected, an unselected cell is refused, but a selected
                // one can still be cleared.
                if (detail.selected || activity.selectedItems.size < 50) {
                    if (!detail.hasDown) {
                        detail.selected = !detail.selected
                        val binding = (holder as DownloadImageAdapter.DownloadImageViewHolder).binding
                        if (detail.selected) {
                            binding.moreIcon.setImageResource(R.drawable.download_selected_icon)
                        } else {
                            binding.moreIcon.setImageResource(R.drawable.download_default_icon)
                        }
                        // The callback receives the position and the new state. selectedItems
                        // itself is not changed here.
                        adapter.itemClickListener?.invoke(position, detail.selected)
                    } else {
                        val message = if (detail.resourceTypeEnum == "VIDEO") "该视频已下载" else "该图片已下载"
                        ToastShower.showSafely(message)
                    }
                } else {
                    ToastShower.showSafely("每次最多下载50张照片")
                }
            }
        } else {
            ToastShower.showSafely("正在下载照片，请稍候")
        }
    }
}
