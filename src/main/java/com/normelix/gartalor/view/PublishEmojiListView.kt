/*
 * Displays a six-column grid of emoji images inside a frame whose background colour and from value
 * come from XML attributes. Callers fill the public dataList and notify adapter. The adapter reads
 * dataList directly, both for its count and for each bound position. Each cell loads its image
 * through Glide and reports taps on its emoji to itemClickListener.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.EmojiManager
import app.dimen.GridSpacingItemDecoration
import app.dimen.UiUtils
import com.bumptech.glide.Glide
import com.normelix.gartalor.view.bean.EmojiBean
import com.ralrarix.mln.kit.wrapper_fundamental.R

class PublishEmojiListView(context: Context, attributes: AttributeSet?) : FrameLayout(context, attributes) {

    var itemClickListener: ((EmojiBean) -> Unit)? = null
    private lateinit var list: RecyclerView
    var from: String? = ""
    /**
     * The adapter reads this list by reference. After changing it, callers must notify adapter so
     * the RecyclerView picks up the new size and contents.
     */
    val dataList: MutableList<EmojiBean> = ArrayList()
    val adapter: EmojiAdapter = EmojiAdapter()
    private var bgColor: Int = 0

    init {
        val a = context.obtainStyledAttributes(attributes, R.styleable.EmojiListView, 0, 0)
        from = a.getString(R.styleable.EmojiListView_from)
        bgColor = a.getColor(R.styleable.EmojiListView_bgColor, -1)
        a.recycle()

        inflate(context, R.layout.view_publish_emoji_list, this)
        setBackgroundColor(bgColor)
        list = findViewById(R.id.list)
        // With six columns, 30 emojis fill five rows.
        list.layoutManager = GridLayoutManager(context, 6)
        list.addItemDecoration(GridSpacingItemDecoration(UiUtils.dpToPx(42),UiUtils.dpToPx(10)))
        list.isVerticalFadingEdgeEnabled = false
        list.isHorizontalFadingEdgeEnabled = false
        list.adapter = adapter
    }

    inner class EmojiAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return EmojiViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = dataList[position]
            (holder as EmojiViewHolder).bind(item)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    private inner class EmojiViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(View.inflate(parent.context, R.layout.item_publish_emoji_layout, null)) {

        fun bind(emoji: EmojiBean) {
            Glide.with(this@PublishEmojiListView.context)
                .load(EmojiManager.getEmojiUri(40, emoji.text))
                .into(itemView.findViewById<ImageView>(R.id.image_emoji))
            // The listener is set on every bind because holders are recycled across positions, so
            // a tap always reports the emoji currently bound. itemClickListener is read at tap
            // time, so it may be assigned after binding.
            itemView.setOnClickListener {
                itemClickListener?.invoke(emoji)
            }
        }

        init {
            // Item views are inflated without a parent, which drops the layout params of the
            // layout file's root. This block supplies wrap-content params in their place.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    }

}
