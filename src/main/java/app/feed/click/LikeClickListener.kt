/*
 * Handles taps on the like button. A shared BooleanRef is the lock: a tap is accepted only while
 * it is true, and accepting it sets it to false. The tap asks the item's click listener to send a
 * like when liked is zero or below, otherwise an unlike. It passes a LikeActionCallback holding
 * the same lock, which sets it back to true once the update is applied.
 */
package app.feed.click

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.FeedDetailBindingBase
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView
import kotlin.jvm.internal.Ref

class LikeClickListener(
    private val canClickRef: Ref.BooleanRef,
    feedView: FeedNormalItemView,
    private val feedData: FeedDetailContentData,
    binding: FeedDetailBindingBase,
) : View.OnClickListener {

    /**
     * Stored under wider types and cast back in onClick; the casts hold because the constructor
     * accepts only these subclasses.
     */
    private val feedView: ConstraintLayout = feedView
    private val binding: androidx.viewbinding.ViewBinding = binding

    override fun onClick(view: View) {
        val f = feedView as FeedNormalItemView
        val b = binding as FeedDetailBindingBase
        VdsAgent.lambdaOnClick(view)
        val canClick = canClickRef
        val data = feedData
        // Ignore clicks until the previous like request has finished
        if (canClick.element) {
            canClick.element = false
            f.feedItemClickListener?.onLikeClick(
                view,
                data.id,
                data.liked <= 0,
                LikeActionCallback(
                    view,
                    b,
                    data,
                    f,
                    canClick
                )
            )
        }
    }
}
