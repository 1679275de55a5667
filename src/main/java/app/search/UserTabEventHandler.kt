package app.search

import androidx.lifecycle.a0_2
import com.normelix.gartalor.ui.search.fragment.SearchUserResultFragment
import app.continuation.f_2
import app.continuation.q0_2
import app.search.async.FollowActionCoroutine
import app.search.async.UnfollowActionCoroutine

/**
 * Dispatches events by name. Unknown names are ignored.
 */
class UserTabEventHandler(private val fragment: SearchUserResultFragment) : (String, String?, String?) -> Unit {
    override fun invoke(eventName: String, param1: String?, param2: String?) {
        when(eventName) {
            "load_finish" -> print("load finish")
            "loading" -> print("click loading")
            "net_gardanex" -> print("click net error")
            // 关注/取关操作
            "follow_container" -> {
                // Without a user id in param1, no follow action runs.
                if (param1 != null) {
                    val vm = fragment.vm
                    // A param2 of "both" or "follow" unfollows. Any other value, including null,
                    // follows.
                    if (param2 == "both" || param2 == "follow") {
                        f_2.b(a0_2.a(vm), q0_2.b_4, UnfollowActionCoroutine(vm, param1, null), 2)
                    } else {
                        f_2.b(a0_2.a(vm), q0_2.b_4, FollowActionCoroutine(vm, param1, null), 2)
                    }
                }
            }
        }
    }

}
