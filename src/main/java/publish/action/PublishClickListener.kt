/*
 * A click listener whose type selects the action. Type 0 submits the post through
 * SubmitPublishAction. Any other type opens the limit settings dialog, wired to
 * LimitDialogCallback, and reports the click to analytics. Both paths report the click to VdsAgent
 * first.
 */
package publish.action

import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.toast.ToastUtil
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.feed.detail.dialog.FeedDetailLimitDialog
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment

/**
 * 发布按钮点击事件或点击投稿设置按钮
 */
internal class PublishClickListener(private val type: Int, private val fragment: BasePublishFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                VdsAgent.lambdaOnClick(v)
                val now = System.currentTimeMillis()
                // 1 秒内的重复点击不处理
                if (Math.abs(now - fragment.lastPublishClickTime) > 1000L) {
                    fragment.lastPublishClickTime = now
                    if ("0" == "0") {
                        fragment.checkAndRun(SubmitPublishAction(fragment))
                    } else {
                        ToastUtil.showRes(R.string.toast_published_wait)
                    }
                }
            }
            else -> {
                VdsAgent.lambdaOnClick(v)
                val activity: FragmentActivity? = fragment.activity
                // A detached fragment has no activity, so the click then does nothing.
                if (activity != null) {
                    val dialog = FeedDetailLimitDialog(activity, fragment.status, fragment.shareMode)
                    dialog.optionListener = LimitDialogCallback(fragment, activity)
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                    val source = if (fragment.sourceTag != "edit") "post" else "edit"
                    // Uses the same mapping as SubmitPublishAction: 1 becomes 2, 2 becomes 3, and
                    // anything else becomes 1.
                    val publishType = when (fragment.getPublishType()) {
                        1 -> 2
                        2 -> 3
                        else -> 1
                    }
                    Analytics.reportLimitSettingClick(source, fragment.feedId ?: "", publishType.toString())
                }
            }
        }
    }
}
