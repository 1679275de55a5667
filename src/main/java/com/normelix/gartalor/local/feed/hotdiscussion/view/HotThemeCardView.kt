/*
 * A FrameLayout card that inflates the view_hot_theme_card layout into itself when constructed. It
 * then checks its required children one by one, in a fixed order. Only when every check passes
 * does it build a RecyclerLayoutBinding around the root and the recycler view, attach a
 * LinearLayoutManager and install a fresh ItemAdapter. If any check fails, the constructor throws,
 * so binding is never left half set up.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.datastore.preferences.protobuf.c1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RecyclerLayoutBinding
import app.ui.list2.ItemAdapter
import com.normelix.gartalor.R

class HotThemeCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var binding: RecyclerLayoutBinding

    init {
        // With this view passed as the root, View.inflate attaches the layout and returns the
        // root, so bindViews receives the card itself.
        bindViews(inflate(context, R.layout.view_hot_theme_card, this))
    }

    // Every required child must exist; otherwise the first missing id is reported.
    private fun bindViews(view: View) {
        // id is updated before each check, so the exception text names the check that failed, not
        // the last one attempted.
        var id = R.id.iv_header_left
        if ((c1_2.F(id, view) as ImageView?) != null) {
            id = R.id.iv_right
            if ((c1_2.F(id, view) as ImageView?) != null) {
                id = R.id.ll_check_more
                if ((c1_2.F(id, view) as LinearLayout?) != null) {
                    id = R.id.ll_container
                    if ((c1_2.F(id, view) as LinearLayout?) != null) {
                        id = R.id.ll_header
                        if ((c1_2.F(id, view) as LinearLayout?) != null) {
                            id = R.id.recyclerView
                            val recyclerView = c1_2.F(id, view) as RecyclerView?
                            if (recyclerView != null) {
                                id = R.id.tv_bottom_view
                                if ((c1_2.F(id, view) as TextView?) != null) {
                                    id = R.id.tv_header_title
                                    if ((c1_2.F(id, view) as TextView?) != null) {
                                        // Only the root and the recycler view are kept in the
                                        // binding; the other children are checked but not stored.
                                        this.binding = RecyclerLayoutBinding(view as FrameLayout, recyclerView)
                                        // LinearLayoutManager(context) lays the items out
                                        // vertically.
                                        recyclerView.layoutManager = LinearLayoutManager(context)
                                        val bindItemAdapter = ItemAdapter()
                                        this.binding.recycler.adapter = bindItemAdapter
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a check fails, and getResourceName gives the full
        // package:type/name form of the missing id.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
