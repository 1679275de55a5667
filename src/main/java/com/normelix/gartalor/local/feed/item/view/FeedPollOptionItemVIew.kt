/*
 * Builds one poll option row and renders it in one of two forms. The constructor inflates a
 * layout, looks up each required child, and wraps them in a ParallelogramBinding; it throws if any
 * child is missing. bindPollOption then shows either a collapsed row with only the option text
 * (spread), or a row with a label, answer icon and percentage. The percentage is worked out across
 * all option counts with largest-remainder rounding, and the bar update is posted to the bar view.
 * setSelectedState switches between the two child groups and reports each visibility change to
 * VdsAgent.
 */
package com.normelix.gartalor.local.feed.item.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.c1_2
import androidx.media.b

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedPollListItem
import com.normelix.gartalor.view.ParallogramView

import app.binding3.ParallelogramBinding
import app.dimen.dpToPx
import app.feed.click.PollBarUpdater

class FeedPollOptionItemVIew(context: Context) : FrameLayout(context) {

    lateinit var binding: ParallelogramBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_feed_poll_option_item, null, false)
        val root = view as ParallogramView
        // Holds the ID of the view being looked up, so a failure names the first missing child.
        // For example, if normal_content is absent, id is R.id.normal_content when the exception
        // is built.
        var id = R.id.content
        var bound = false
        val content = c1_2.F(R.id.content, view) as TextView?
        if (content != null) {
            id = R.id.highlightBgLayout
            val highlightBgLayout = c1_2.F<View>(R.id.highlightBgLayout, view)
            if (highlightBgLayout != null) {
                id = R.id.normal_content
                val normalContent = c1_2.F(R.id.normal_content, view) as TextView?
                if (normalContent != null) {
                    id = R.id.ratios
                    val ratios = c1_2.F(R.id.ratios, view) as TextView?
                    if (ratios != null) {
                        id = R.id.selected_contain
                        val selectedContain = c1_2.F(R.id.selected_contain, view) as RelativeLayout?
                        if (selectedContain != null) {
                            id = R.id.selected_img
                            val selectedImg = c1_2.F(R.id.selected_img, view) as ImageView?
                            if (selectedImg != null) {
                                binding = ParallelogramBinding(
                                    root,
                                    root,
                                    content,
                                    highlightBgLayout,
                                    normalContent,
                                    ratios,
                                    selectedContain,
                                    selectedImg
                                )
                                addView(binding.root)
                                bound = true
                            }
                        }
                    }
                }
            }
        }
        // bound turns true only when every lookup succeeded. Otherwise the constructor throws, so
        // any instance that exists has binding initialized.
        if (!bound) {
            // The inflated layout lacks one of the views the binding needs
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * true shows subtitle and hides container; false does the reverse, so exactly one of the two
     * is visible.
     */
    fun setSelectedState(isSelected: Boolean) {
        if(isSelected) {
            binding.subtitle.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(binding.subtitle, View.VISIBLE)
            binding.container.visibility = View.GONE
            VdsAgent.onSetViewVisibility(binding.container, View.GONE)
        } else {
            binding.subtitle.visibility = View.GONE
            VdsAgent.onSetViewVisibility(binding.subtitle, View.GONE)
            binding.container.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(binding.container, View.VISIBLE)
        }
    }

    companion object {

        /**
         * Declared as an extension inside the companion, so callers need it in scope. arr holds
         * every option's count, sum is the total vote count, and index is this option's position
         * in arr.
         */
        @SuppressLint("SetTextI18n")
        fun FeedPollOptionItemVIew.bindPollOption(
            item: FeedPollListItem,
            arr: Array<Int>,
            sum: Int,
            index: Int,
            isAnswer: Boolean,
            isSpread: Boolean) {
            binding.root.borderWidth = 0
            binding.root.setCornerRadius(6.dpToPx())
            binding.root.setBorderColor(0)
            if (!isSpread) {
                setSelectedState(false)
                binding.root.setSolidColor(b.Z(-1, item.normalColor))
                binding.divider.setBackgroundColor(b.Z(Color.GRAY, item.highlightColor))
                binding.icon.isVisible = isAnswer
                binding.label.text = item.text

                var total = sum.toDouble()
                val precision: Double = 0.00
                val rect = DoubleArray(arr.size)
                var result = 0.0

                // A total of zero or less is rebuilt from the counts. For example, arr [2,3] with
                // sum 0 gives total 5.
                if (total <= 0) {
                    arr.forEach {
                        total += it.toDouble()
                    }
                }

                // When index is past the end of arr, result stays 0 and the caption shows 0%.
                if (arr.size - 1 >= index) {
                    // precision is 0, so this factor is 10^0 = 1 and percentages come out as whole
                    // numbers.
                    val precisionTemp = Math.pow(10.0, precision)
                    arr.forEachIndexed { i, n ->
                        rect[i] = n / total * precisionTemp * 100
                    }

                    // total is reused as the rounding target, 100 when the factor is 1.
                    total = 100 * precisionTemp

                    val rect1 = DoubleArray(arr.size)
                    var rSum = 0.0

                    rect.forEachIndexed { i, r ->
                        rect1[i] = Math.floor(r)
                        rSum += rect1[i]
                    }

                    val rect2 = DoubleArray(arr.size)

                    rect.forEachIndexed { i, r ->
                        rect2[i] = r - rect1[i]
                    }

                    // Example: arr [1,1,1] gives 33.33 each, floors of 33 summing to 99, and
                    // remainders of 0.33. One pass gives the extra point to index 0, because the
                    // strict > keeps the first of equal remainders, giving 34, 33, 33.
                    var count = rSum

                    // Largest-remainder rounding so the percentages add up to 100
                    while (count < total) {
                        // This index shadows the parameter only inside the loop; the final lookup
                        // after the loop uses the option's own index.
                        var index = 0
                        var max = 0.0
                        rect2.forEachIndexed { i, r ->
                            if (r > max) {
                                max = r
                                index = i
                            }
                        }
                        // Zeroing the remainder afterwards means each option gains at most one
                        // point per pass.
                        rect1[index]++
                        rect2[index] = 0.0
                        count++
                    }
                    result = rect1[index] / precisionTemp
                }
                // toInt truncates, so only whole percentages are shown.
                val value = result.toInt()
                binding.caption.text = "${value}%"
                // post queues the bar update on the view's message queue instead of running it
                // immediately.
                binding.secondParallelogram.post(PollBarUpdater(this, value, false))
            } else {
                setSelectedState(true)
                // The spread form sets a fixed fill and the subtitle text only; the caption and
                // bar are not touched.
                binding.root.setSolidColor(Color.parseColor("#F2EEE4"))
                binding.subtitle.text = item.text
            }
        }
    }
}
