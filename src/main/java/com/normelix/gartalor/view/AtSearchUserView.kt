/*
 * Base for a mention search panel. Both constructors run initView, which calls the attrs,
 * listeners and views hooks in that order. The search, visibility and bind hooks do nothing here,
 * and resetSearch is a search with an empty key and showAll set to true.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.normelix.gartalor.R
import com.normelix.gartalor.view.recycler.LoadMoreRecyclerView

import app.mention2.ClearStateAction
import app.mention2.MentionSpanHandler

open class AtSearchUserView : ConstraintLayout {
    var curSearchKey = ""
    /**
     * This class never assigns it, so a subclass must set it before it is read, or the read
     * throws.
     */
    lateinit var mSearchResult: LoadMoreRecyclerView
    lateinit var emojiListView: EmojiListView
    var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    var mEmptyView: TextView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs, 0)
    }

    constructor(context: ContextThemeWrapper) : super(context, null, 0, R.style.EnableEmoji) {
        initView(null, R.style.EnableEmoji)
    }

    internal open fun bindSearch(from: String, clearState: ClearStateAction, mentionHandler: MentionSpanHandler) {
    }

    open fun search(name: String, showAll: Boolean) {
    }

    open fun setResultVisible(visible: Boolean) {
    }

    open fun resetSearch() {
        search("", true)
    }

    /**
     * Runs inside the superclass constructor, so subclass property initializers have not run yet
     * when these hooks are called.
     */
    fun initView(attrs: AttributeSet?, defStyle: Int) {
        onInitAttrs(attrs, defStyle)
        onInitListeners()
        onInitViews()
    }

    open fun onInitAttrs(attrs: AttributeSet?, defStyle: Int) {
    }

    open fun onInitViews() {
    }

    open fun onInitListeners() {
    }
}
