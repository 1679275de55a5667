/*
 * Inflates the poll option layout, builds its view binding by hand, and attaches the layout's root
 * as this frame's only child. The nested lookups check the six child views in a fixed order. If
 * any lookup comes back null, the constructor throws and names the first missing ID. After
 * construction, setSelectedState is the only way the view changes: it flips which of two children
 * is visible and reports each change to VdsAgent.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.shared.core.databinding.ViewHomeFeedDetailPollOptionItemBinding
import app.shared.core.local.feed.item.poll.PollOptionSelectionListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.mm.recorduisdk.widget.RoundCornerFrameLayout

/**
 *
 * @Description:动态 投票 选择投票 项
 */
class FeedDetailPollOptionItemVIew : FrameLayout {

    lateinit var binding: ViewHomeFeedDetailPollOptionItemBinding
    var selectionListener: PollOptionSelectionListener? = null

    constructor(context: Context):super(context) {

       // Inflating with a null parent means the layout's own root layout params are not applied,
       // so addView gives the root default FrameLayout params.
       var  view = LayoutInflater.from(context).inflate(R.layout.view_home_feed_detail_poll_option_item, null, false)
       // The cast runs before any lookup, so a layout whose root is not a RoundCornerFrameLayout
       // fails here with ClassCastException instead of the missing-view error.
       var rootView = view as RoundCornerFrameLayout
       // Each nested let moves id to the next ID before that ID's lookup. If a lookup returns
       // null, id still holds that missing ID. For example, if ratios is absent, id ends as
       // R.id.ratios.
       var id = R.id.content
        view.findViewById<TextView>(R.id.content)?.let {
            id = R.id.highlightBgLayout
            view.findViewById<View>(R.id.highlightBgLayout)?.let {
                id = R.id.normal_content
                view.findViewById<TextView>(R.id.normal_content)?.let {
                    id = R.id.ratios
                    view.findViewById<TextView>(R.id.ratios)?.let {
                        id = R.id.selected_contain
                        view.findViewById<RelativeLayout>(R.id.selected_contain)?.let {
                            id = R.id.selected_img
                            view.findViewById<ImageView>(R.id.selected_img)?.let {
                                // rootView is passed twice, as the binding root and as its first
                                // view field. The children are found a second time here, after
                                // every check has passed.
                                binding = ViewHomeFeedDetailPollOptionItemBinding(rootView, rootView,  view.findViewById<TextView>(R.id.content),  view.findViewById<View>(R.id.highlightBgLayout),
                                    view.findViewById<TextView>(R.id.normal_content), view.findViewById<TextView>(R.id.ratios),
                                    view.findViewById<RelativeLayout>(R.id.selected_contain), view.findViewById<ImageView>(R.id.selected_img))
                                addView(binding.root)
                            }
                        }
                    }
                }
            }
        }
        // binding is assigned only inside the innermost let, so it stays uninitialized exactly
        // when any of the six lookups failed.
        if(!::binding.isInitialized){
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }
    }

    /**
     * true shows normalContent and hides selectedContain, and false does the reverse. The two
     * views are never visible together.
     */
    fun setSelectedState(isSelect: Boolean) {
        val normalVisibility = if (isSelect) VISIBLE else GONE
        binding.normalContent.visibility = normalVisibility
        VdsAgent.onSetViewVisibility(binding.normalContent, normalVisibility)
        val selectedVisibility = if (isSelect) GONE else VISIBLE
        binding.selectedContain.visibility = selectedVisibility
        VdsAgent.onSetViewVisibility(binding.selectedContain, selectedVisibility)
    }

    companion object {
         val defaultIndex = 0
    }
}
