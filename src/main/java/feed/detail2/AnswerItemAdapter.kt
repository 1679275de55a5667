/*
 * Binds feed answer rows and runs a repeating timer for each answer row while it is attached to
 * the window. When a row with a visible answer view attaches, any earlier subscription on its
 * binding is disposed, and a new interval subscription is stored in the binding's clickListener.
 * Detaching disposes that subscription and clears the field. Text holders receive their adapter
 * position before the base class binds them.
 */
package feed.detail2

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.dispatch4.ListenerAdapter
import app.feed.AnswerFeedItem
import app.feed.TextHolder
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AnswerItemAdapter : KeyedAdapter<BaseItemModel>() {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // The position is written into the holder before the call is passed on to the base bind.
        if (holder is TextHolder) {
            holder.selectedPosition = position
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // RecyclerView.Adapter.createViewHolder stamps the holder with viewType after this returns.
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        //动态播放
        if (holder is AnswerFeedItem.AnswerViewHolder) {
            val binding = holder.answerView
            // Only a visible answer view gets a timer. A hidden one keeps whatever subscription it
            // already holds.
            if (binding.binding?.root?.isVisible == true) {
                val disposable = binding.clickListener
                // Reattaching replaces clickListener; the previous one is first disposed unless it
                // already is.
                if (disposable != null && !disposable.isDisposed) {
                    disposable.dispose()
                }
                // The first tick comes after one second, then one every two seconds, on the
                // computation scheduler. Each tick is delivered to the listener on the main
                // thread.
                binding.clickListener = Observable.interval(1L, 2L, TimeUnit.SECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ListenerAdapter(11, binding))
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        //动态停止
        if (holder is AnswerFeedItem.AnswerViewHolder) {
            val binding = holder.answerView
            binding.clickListener?.run {
                // On detach the listener is cleared only when it is not yet disposed; otherwise it
                // stays attached to the binding.
                if (!isDisposed) {
                    dispose()
                    binding.clickListener = null
                }
            }
        }
    }
}
