package app.main.core.ui.profile.avatar

import android.content.Intent
import app.avatar.AvatarCache
import app.main.core.ui.profile.avatar.item.AvatarItem
import app.main.core.ui.profile.avatar.item.AvatarSuccessItem
import com.mm.recorduisdk.base.cement.CementAdapter
import com.mm.recorduisdk.base.cement.CementItem
import com.mm.recorduisdk.base.cement.CementViewHolder
import com.normelix.gartalor.imagebroswer.AvatarEditeDetailActivity
import com.normelix.gartalor.ui.profile.avatar.AvatarEditeActivity
import com.yo.wrapper_imagebrowser.ImageBrowserConfig

/**
 * A tap on an avatar cell opens the detail screen on that avatar's group: its pictures (the
 * group's style details), the group's position in the shared avatar list, and delete/change
 * offered only for a passed avatar.
 */
class AvatarItemClickListener(val activity: AvatarEditeActivity) : CementAdapter.CementItemClickListener {
    override fun onItemClick(holder: CementViewHolder, position: Int, item: CementItem<*>) {
        val data = (item as? AvatarItem<*>)?.avatarModel?.avatarItemData ?: return
        val config = ImageBrowserConfig()
        config.urls = data.styleDetail.map { it.avatarLargeUrl.ifEmpty { it.avatarUrl } }.toTypedArray()
        val intent = Intent(activity, AvatarEditeDetailActivity::class.java)
        intent.putExtra("image_browser_config", config)
        intent.putExtra("KEY_AVATAR_GROUP_POSITION", AvatarCache.avatarList.indexOf(data))
        intent.putExtra("ImageDetail_KEY_CAN_DEL", if (item is AvatarSuccessItem) 1 else 0)
        activity.startActivity(intent)
    }
}
