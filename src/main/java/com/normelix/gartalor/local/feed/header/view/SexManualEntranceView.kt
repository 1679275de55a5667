/*
 * Renders a tappable entry card from SexManualEntranceViewData. Binding tracks a show event and
 * fills the title, description, icon and optional colours, and a click routes to the data's
 * action. Child views are looked up in onFinishInflate, so the card must come from an XML layout
 * with those ids, and bind must run after inflation. Analytics event names and parameters depend
 * on whether the card appears in search.
 */
package com.normelix.gartalor.local.feed.header.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics
import app.color.DebouncedClickListener
import app.color.ImageCacheUtils
import com.normelix.gartalor.R
import com.mm.recorduisdk.widget.RoundCornerImageView
import app.deeplink.ModuleRouter

class SexManualEntranceView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * These are lateinit, so reading any of them before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBgImageView: RoundCornerImageView
    lateinit var mTitleView: TextView
    lateinit var mSubTitleView: TextView
    lateinit var mIconView: ImageView
    lateinit var mEntranceView: ImageView

    override fun onFinishInflate() {
        super.onFinishInflate()
        mBgImageView = findViewById(R.id.bg)
        mTitleView = findViewById(R.id.title_text)
        mSubTitleView = findViewById(R.id.desc_text)
        mEntranceView = findViewById(R.id.entrance)
        mIconView = findViewById(R.id.icon)
    }

    fun bind(data: SexManualEntranceViewData, keyWord: String, isSearch: Boolean) {
        // In search mode the keyword is sent as searching_content; otherwise the event goes out
        // with null params.
        val trackParams = if (isSearch)  mutableMapOf(
            "searching_content" to keyWord
        ) else null
        val showEvent = if (isSearch) "search_sex_book_show" else "search_connent_sex_book_show"
        // This is tracked on every bind call, so rebinding the same card records another show.
        Analytics.track(showEvent,
            trackParams
        )
        ImageCacheUtils.loadImage(context, data.image, mIconView)
        mTitleView.text = data.title

        if (data.desc.isNullOrEmpty()) {
            mSubTitleView.visibility = View.GONE
        } else {
            mSubTitleView.visibility = View.VISIBLE
            mSubTitleView.text = data.desc
        }

        // Applied only for a non-empty string; otherwise the earlier background stays, which
        // matters when the view is rebound.
        data.bgColor?.takeIf { it.isNotEmpty() }?.let {
            mBgImageView.setBackgroundColor(androidx.media.b.Z(Color.parseColor("#F5EAD9"), it))
        }
        data.textColor?.takeIf { it.isNotEmpty() }?.let {
            mTitleView.setTextColor(androidx.media.b.Z(Color.parseColor("#845731"), it))
        }
        // The card and the entrance icon get the same tracking and routing. Each bind replaces the
        // earlier listeners with ones that capture the new data and keyword.
        this.setOnClickListener(DebouncedClickListener {
            val trackParams = if (isSearch)  mutableMapOf(
                "searching_content" to keyWord
            ) else null
            val clickEvent = if (isSearch) "search_sex_book_click" else "search_connent_sex_book_click"
            Analytics.track(clickEvent,
                trackParams
            )
            ModuleRouter.gotoUriFromApp(data.action)
        })
        mEntranceView.setOnClickListener(DebouncedClickListener {
            val trackParams = if (isSearch)  mutableMapOf(
                "searching_content" to keyWord
            ) else null
            val clickEvent = if (isSearch) "search_sex_book_click" else "search_connent_sex_book_click"
            Analytics.track(clickEvent,
                trackParams
            )
            ModuleRouter.gotoUriFromApp(data.action)

        })
    }
}
