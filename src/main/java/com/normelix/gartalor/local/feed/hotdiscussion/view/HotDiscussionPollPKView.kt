/*
 * Two-option poll view that inflates its own layout in the constructor and wraps the required
 * children in a FrameCardBinding. Before a selection exists it shows the normal layout with the
 * two option texts. Once selected is non-null it hides that layout and fills the actions layout
 * with one result row per option. These rows are sized and spaced like the multiple-choice list,
 * 44dp rows with 10dp gaps after the first. setNormalContentVisible keeps the two layouts mutually
 * exclusive.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.feed.item.view.FeedPollOptionItemVIew
import app.binding3.FrameCardBinding
import app.dimen.UiUtils

class HotDiscussionPollPKView : FrameLayout {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        View.inflate(context,  R.layout.view_home_hot_poll_pk_item, this)
        // Binding must follow inflate because the lookups need the inflated children; any method
        // using binding before this line would throw, as the field is lateinit.
        binding = bindViews(this)
    }

    fun setNormalContentVisible(normalVisible: Boolean){
        binding.contentLayout?.visibility = if (normalVisible) View.VISIBLE else View.GONE
        binding.actionsLayout?.visibility = if (normalVisible) View.GONE else View.VISIBLE
    }

    fun setCenterContent(item: FeedDetailContentData?) {
        item?.let {
            if (it.selected == null) {
                setNormalContentVisible(true)
                // Needs at least two options: fewer make get throw, while a null list leaves both
                // texts empty.
                binding.titleView.text = it.options?.get(0)?.text
                binding.subtitleView.text = it.options?.get(1)?.text
            } else {
                setNormalContentVisible(false)
                val itemHeight = UiUtils.dpToPx(44)
                val margin = UiUtils.dpToPx(10)
                val nums = mutableListOf<Int>()
                var votedCount = 0
                // Clears rows from an earlier bind so repeated calls do not duplicate them.
                binding.actionsLayout.removeAllViews()
                it.options?.forEach {
                    votedCount += it.num
                    nums.add(it.num)
                }
                it.options?.forEachIndexed { index, pollFeedOption ->
                    val votedView = FeedPollOptionItemVIew(context)
                    // Passing false equals data.selected == null in this branch, since it only
                    // runs when selected is non-null.
                    with(FeedPollOptionItemVIew) { votedView.bindPollOption(pollFeedOption, nums.toTypedArray(), votedCount, index, pollFeedOption.voted == 1, false) }
                    val params = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    if (index != 0) {
                        params.topMargin = margin
                    }
                    binding.actionsLayout.addView(votedView, params)
                }
            }
        }
    }

    // Throws when a required child view is missing from the inflated layout
    private fun bindViews(view: View): FrameCardBinding {
        val rootView = view as FrameLayout

        // id tracks the view being checked, so when a check fails the message names that view; if
        // pk_2 is absent, id is R.id.pk_2 when the nested checks fall through.
        var id = R.id.normal_content
        // Each result is null-checked in this order, and the binding is built only when all four
        // are present.
        val normalContent = c1_2.F(R.id.normal_content, view) as ConstraintLayout?
        if (normalContent != null) {
            id = R.id.pk_1
            val pk2 = c1_2.F(R.id.pk_1, view) as TextView?
            if (pk2 != null) {
                id = R.id.pk_2
                val pk11 = c1_2.F(R.id.pk_2, view) as TextView?
                if (pk11 != null) {
                    id = R.id.voted_content
                    val contentFrame = c1_2.F(R.id.voted_content, view) as LinearLayoutCompat?
                    if (contentFrame != null) {
                        return FrameCardBinding(rootView, normalContent, pk2, pk11, contentFrame)
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for a readable
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Assigned once in the constructor, so every public method can rely on it.
     */
    private lateinit var binding: FrameCardBinding
}
