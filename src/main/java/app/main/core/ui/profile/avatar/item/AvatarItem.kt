package app.main.core.ui.profile.avatar.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dimen.UiUtils
import com.mm.recorduisdk.base.cement.CementAdapter
import com.mm.recorduisdk.base.cement.CementItem
import com.mm.recorduisdk.base.cement.CementViewHolder
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.profile.avatar.data.AvatarModel

/**
 * One cell of the avatar wall: the avatar's picture, with the word of its state over it when
 * [statusText] has one. The four kinds differ by state.
 */
abstract class AvatarItem<VH : AvatarItem.Holder>(val avatarModel: AvatarModel) : CementItem<VH>() {

    /** The state's word, or empty for none. */
    abstract val statusText: String

    class Holder(view: View) : CementViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_avatar)
        val status: TextView = view.findViewById(R.id.tv_avatar_status)
    }

    override fun getLayoutRes(): Int = R.layout.item_avatar_edite

    @Suppress("UNCHECKED_CAST")
    override fun getViewHolderCreator(): CementAdapter.ViewHolderCreator<VH> =
        CementAdapter.ViewHolderCreator { Holder(it) as VH }

    override fun bindData(holder: VH) {
        val url = avatarModel.avatarItemData.avatarUrl
        holder.image.setImageDrawable(null)
        if (url.isNotEmpty()) {
            UiUtils.loadImage(url, holder.image)
        }
        holder.status.visibility = if (statusText.isEmpty()) View.GONE else View.VISIBLE
        holder.status.text = statusText
    }
}
