/*
 * One LiveData observer whose behavior is chosen by kind, with target cast to the matching screen.
 * Kind 0 forwards a successful verification-code response to LoginPhoneActivity. Kind 1 merges
 * avatar frames into AvatarPendantActivity, picks the selected frame and refreshes its adapter and
 * preview. Any other kind appends topic search results to SearchTopicResultFragment or shows its
 * empty state. The target must match kind, or the cast throws ClassCastException.
 */
package app.ui.callback

import android.view.View
import androidx.lifecycle.Observer
import app.toast.ToastUtil
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.topic.AvatarPendantActivity
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import com.normelix.gartalor.ui.search.fragment.SearchTopicResultFragment

class SearchResultObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val activity = target as LoginPhoneActivity
                // Only a response with no error and non-null data is forwarded; anything else is
                // dropped.
                val response = it as ResponseEvent<Any>
                if (response.error == null && response.data != null) {
                    @Suppress("UNCHECKED_CAST")
                    activity.sendVerifyCode(response.data!! as ApiResponse<Any>)
                }
            }
            1 -> {
                val activity = target as AvatarPendantActivity
                val body = it as CommonListWrapper<AvatarFrame>?
                val frames = activity.frames
                // New frames are appended to the activity's existing list, not swapped in; nothing
                // is added if the body, its lists or the activity's list is null.
                if (body != null) {
                    val lists = body.lists
                    if (lists != null && frames != null) frames.addAll(lists)
                }
                // The last selected frame wins: for A(selected), B, C(selected), selectedFrame
                // ends as C. If none is selected and selectedFrame is still null, the first frame
                // is used.
                if (!frames.isNullOrEmpty()) {
                    for (i in frames.indices) if (frames[i].selected) activity.selectedFrame = frames[i]
                    if (activity.selectedFrame == null) activity.selectedFrame = frames[0]
                }
                val adapter = activity.adapter
                // The adapter is cleared and refilled from the whole merged list on each update.
                adapter.items.clear()
                if (!frames.isNullOrEmpty()) {
                    adapter.items.addAll(frames)
                    // previewApplied becomes true if any item is selected and is never reset to
                    // false here.
                    for (i in adapter.items.indices) if (adapter.items[i].selected) adapter.previewApplied = true
                }
                adapter.notifyDataSetChanged()
                // The preview gets whether the chosen frame is itself selected; false when no
                // frame was chosen.
                activity.updatePendantView(activity.preview, activity.selectedFrame?.selected ?: false)
            }
            else -> {
                val f = target as SearchTopicResultFragment
                val body = it as CommonListWrapper<TopicInfo>?
                f.requesting = false
                // A null body gets a network-error toast and the no-data view.
                if (body == null) {
                    ToastUtil.showToast("网络异常")
                    f.showNoData()
                } else if (body.remain == 0) {
                    // When remain is 0, hasMoreFlag is set true; an empty list shows the no-data
                    // view, otherwise the list is shown and items appended.
                    f.hasMoreFlag = true
                    val lists = body.lists
                    if (lists.isNullOrEmpty()) {
                        f.showNoData()
                    } else {
                        val noDataView = f.noDataView
                        noDataView.visibility = View.GONE
                        // Each visibility change is reported to VdsAgent right after it is made.
                        VdsAgent.onSetViewVisibility(noDataView, View.GONE)
                        val listView = f.listView
                        listView.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(listView, View.VISIBLE)
                        val adapter = f.adapter
                        if (lists.isNotEmpty()) {
                            adapter.items.addAll(lists)
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    // For any other remain value, only a non-empty list is appended; view
                    // visibility and hasMoreFlag are left as they were.
                    val lists = body.lists
                    if (!lists.isNullOrEmpty()) {
                        val adapter = f.adapter
                        if (lists.isNotEmpty()) {
                            adapter.items.addAll(lists)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
