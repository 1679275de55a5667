package feed.detail2

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.b0_2
import app.dispatch4.ListenerAdapter
import app.feed.AnswerFeedItem
import app.feed.TextHolder
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import java.util.concurrent.TimeUnit

class AnswerItemAdapter : KeyedAdapter<BaseItemModel>() {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: List<Any>) {
        if (holder is TextHolder) {
            // The position is set before super binds, so it is in place during the bind.
            holder.selectedPosition = position
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return super.onCreateViewHolder(parent, viewType).also {
            b0_2.a(it, viewType)
        }
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        //动态播放
        if (holder is AnswerFeedItem.AnswerViewHolder) {
            val binding = holder.answerView
            if (binding.binding?.root?.isVisible == true) {
                val disposable = binding.clickListener
                // Reattaching replaces clickListener; the previous one is first passed to qv.b.a
                // unless its c() returns true.
                if (disposable != null && !disposable.c()) {
                    if (binding.clickListener != null) qv.b.a(binding.clickListener!!)
                }
                // Started only while the answer view's root is visible.
                binding.clickListener = lv.b.c(1L, 2L, TimeUnit.SECONDS, bw.a_2.a)
                    .e(mv.a_2.a())
                    .h(ListenerAdapter(11, binding))
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        //动态停止
        if (holder is AnswerFeedItem.AnswerViewHolder) {
            val binding = holder.answerView
            binding.clickListener?.run {
                // On detach the listener is cleared only when c() returns false; otherwise it
                // stays attached to the binding.
                if (!c()) {
                    if (binding.clickListener != null) qv.b.a(binding.clickListener!!)
                    binding.clickListener = null
                }
            }
        }
    }
}
