/*
 * Reacts to LiveData values for three screens, chosen by kind. Kind 0 handles subscription results
 * on DailyQuestionActivity, kind 1 builds topic tabs and pages on NewTopicFeedListActivity from a
 * tab-list response, and any other kind applies a follow result to SearchUserResultFragment. The
 * target and the posted value are cast by kind, so a value or target of the wrong type throws
 * ClassCastException. For kind 0 the permission dialog is kept in the activity's hintDialog, so
 * the dismiss actions in this package can close it and clear it.
 */
package app.daily

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dispatch.NotificationPermissionChecker
import app.toast.ToastUtil
import app.topic.TabSelectListener
import app.topic.TopicFeedPagerAdapter
import app.topic.TopicTabPageListener
import com.google.android.material.tabs.TabLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.daily.DailyQuestionActivity
import com.normelix.gartalor.daily.SubEvent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.local.bean.TopicTabList
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicFeedListFragment
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import com.normelix.gartalor.ui.search.fragment.SearchUserResultFragment

class ActivityEventObserver(val kind: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (kind) {
            0 -> {
                val context = target as DailyQuestionActivity
                val event = result as SubEvent
                val byClick = event.byClick
                val result = event.subscribe
                val permission = NotificationPermissionChecker(context).isEnabled

                // A click-driven event gives the user feedback, while any other event only syncs
                // the displayed state.
                if (byClick) {
                    if (result) {
                        // When subscribe is true and notifications are blocked, the state is not
                        // updated here and the user gets the permission dialog instead.
                        if (permission) {
                            ToastUtil.show(0, "已成功订阅，日签更新时会通知你哦")
                            context.updateSubscribeState(result)
                        } else {
                            // 做权限提示
                            val dialog = CommonHintDialog(context)
                            dialog.setTitle("开启通知权限")
                            dialog.setContent("开启通知权限，你的内容收到互动后会立即通知你哦")
                            dialog.setPositiveText("去开启")
                            dialog.setNegativeText("暂不开启")
                            // With autoDismiss off, button clicks do not close the dialog by
                            // themselves; the negative action closes it through hintDialog.
                            dialog.autoDismiss = false
                            dialog.setCancelable(true)
                            dialog.setPositiveClickListener(OpenNotificationSettingsAction(context))
                            dialog.setNegativeClickListener(DismissAppDialogAction(context))
                            dialog.setOnDismissListener(DialogDismissListener(context))
                            // Set before show so DismissAppDialogAction can reach the dialog;
                            // DialogDismissListener clears it again on dismiss.
                            context.hintDialog = dialog
                            dialog.show()
                            VdsAgent.showDialog(dialog)
                        }
                    } else {
                        context.updateSubscribeState(result)
                        ToastUtil.show(0, "已取消订阅")
                    }
                } else {
                    // The state shows as subscribed only when both are true, so subscribe true
                    // with notifications off gives false.
                    context.updateSubscribeState(result && permission)
                }
            }

            1 -> {
                val event = result as ResponseEvent<*>
                val topicActivity = target as NewTopicFeedListActivity

                // ping is true only when topicInfo exists and has a claim entrance.
                val ping = topicActivity.topicInfo?.avatarFrameClaimEntrance != null

                run {
                    // Tab数据构建
                    topicActivity.fragments = ArrayList()

                    // Tabs are replaced only by an error-free, non-empty list; otherwise the
                    // topicTabs already on the activity are used unchanged.
                    if (event.error == null) {
                        if ((event.data as TopicTabList?)?.tabVOList?.isNotEmpty() == true) {
                            topicActivity.topicTabs = (event.data as TopicTabList?)?.tabVOList!!
                        }
                    }

                    // Each tab gets its own custom view and one TopicFeedListFragment at the same
                    // index, so the tab and fragment lists stay the same length.
                    for (index in topicActivity.topicTabs.indices) {
                        val tab: TabLayout.Tab =
                            topicActivity.viewBinding.tabLayout.newTab()
                        val title = topicActivity.topicTabs[index].name
                        val shouldSelected = index == 0
                        val tabBinding = View.inflate(topicActivity, R.layout.view_topic_feed_tab, null)
                        val normalTab = tabBinding.findViewById<TextView>(R.id.text_tab_normal)
                        normalTab.text = title
                        val selectTab = tabBinding.findViewById<TextView>(R.id.text_tab_selected)
                        selectTab.text = title
                        // Only index 0 starts with its selected text shown, and the other tabs
                        // keep the layout's default visibility.
                        if (shouldSelected) {
                            normalTab.visibility = View.INVISIBLE
                            VdsAgent.onSetViewVisibility(normalTab, View.INVISIBLE)
                            selectTab.visibility = View.VISIBLE
                            VdsAgent.onSetViewVisibility(selectTab, View.VISIBLE)
                        }
                        tab.customView = tabBinding
                        // The second argument selects the tab only while the layout is still
                        // empty, which is the first tab added.
                        topicActivity.viewBinding.tabLayout.addTab(
                            tab,
                            topicActivity.viewBinding.tabLayout.tabCount == 0
                        )
                        topicActivity.fragments?.apply {
                            val fragment = TopicFeedListFragment()
                            val bundle = Bundle()
                            // The position key holds the tab's tabId, not its index.
                            bundle.putInt("position", topicActivity.topicTabs[index].tabId)
                            bundle.putString("topicId", topicActivity.topicId)
                            // Only the first two tabs can get the flag, so three tabs with ping
                            // true give true, true, false.
                            bundle.putBoolean("avatarFrameClaimEntrance", (index == 0 || index == 1) && ping)
                            fragment.arguments = bundle
                            this.add(fragment)
                        }
                    }
                    // The adapter is attached only after the loop has filled fragments.
                    topicActivity.viewBinding.viewPager.adapter =
                        TopicFeedPagerAdapter(topicActivity, topicActivity.supportFragmentManager)
                    topicActivity.viewBinding.viewPager.offscreenPageLimit = 1
                    topicActivity.viewBinding.viewPager.addOnPageChangeListener(
                        TopicTabPageListener(
                            topicActivity
                        )
                    )
                    // This is registered after the tabs are added, so the selection made by addTab
                    // above does not reach TabSelectListener.
                    topicActivity.viewBinding.tabLayout.addOnTabSelectedListener(
                        TabSelectListener(
                            topicActivity
                        )
                    )

                    // 当前tab的position
                    val currentPage = if (TextUtils.equals(
                            topicActivity.source,
                            topicActivity.getString(R.string.str_my_topic)
                        )
                    ) 1 else 0
                    // currentPage is 1 when source equals the str_my_topic string and 0 otherwise,
                    // and trackTabShow is called here only for page 0.
                    if (currentPage == 0) {
                        topicActivity.trackTabShow(currentPage)
                    }
                    // This selection happens after both listeners are attached, so
                    // TabSelectListener receives it.
                    topicActivity.viewBinding.tabLayout.selectTab(
                        topicActivity.viewBinding.tabLayout.getTabAt(currentPage), true
                    )
                }
            }

            else -> {
                val resultActivity = target as SearchUserResultFragment
                val data = result as FollowActionResult?
                resultActivity.run {
                    // data may be null, and the adapter is updated only when both userId and
                    // newRelation are present.
                    if (data?.userId != null && data.newRelation != null) {
                        adapter.updateRelation(data.userId!!, data.newRelation!!)
                    }
                }
            }
        }
    }
}
