/*
 * Lets a callback that takes a non-null FollowActionResult accept nullable results; nulls are
 * dropped without calling it.
 */
package app.topic

import com.normelix.gartalor.ui.search.bean.FollowActionResult

class FollowResultForwarder(private val callback: (FollowActionResult) -> Unit) : (FollowActionResult?) -> Unit {
    override fun invoke(result: FollowActionResult?) {
        result?.run { callback(this) }
    }
}
