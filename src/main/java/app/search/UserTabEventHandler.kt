/*
 * Dispatches named events from the user result tab. "load_finish", "loading" and "net_gardanex"
 * only print a message. "follow_container" with a non-null param1 launches a follow or unfollow
 * coroutine on the IO dispatcher in the view model's scope. Any other event name is ignored.
 */
package app.search

import androidx.lifecycle.viewModelScope
import com.normelix.gartalor.ui.search.fragment.SearchUserResultFragment
import app.search.async.FollowActionCoroutine
import app.search.async.UnfollowActionCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserTabEventHandler(private val fragment: SearchUserResultFragment) : (String, String?, String?) -> Unit {
    override fun invoke(eventName: String, param1: String?, param2: String?) {
        when(eventName) {
            "load_finish" -> print("load finish")
            "loading" -> print("click loading")
            "net_gardanex" -> print("click net error")
            // 关注/取关操作
            "follow_container" -> {
                if (param1 != null) {
                    val vm = fragment.viewModel
                    // A param2 of "both" or "follow" leads to unfollow. Any other value, including
                    // null, leads to follow, with param1 passed to the coroutine in both cases.
                    if (param2 == "both" || param2 == "follow") {
                        vm.viewModelScope.launch(Dispatchers.IO, block = UnfollowActionCoroutine(vm, param1))
                    } else {
                        vm.viewModelScope.launch(Dispatchers.IO, block = FollowActionCoroutine(vm, param1))
                    }
                }
            }
        }
    }

}
