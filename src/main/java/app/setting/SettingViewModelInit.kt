/*
 * Gets the FeedListLoader scoped to the adapter's activity and fetches feeds. LiveEnterAction and
 * RoomEnterHandler, both bound to that activity, are passed as the callbacks.
 */
package app.setting

import androidx.lifecycle.ViewModelProvider
import app.feed.callback.FeedListLoader
import com.normelix.gartalor.local.setting.SettingActivity

internal class SettingViewModelInit(
    private val owner: SettingAdapter
) : () -> Unit {
    override fun invoke() {
        val activity: SettingActivity = owner.activity
        // ViewModelProvider returns the activity's existing FeedListLoader if there is one, so
        // repeated calls share it.
        val feedListLoader = ViewModelProvider(activity).get(FeedListLoader::class.java)
        val roomEnterHandler = RoomEnterHandler(activity)
        val liveEnterAction: () -> Unit = LiveEnterAction(activity)
        feedListLoader.fetchFeeds(liveEnterAction, roomEnterHandler)
    }
}
