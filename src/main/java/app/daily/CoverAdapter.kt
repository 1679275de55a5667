/*
 * A list item model that shows a single image resource. It supplies the layout id, a factory that
 * builds CoverViewHolder from the inflated view, and a bind step that loads imageRes through Glide
 * into the holder's image view.
 */
package app.daily

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.datastore.preferences.protobuf.c1_2
import app.binding3.ImageHeaderBinding
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.bumptech.glide.Glide
import com.normelix.gartalor.R

class CoverAdapter(val imageRes: Int) : BaseItemModel() {
    override fun getLayoutId(): Int {
        return R.layout.layout_widget_item_model
    }

    override fun getFactory(): ViewHolderFactory<CoverViewHolder> {
        return object : ViewHolderFactory<CoverViewHolder> {
            override fun create(v: View): CoverViewHolder {
                return CoverViewHolder(v)
            }
        }
    }

    override fun bind(holder: ItemViewHolder) {
        val binding = (holder as CoverViewHolder).binding
        Glide.with(binding.imageView).load(imageRes).into(binding.imageView)
    }

    inner class CoverViewHolder(v: View) : ItemViewHolder(v) {
        // 查找必需的子View，缺失时抛出异常
        val binding: ImageHeaderBinding = run {
            // id records the lookup in progress: ivCover first, then tvIndex once a cover is
            // found, so the exception names the first missing view.
            var id = R.id.ivCover
            val cover: ImageView? = c1_2.F(R.id.ivCover, v)
            if (cover != null) {
                id = R.id.tvIndex
                val index: TextView? = c1_2.F(R.id.tvIndex, v)
                if (index != null) {
                    // tvIndex is only checked for presence; the binding keeps the root layout and
                    // the cover image.
                    return@run ImageHeaderBinding(v as RelativeLayout, cover)
                }
            }
            val resourceName = v.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

    }
}
