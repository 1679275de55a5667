/*
 * Holds the post's visibility choice and shows it on cancelText. viewBinding and activity are
 * lateinit and must be assigned before setLockState runs, or it throws.
 */
package app.publish2

import base.AppContext
import app.binding3.PublishBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.publish.PublishActivity

class PublishLockToggle {
    lateinit var viewBinding: PublishBinding
    var ready: Boolean = false
    lateinit var activity: PublishActivity
    @JvmField var lockState: Int = 1
    /** Set once the user switches the visibility; an edited feed then counts as changed. */
    var isChanged: Boolean = false

    /**
     * A targetState of exactly 16 shows the closed lock and stores 5; any other value, for example
     * 0, shows the open lock and stores 1.
     */
    fun setLockState(targetState: Int) {
        if (targetState == 16) {
            // 显示"仅本人可见"
            val drawable = AppContext.getContext().resources.getDrawable(R.drawable.publish_lock_close_icon)
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set
            // first.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.viewBinding.cancelText.setCompoundDrawables(drawable, null, null, null)
            this.viewBinding.cancelText.text = activity.getText(R.string.only_owner_see)
            this.lockState = 5
        } else {
            // 显示"公开"
            val drawable = AppContext.getContext().resources.getDrawable(R.drawable.publish_lock_open_icon)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.viewBinding.cancelText.setCompoundDrawables(drawable, null, null, null)
            this.viewBinding.cancelText.text = activity.getText(R.string.limit_open)
            this.lockState = 1
        }
    }
}
