/*
 * Routes a possibly null profile bean to one of two callbacks: beanCallback for a loaded bean,
 * emptyCallback otherwise.
 */
package app.profile.callback

import com.normelix.gartalor.local.bean.ProfileSimpleBean

/**
 * 有用户信息时交给 beanCallback，否则调用 emptyCallback
 */
internal class ProfileBeanLoadHandler(
    private val emptyCallback: () -> Unit,
    private val beanCallback: (ProfileSimpleBean) -> Unit
) : Function1<ProfileSimpleBean?, Unit> {
    /**
     * Exactly one callback runs per call, and the null check smart-casts the bean to non-null for
     * beanCallback.
     */
    override fun invoke(it: ProfileSimpleBean?) {
        if (it != null) {
            beanCallback(it)
        } else {
            emptyCallback()
        }
    }
}
