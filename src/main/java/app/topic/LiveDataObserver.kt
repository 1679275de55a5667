/*
 * Observer whose kind picks the screen it updates: 0 casts payload to AvatarPendantActivity and
 * the value to AvatarFrame, any other kind to SearchUserResultFragment and SearchResult, so a
 * mismatched pair throws. The pendant branch syncs preview state, the selected frame and the frame
 * list; the search branch appends results or a status row.
 */
package app.topic

import androidx.lifecycle.Observer
import app.toast.ToastUtil as ToastUtils
import com.normelix.gartalor.local.event.AvatarPendantWearEvent
import com.normelix.gartalor.local.topic.AvatarPendantActivity
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.ui.search.bean.ProfileInfo
import com.normelix.gartalor.ui.search.bean.SearchResult
import com.normelix.gartalor.ui.search.fragment.SearchUserResultFragment
import org.greenrobot.eventbus.EventBus

class LiveDataObserver(private val kind: Int, private val payload: Any?) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> {
                val activity = payload as AvatarPendantActivity
                // changed is true only for a non-null frame with a non-empty url; it drives both
                // the preview flag and the pendant view.
                val frame = value as AvatarFrame?
                val changed = frame != null && !frame!!.url.isNullOrEmpty()
                activity.preview = changed
                activity.updatePendantView(changed, changed)
                if (activity.selectedFrame != null) {
                    (activity.selectedFrame as AvatarFrame?)!!.selected = changed
                    (activity.selectedFrame as AvatarFrame?)!!.isPreview = changed
                }
                // Posted even when selectedFrame is null.
                EventBus.getDefault().post(AvatarPendantWearEvent(activity.selectedFrame))
                val framesList = activity.frames
                if (framesList != null && !framesList.isEmpty() && activity.selectedFrame != null) {
                    var i = 0
                    // Puts selectedFrame in place of the entry with the same id and clears
                    // selected on the rest; with ids [3, 5, 7] and selected id 5, index 1 is
                    // replaced and 3 and 7 are deselected.
                    while (i < framesList.size) {
                        if (activity.selectedFrame != null && framesList[i].id == activity.selectedFrame!!.id) {
                            framesList[i] = activity.selectedFrame as AvatarFrame
                        } else {
                            framesList[i].selected = false
                        }
                        i++
                    }
                }
                activity.adapter.notifyDataSetChanged()
            }
            else -> {
                val fragment = payload as SearchUserResultFragment
                val response = value as SearchResult?
                fragment.requesting = false
                if (response == null) {
                    ToastUtils.show(fragment.getContext(),  "网络异常")
                    // On a failed request, an empty adapter shows the no-data view; otherwise the
                    // list stays and a status-2 row is added.
                    if (fragment.adapter.getItemCount() == 0) {
                        fragment.showNoData()
                    } else {
                        fragment.showList()
                        val statusItem = Profile()
                        statusItem.status = 2
                        fragment.adapter.addItem(ProfileInfo(statusItem, null))
                    }
                } else if (response.remain == 0) {
                    // When remain is 0, results are appended with a status-3 row, or with no
                    // results only the status-3 row is added; an empty adapter shows no-data
                    // instead.
                    fragment.hasMoreFlag = true
                    val lists = response.lists
                    if (lists == null || lists.isEmpty()) {
                        if (fragment.adapter.getItemCount() == 0) {
                            fragment.showNoData()
                        } else {
                            fragment.showList()
                            val statusItem = Profile()
                            statusItem.status = 3
                            fragment.adapter.addItem(ProfileInfo(statusItem, null))
                        }
                    } else {
                        fragment.showList()
                        val statusItem = Profile()
                        statusItem.status = 3
                        fragment.adapter.appendItems(lists, ProfileInfo(statusItem, null))
                    }
                } else {
                    val resultLists = response.lists
                    // With remain non-zero and an empty page, nothing in the fragment changes
                    // beyond requesting.
                    if (resultLists != null && !resultLists.isEmpty()) {
                        val statusItem = Profile()
                        statusItem.status = 1
                        fragment.adapter.appendItems(resultLists, ProfileInfo(statusItem, null))
                    }
                }
            }
        }
    }
}
