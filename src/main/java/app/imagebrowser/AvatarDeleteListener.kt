/*
 * Handles the confirm button of the delete-avatar dialog. It finds the avatar on the activity's
 * current page, starts a delete request for it, and removes it from the local lists in the same
 * call without waiting for the result. It then moves the pager to a remaining avatar. When none
 * remain, it shows the empty view, hides the save view and blanks the cached group entry. Finally
 * it posts an update event and closes the dialog.
 */
package app.imagebrowser

import android.content.DialogInterface
import android.view.View
import app.avatar.task.AvatarDeleteWrapper
import app.avatar.task.DeleteAvatarsSuspendLambda
import app.avatar.task.FalseResultCallback
import app.avatar.task.TrueResultCallback
import com.normelix.gartalor.imagebroswer.AvatarEditeDetailActivity
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent
import org.greenrobot.eventbus.EventBus
import app.avatar.AvatarCache

//确认删除监听器
class AvatarDeleteListener(val activity: AvatarEditeDetailActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val current = activity.currentItem()
        var removedIndex = -1
        if (current != null) {
            val selectedPosition = current.index
            // The loop only looks for the entry whose index matches the current page, and the
            // break means at most one delete request is sent.
            for ((index, avatarItemData) in activity.styleDetails.withIndex()) {
                if (index == selectedPosition) {
                    val params = LinkedHashMap<String, String>()
                    params["avatarGuid"] = avatarItemData.avatarGuid
                    // Both result callbacks are EmptyBooleanLambda, so the outcome of the request
                    // is ignored here.
                    activity.viewModel.launchApiWithCallbacks(
                        false,
                        DeleteAvatarsSuspendLambda(params, null),
                        TrueResultCallback(EmptyBooleanLambda),
                        FalseResultCallback(EmptyBooleanLambda),
                        true
                    )
                    removedIndex = index
                    break
                }
            }
            // removedIndex stays -1 when the current index is past the end of styleDetails, and
            // then nothing is removed or posted.
            if (removedIndex >= 0) {
                if (removedIndex < activity.imageList.size) {
                    activity.imageList.removeAt(removedIndex)
                    activity.adapter.notifyDataSetChanged()
                }
                if (removedIndex < activity.styleDetails.size) {
                    activity.styleDetails.removeAt(removedIndex)
                    if (activity.styleDetails.size > 0) {
                        // Wraps to the first item when the last one was deleted. For example, with
                        // 3 items and index 2 removed, size becomes 2 and the pager goes to 0.
                        if (removedIndex >= activity.styleDetails.size) removedIndex = 0
                        activity.viewPager.setCurrentItem(removedIndex, false)
                        activity.applyAvatarItem(activity.styleDetails[removedIndex])
                    } else {
                        val view = activity.emptyView
                        if (view != null) {
                            view.visibility = View.VISIBLE
                        }
                        val saveView = activity.saveView
                        if (saveView != null) {
                            saveView.visibility = View.GONE
                        }
                        // This branch is reached only after the group's final avatar is removed,
                        // and the cache entry is touched only when the selected group position
                        // exists.
                        val position = activity.selectedGroupPosition
                        val avatars = AvatarCache.avatarList
                        if (position < avatars.size) {
                            AvatarCache.avatarList[activity.selectedGroupPosition].avatarGuid = ""
                            AvatarCache.avatarList[activity.selectedGroupPosition].avatarUrl = ""
                            AvatarCache.avatarList[activity.selectedGroupPosition].avatarLargeUrl = ""
                            AvatarCache.avatarList[activity.selectedGroupPosition].status = 3
                        }
                    }
                    // Posted whenever a styleDetails entry was removed, whether or not any items
                    // remain.
                    EventBus.getDefault().post(DataEvent("KEY_UPDATE_AVATAR_EDITE", ""))
                }
            }
        }
        // Runs in every case, including when no item was current.
        dialog.dismiss()
    }
}
