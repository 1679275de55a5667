/*
 * Reacts to scroll changes on two screens, chosen by kind. Kind 0 fades in the overlay and count
 * view of DailyQuestionActivity as the user scrolls, and any other kind shows or hides a top
 * shadow on RecommendSisterActivity. The activity is cast according to kind, so an activity of the
 * wrong type throws ClassCastException.
 */
package app.daily

import android.view.View
import app.binding3.MainPageBinding
import app.binding3.ProfilePageBinding
import app.dimen.UiUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.daily.DailyQuestionActivity
import com.normelix.gartalor.ui.invitation.RecommendSisterActivity
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity

class ScrollChangeListener(val activity: BaseBindingActivity<*>, val kind: Int) :
    View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (kind) {
            0 -> {
                // 渐变计算
                var cover =
                    scrollY * 1.0f /
                            ((activity as DailyQuestionActivity).viewBinding as ProfilePageBinding).rlTop.height
                // The alpha is scrollY divided by rlTop's height, capped at 1, so a height of 400
                // with scrollY 200 gives 0.5 and scrollY 600 gives 1.0.
                if (cover > 1.0f) {
                    cover = 1.0f
                }
                (activity.viewBinding as ProfilePageBinding).overlay.alpha = cover
                (activity.viewBinding as ProfilePageBinding).countView.alpha = cover
            }
            else -> {
                // 滚动超过8dp时显示顶部阴影
                (activity as RecommendSisterActivity).let { mainActivity ->
                    val topShadow = (mainActivity.viewBinding as MainPageBinding).topShadow
                    val visibility =
                        when {
                            // The 8dp threshold is converted to pixels first; the shadow shows
                            // only past that point and is GONE at or below it.
                            scrollY > UiUtils.dpToPx(8) -> View.VISIBLE
                            else -> View.GONE
                        }
                    topShadow.visibility = visibility
                    VdsAgent.onSetViewVisibility(topShadow, visibility)
                }

            }
        }
    }
}
