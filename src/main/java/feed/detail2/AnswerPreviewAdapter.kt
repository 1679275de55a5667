/*
 * Shows answer previews in a list that loops without end once there are two or more answers. Each
 * row renders the author nick and the answer text with mention and emoji spans.
 */
package feed.detail2

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mention.MentionUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedAnswerListItem
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData

class AnswerPreviewAdapter(  val answers: List<FeedAnswerListItem> ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // With two or more answers the count is Int.MAX_VALUE, so scrolling never reaches an end.
        // With one answer or none it is the real size, so an empty list binds nothing.
        return if (answers.size>1)Int.MAX_VALUE else answers.size
    }
    val users:List<BasicUserNickData>?= null

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as AnswerViewHolder
        // Wraps the position into the list: with 3 answers, position 7 gives 7 % 3 = 1, the second
        // answer.
        val item = answers.get(position % answers.size)
        holder.titleView?.let {
            MentionUtils.addMentionSpans(
                it.context,
                it,
                SpannableString(item.text),
                users,
                arrayListOf()
            )
            it.applyEmojiSpans("${item.nick}: ${item.text}", emptyList())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_home_feed_answer_list_item, parent, false)
        return AnswerViewHolder(view)
    }

    class AnswerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: EmojiTextView? = view.findViewById(com.mnn.R.id.title)
    }
}
