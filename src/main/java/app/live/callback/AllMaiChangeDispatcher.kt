package app.live.callback

import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.local.bean.IMAllMaiChange

internal class AllMaiChangeDispatcher(
    private val onEmpty: LiveRoomActivity.NoOpAction,
    private val onChange: LiveRoomActivity.MicListUpdateCallback,
) : (IMAllMaiChange?) -> Unit {
    override fun invoke(result: IMAllMaiChange?) {
        // A null payload calls onEmpty instead, so onChange always receives a non-null value.
        when (result) {
            null -> onEmpty()
            else -> onChange(result)
        }
    }
}
