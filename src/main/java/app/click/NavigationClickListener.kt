/*
 * Reports every click to VdsAgent. Only kinds other than 0 and 1 go further: they start
 * TopicListActivity with the boolean extra jumpTopicDetailPage set to true.
 */
package app.click

import android.content.Intent
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.topic.TopicListActivity

class NavigationClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> { VdsAgent.lambdaOnClick(view) }
            1 -> { VdsAgent.lambdaOnClick(view) }
            else -> { VdsAgent.lambdaOnClick(view)
                // A null view throws here, before any activity starts.
                val context = view!!.context
                Intent(context, TopicListActivity::class.java).apply {
                    putExtra("jumpTopicDetailPage", true)
                }.also { context.startActivity(it) } }
        }
    }
}
