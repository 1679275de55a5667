package com.normelix.gartalor.local.feed

import android.os.Handler
import android.os.Looper
import app.color.FeedHelper
import com.normelix.gartalor.local.bean.FeedDetailSource

/**
 * Counts the feeds a list stops on as read: start() is called when scrolling comes to rest with
 * the shown feeds in the presenter's pendingItems; if the list stays still for READ_DELAY_MS they
 * are recorded through FeedReadExposeHelper. cancel() (a new scroll) drops the pending record.
 */
class ItemHelper(private val presenter: FeedListPresenter) : Runnable {
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        handler.postDelayed(this, READ_DELAY_MS)
    }

    fun cancel() {
        handler.removeCallbacks(this)
    }

    override fun run() {
        val from = presenter.mView.from ?: ""
        for (item in presenter.pendingItems.toList()) {
            val source = item as? FeedDetailSource ?: continue
            FeedReadExposeHelper.exposeFeed(
                source.userInfo?.userId,
                source.contentData?.id ?: "",
                FeedHelper.getFirstTopicId(source.contentData),
                from
            )
        }
        presenter.pendingItems.clear()
    }

    companion object {
        const val READ_DELAY_MS = 2000L
    }
}
