package lib.app.main.module.feed.detail.view

import android.content.Intent
import android.view.View
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.statement.StatementActivity

/** "More statements" under a poll: opens the list of polls, led by the one on the detail screen. */
class MoreStatementClickListener(private val pollView: View) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = pollView.context
        val intent = Intent(context, StatementActivity::class.java)
        intent.putExtra("top_id", (context as? FeedDetailActivity)?.feedId ?: "")
        context.startActivity(intent)
    }
}
