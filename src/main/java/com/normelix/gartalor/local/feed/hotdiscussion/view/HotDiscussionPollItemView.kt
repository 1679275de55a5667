/*
 * Poll card that shows a title and picks one of two option layouts by option count. Two options go
 * to the PK view and three to the multiple-choice list, and the other view is hidden. For any
 * other count a non-null item only updates the title. A null item changes nothing.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData

class HotDiscussionPollItemView: ConstraintLayout {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        contentPKView = findViewById(R.id.normal_content_pk)
        contentView = findViewById(R.id.normal_content_multiple)
        titleView = findViewById(R.id.title)
        val comments = findViewById<LinearLayoutCompat>(R.id.comments)
    }

    private fun setContent(item: FeedDetailContentData?) {
        item?.let {
            val id = it.id
            titleView.text = it.title
            // Null options count as 0 and fall to the else branch, leaving both views as they
            // were.
            when(it.options?.size ?: 0){
                2 -> {
                    setPkContentVisible(true)
                    contentPKView.setCenterContent(item)
                }
                3 -> {
                    setPkContentVisible(false)
                    contentView.setCenterContent(item)
                }
                else -> {}
            }
        }
    }

    /**
     * The two views are kept exclusive: exactly one is VISIBLE and the other GONE.
     */
    fun setPkContentVisible(pkVisible: Boolean){
        contentPKView.visibility = if (pkVisible) View.VISIBLE else View.GONE
        contentView.visibility = if (pkVisible) View.GONE else View.VISIBLE
    }

    /**
     * Set only in onFinishInflate, so setContent and setPkContentVisible need inflation to have
     * finished.
     */
    private lateinit var contentPKView: HotDiscussionPollPKView
    private lateinit var contentView: HotDiscussionMultipleChoiceItemView
    private lateinit var titleView: TextView
}
