/*
 * Routes an author result: a non-null bean goes to onSuccess, and a null one calls onNull instead.
 */
package app.profile.callback

import com.normelix.gartalor.local.bean.AuthorBean

class ProfileBeanRouter(
    val onNull: () -> Unit,
    val onSuccess: (AuthorBean) -> Unit
) : (AuthorBean?) -> Unit {
    override fun invoke(t: AuthorBean?) {
        if (t != null) onSuccess(t) else onNull()
    }
}
