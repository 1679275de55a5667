/*
 * Renders a poll-style question card from a FeedDetailSource. Two options go side by side in the
 * pk row; three options go in a row of separate views. bind stores the source and picks the
 * divider, background and top margin from the card's position. It then installs a click listener
 * and passes the source's content to setContent. setContent records the question id, marks options
 * matching the selected answer as voted, and highlights the voted option. onDiscussionAction
 * replays setContent only for events whose detail id matches the recorded id, and writes that new
 * content back into the stored source.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.FeedPollListItem
import com.normelix.gartalor.local.bean.HotDiscussionActionData
import app.binding3.SettingsPanelBinding
import app.color.DebouncedClickListener
import app.pelvator.PelvaTorClickListener
import ext.setMargins
import androidx.core.content.ContextCompat
import base.AppContext

class HotSonDiscussCardView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Kept from bind so that onDiscussionAction can write updated content back into the same
     * source object.
     */
    private var source: FeedDetailSource? = null
    private lateinit var binding: SettingsPanelBinding

    /**
     * Assigned by setContent. Until content has been shown it stays empty, and incoming events are
     * compared against it.
     */
    private var questionId = ""
    init {
        bindViews(inflate(context, R.layout.view_hot_son_question, this))
    }

    /**
     * This is declared after the init block, so binding is already assigned when the initializer
     * runs; placed above init, it would read the lateinit binding before assignment. It records
     * the layout's own top margin, or 0 when the params carry no margins, before bind changes that
     * margin.
     */
    private val defaultTopMargin =
        (binding.rowThree.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    /**
     * The required views are checked in a fixed order, and id tracks the one last tried so the
     * exception names the first missing view. center_content and icon_quote are only checked for
     * presence and are not stored in the binding.
     */
    private fun bindViews(view: View) {
        val sourceView = view
        var id = R.id.center_content
        if ((c1_2.F(id, view) as FrameLayout?) != null) {
            id = R.id.content_1
            val titleView = c1_2.F(id, view) as TextView?
            if (titleView != null) {
                id = R.id.content_2
                val subtitleView = c1_2.F(id, view) as TextView?
                if (subtitleView != null) {
                    id = R.id.content_3
                    val countView = c1_2.F(id, view) as TextView?
                    if (countView != null) {
                        id = R.id.icon_quote
                        if ((c1_2.F(id, view) as ImageView?) != null) {
                            id = R.id.normal_content
                            val rowOne = c1_2.F(id, view) as ConstraintLayout?
                            if (rowOne != null) {
                                id = R.id.normal_content_pk
                                val rowTwo = c1_2.F(id, view) as ConstraintLayout?
                                if (rowTwo != null) {
                                    id = R.id.pk_1
                                    val valueText = c1_2.F(id, view) as TextView?
                                    if (valueText != null) {
                                        id = R.id.pk_2
                                        val labelText = c1_2.F(id, view) as TextView?
                                        if (labelText != null) {
                                            id = R.id.poll_root
                                            val rowThree = c1_2.F(id, view) as ConstraintLayout?
                                            if (rowThree != null) {
                                                id = R.id.title
                                                val noteText = c1_2.F(id, view) as TextView?
                                                if (noteText != null) {
                                                    id = R.id.view_line
                                                    val divider = c1_2.F(id, view) as View?
                                                    if (divider != null) {
                                                        binding = SettingsPanelBinding(
                                                            sourceView as FrameLayout, titleView,
                                                            subtitleView, countView, rowOne,
                                                            rowTwo, valueText, labelText, rowThree,
                                                            noteText, divider
                                                        )
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(sourceView.resources.getResourceName(id)))
    }

    /**
     * A null data leaves every view unchanged. Vote marking mutates the passed option objects, so
     * a voted flag stays set in the source's content data.
     */
    private fun setContent(data: FeedDetailContentData?) {
        data?.let {
            questionId = it.id
            binding.noteText.text = it.title
            val options: List<FeedPollListItem>? = it.options
            val size = options?.size ?: 0
            it.selected?.let { selected ->
                options?.forEach { poll ->
                    if (poll.text == selected.text) {
                        poll.voted = 1
                    }
                }
            }
            // index of the first voted option, -1 if none
            var votedIndex = -1
            options?.forEachIndexed { index, poll ->
                if (votedIndex == -1 && poll.voted == 1) {
                    votedIndex = index
                }
            }
            // two options use the pk layout, three the normal one
            when (size) {
                2 -> {
                    updateLayoutVisibility(true)
                    if (votedIndex != -1) {
                        // Example: votedIndex 1 gives the first option alpha 0.4 and the second
                        // alpha 1. With no vote, both stay fully opaque.
                        binding.valueText.alpha = if (votedIndex == 0) 1f else 0.4f
                        binding.labelText.alpha = if (votedIndex == 1) 1f else 0.4f
                    } else {
                        binding.valueText.alpha = 1f
                        binding.labelText.alpha = 1f
                    }
                    binding.valueText.text = options?.get(0)?.text
                    binding.labelText.text = options?.get(1)?.text
                }
                3 -> {
                    updateLayoutVisibility(false)
                    // With no vote the three option views are not restyled, so they keep the
                    // backgrounds and colors left by earlier binds.
                    if (votedIndex != -1) {
                        styleOptionView(binding.titleView, votedIndex == 0)
                        styleOptionView(binding.subtitleView, votedIndex == 1)
                        styleOptionView(binding.countView, votedIndex == 2)
                    }
                    binding.titleView.text = options?.get(0)?.text
                    binding.subtitleView.text = options?.get(1)?.text
                    binding.countView.text = options?.get(2)?.text
                }
            }
        }
    }

    /**
     * rowTwo holds the two-option pk row and rowOne the three-option row. Exactly one of them is
     * visible after each call.
     */
    fun updateLayoutVisibility(isPk: Boolean) {
        binding.rowTwo.visibility = if (isPk) View.VISIBLE else View.GONE
        binding.rowOne.visibility = if (isPk) View.GONE else View.VISIBLE
    }

    fun bind(source: FeedDetailSource, refId: Int, isStart: Boolean, isLast: Boolean) {
        this.source = source
        // The divider is hidden first, so it shows only for a start card that is not also the
        // last.
        binding.divider.visibility = View.GONE
        if (isStart) {
            if (!isLast) {
                binding.divider.visibility = View.VISIBLE
            }
            binding.rowThree.run {
                setBackgroundResource(R.drawable.bg_8dp_corner_secondary_color)
                // Converts 4 dp to pixels with rounding. At density 3.0, 3 × 4 + 0.5 = 12.5, which
                // truncates to 12 px.
                setMargins(top = (AppContext.context.resources.displayMetrics.density * 4.0f + 0.5f).toInt())
            }
        } else {
            // Non-start cards get a different background and the layout's original top margin.
            binding.rowThree.setBackgroundResource(R.drawable.bg_8dp_corner_f3eee1_color)
            binding.rowThree.setMargins(top = defaultTopMargin)
        }
        // Replaced on every bind, so the listener refers to the current source and refId.
        setOnClickListener(DebouncedClickListener(PelvaTorClickListener(this, source, refId)))
        setContent(source.contentData)
    }

    fun onDiscussionAction(event: HotDiscussionActionData) {
        // A null feedDetail gives a null id, which never equals the non-null questionId, so such
        // events are ignored.
        if (event.feedDetail?.id == questionId) {
            source?.contentData = event.feedDetail
            setContent(event.feedDetail)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun styleOptionView(view: TextView, isVoted: Boolean) {
            if (isVoted) {
                view.setBackgroundResource(R.drawable.bg_6dp_corner_ebd59b_color)
            } else {
                view.setBackgroundResource(R.drawable.bg_6dp_corner_e7dec6_color)
                view.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.black_40))
            }
        }
    }
}
