/*
 * Long-click handler: type 0 passes an edit entry to EditProcess.Handler, and any other type opens
 * the answer item's uninterested window.
 */
package app.click2

import android.view.View

import app.feed.AnswerFeedItem

import androidx.recyclerview.widget.RecyclerView

import com.normelix.gartalor.local.bean.FeedDetailSource

class FeedLongClickListener(val first:Any?,val second:Any?,val holder: RecyclerView.ViewHolder,val clickType:Int): View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if(clickType==0){
            EditProcess.Handler.onEntryLongClick(first as Map.Entry<*, *>,second as EditProcess,holder as EditProcess.Handler,v)
        }else{
            // The window gets the feed id, the author id (which may be null) and the holder's
            // layout position.
            val answerFeedItem = first as AnswerFeedItem
            answerFeedItem.showUninterestedWindow(
                v.context,
                v,
                (second as FeedDetailSource).id,
                (second as FeedDetailSource).userInfo?.userId,
                (holder as AnswerFeedItem.AnswerViewHolder).layoutPosition
            )
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
