/*
 * A horizontal strip of emoji images backed by a RecyclerView. The constructor reads the from and
 * bgColor attributes, inflates view_emoji_list and attaches a horizontal LinearLayoutManager and
 * the inner adapter. updateData replaces the view's own list and tells the adapter to rebind. The
 * adapter reads that list through dataList, loads each item's image with Glide from
 * EmojiManager.getEmojiUri(40, text), and passes taps to itemClickListener.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.EmojiManager
import com.bumptech.glide.Glide
import com.normelix.gartalor.view.bean.EmojiBean
import com.ralrarix.mln.kit.wrapper_fundamental.R
import kotlin.jvm.functions.Function1

/**
 * emoji list view
 */
class EmojiListView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    var itemClickListener: ((EmojiBean) -> Unit)? = null
    var from: String? = ""
    /**
     * Owned by this view and exposed read-only as dataList, which the adapter reads; change it
     * only through updateData, or the adapter is not notified.
     */
    private val emojiList = arrayListOf<EmojiBean>()
    val dataList: List<EmojiBean>
        get() = emojiList
    private val adapter = EmojiAdapter()

    private val backgroundColor: Int

    private lateinit var recyclerView: RecyclerView

    init {
        // The typed array must be recycled after reading; backgroundColor falls back to white when
        // bgColor is not set.
        with(context.obtainStyledAttributes(attrs, R.styleable.EmojiListView, 0, 0)) {
            from = getString(R.styleable.EmojiListView_from)
            backgroundColor = getColor(R.styleable.EmojiListView_bgColor, Color.WHITE)
            recycle()
        }

        // The layout must be inflated before findViewById, since the list lives inside
        // view_emoji_list.
        inflate(context, R.layout.view_emoji_list, this)
        setBackgroundColor(backgroundColor)
        recyclerView = findViewById(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView.adapter = adapter
    }

    fun updateData(data: ArrayList<EmojiBean>) {
        emojiList.clear()
        // The items are copied in, so later changes to the caller's list do not reach the adapter
        // until updateData is called again.
        emojiList.addAll(data)
        // Every row is rebound; there is no per-item diffing.
        adapter.notifyDataSetChanged()
    }

    private inner class EmojiAdapter : RecyclerView.Adapter<EmojiViewHolder>() {

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            val data = dataList[position]
            Glide.with(context)
                .load(EmojiManager.getEmojiUri(40, data.text))
                .into(holder.itemView.findViewById<ImageView>(R.id.image_emoji))
            // itemClickListener is read at click time, so a listener set after binding still gets
            // taps on rows already shown.
            holder.itemView.setOnClickListener { itemClickListener?.invoke(data) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            return EmojiViewHolder(parent)
        }
    }

    private class EmojiViewHolder private constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * The row is inflated with a null parent, so the root's XML layout params are dropped;
         * WRAP_CONTENT params are set here in their place.
         */
        constructor(parent: ViewGroup) : this(
            View.inflate(
                parent.context,
                R.layout.item_emoji_layout,
                null
            )
        ) {
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
