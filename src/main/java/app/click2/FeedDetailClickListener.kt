package app.click2

import android.view.View

import analytics.Analytics
import app.deeplink.ModuleRouter
import app.feed.NormalFeedItem

import com.normelix.gartalor.local.bean.ActivityData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.detail.view.StandPointFeedDetailHeadView

/**
 * Uses the same dispatch scheme as FeedClickListener, but all three arguments are non-null.
 * Click type 0 (an entry click of EditProcess.Handler, a class in no file) is dropped: no code of
 * the app posts it.
 */
class FeedDetailClickListener(val first:Any,val clickType:Int,val second:Any,val third:Any) :View.OnClickListener{

    override fun onClick(v: View) {
        when(clickType){
            1->{
                val topView = first as StandPointFeedDetailHeadView
                val activityData = second as ActivityData
                val columnEntity = third as FeedDetailSource
                // Taps are ignored while the header is handling a gesture, so a drag neither opens
                // the link nor logs a click.
                if (!topView.gestureDetectorDoing) {
                    ModuleRouter.gotoUriFromApp(activityData.action)

                    Analytics.track("feeddetail_activity_click", mapOf(
                            "activity_name" to activityData.title,
                            "content_id" to columnEntity.id
                    ))
                }
            }
            else->{
                // Any clickType other than 0 or 1 is treated as a normal feed item.
                val item = first as NormalFeedItem
                item.trackExpose(second as NormalFeedItem.NormalViewHolder,third as FeedDetailSource,item.feedDetail.theme)
            }
        }

    }

}
