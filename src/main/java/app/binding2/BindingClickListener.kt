/*
 * Dispatches one click to one of six behaviours chosen by the integer type, casting target and
 * extra to whatever that branch expects. Every branch first reports the click to VdsAgent and then
 * runs its action. The actions are an indexed item callback for list rows, running an action and
 * possibly dismissing a dialog, opening a topic feed with an analytics event, removing a blocked
 * user through the paging source, and calling a search holder's follow callback. A type paired
 * with the wrong values is only detected by a ClassCastException when the click happens.
 */
package app.binding2

import android.view.View

import analytics.Analytics

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.local.bean.BlackListItemBean
import com.normelix.gartalor.local.feed.hotdiscussion.view.HotSonSisterView
import com.normelix.gartalor.local.setting.BlackListActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.share.ActivitiesShareContentDialog
import com.normelix.gartalor.ui.search.bean.ProfileInfo

import app.click3.IndexedCallbackAdapter
import app.search.ui2.SearchUserViewHolder
import app.setting.ApiErrorLogger4
import app.setting.BlackListPagingSource
import app.setting.BlackListViewHolder
import app.setting.NoOpCallback
import app.setting.NullOrValueDispatcherC
import app.setting.RemoveBlackListAction
import app.setting.RemoveBlackListAction2

// type selects which click handler runs; target and extra are its captured values
class BindingClickListener(private val type: Int, val target: Any, val extra: Any) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when(type) {
            0->{
                val holder = target as BindingViewHolder<*, *>
                val adapter = extra as BindingListAdapter<*, *>
                VdsAgent.lambdaOnClick(v)
                // layoutPosition is read when the click happens, so the index follows the row's
                // current place. If it is out of range, for example -1, getOrNull yields a null
                // item instead of throwing.
                val index = holder.layoutPosition
                val listener = adapter.listener
                // A click does nothing when the adapter has no listener. A listener that is not an
                // IndexedCallbackAdapter makes the cast below throw.
                listener?.let {
                    val item = adapter.items?.getOrNull(index)
                    (it as IndexedCallbackAdapter).mCallback.onResult(index, item)
                }
            }
            1-> {
                val func = target as () -> Unit
                val dlg = extra as CommonAlertDlg
                VdsAgent.lambdaOnClick(v)
                // The action always runs first. The dialog is then closed only when its
                // dismissOnBackPress flag is set.
                func.invoke()
                if (dlg.dismissOnBackPress) {
                    dlg.dismiss()
                }
            }
            2-> {
                val sisterView = target as HotSonSisterView
                val id = extra as String
                VdsAgent.lambdaOnClick(v)
                NewTopicFeedListActivity.Launcher.start(sisterView.context, id, "")
                // The event is tracked after the launch, with the same id sent as content_id.
                Analytics.track("sister_discussion_topic_click", mapOf("content_id" to id))
            }
            3-> {
                val data = target as BlackListItemBean
                val holder = extra as BlackListViewHolder
                VdsAgent.lambdaOnClick(v)
                // The click is silently ignored when the view's context is not a
                // BlackListActivity.
                val activity = (v.context as? BlackListActivity) ?: return
                // The position is taken at click time and handed to RemoveBlackListAction before
                // the asynchronous call starts.
                val position = holder.absoluteAdapterPosition
                val source = activity.viewModel as BlackListPagingSource
                // A missing userId is sent as an empty remoteId instead of stopping the request.
                val remoteId = data.userId ?: ""
                val onSuccess = RemoveBlackListAction(activity, position)
                val onFail = NoOpCallback
                val params = mapOf("remoteId" to remoteId, "source" to "BlackList")
                // The success result goes through NullOrValueDispatcherC, built from onFail and
                // onSuccess. Errors go through ApiErrorLogger4, built from onFail.
                source.launchApiWithCallbacks(
                    block = RemoveBlackListAction2(params, null),
                    onSuccess = NullOrValueDispatcherC(onFail, onSuccess),
                    onFailure = ApiErrorLogger4(onFail)
                )
            }
            4-> {
                val clickAction = target as () -> Unit
                val dialog = extra as ActivitiesShareContentDialog
                VdsAgent.lambdaOnClick(v)
                clickAction.invoke()
                // Works like type 1, but closing depends on dialog.enable.
                if (dialog.enable) {
                    dialog.dismiss()
                }
            }
            else-> {
                // The else branch takes every type other than 0 to 4, negative values included.
                val holder = target as SearchUserViewHolder
                val item = extra as ProfileInfo
                // idSource is cast to a three-argument function and called with the
                // follow_container key, the profile's userId and the relation. The userId is null
                // when profile is missing.
                VdsAgent.lambdaOnClick(v)
                (holder.idSource as (String, Any?, String?) -> Unit)
                    .invoke("follow_container", item.profile?.userId, item.relation)
            }
        }
    }
}
