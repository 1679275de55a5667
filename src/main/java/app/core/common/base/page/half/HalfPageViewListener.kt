package app.core.common.base.page.half

import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaHalfActivity

/**
 * Closes the half page once its panel has slid shut; the slide was the exit, so the page finishes
 * without the closing animation.
 */
class HalfPageViewListener(private val activity: MuaHalfActivity) : BaseScrollSwitchView.ScrollListener {

    override fun onProgress(progress: Float) {
    }

    override fun onStatusChanged(switchSource: BaseScrollSwitchView.SwitchSource, status: BaseScrollSwitchView.SlideStatus) {
        if (status == BaseScrollSwitchView.SlideStatus.CLOSE && switchSource != BaseScrollSwitchView.SwitchSource.INIT && !activity.isFinishing) {
            activity.skipAnimation = true
            activity.finish()
        }
    }
}
