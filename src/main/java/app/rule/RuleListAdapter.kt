/*
 * Displays rule entries in a RecyclerView. Each item shows the rule title, one icon-and-text row
 * per content string and an agreement checkbox. The rules list and onAgreeChanged are set from
 * outside, and whoever sets rules must then call notifyDataSetChanged. A click on the row or on
 * the checkbox copies the checkbox state into the item's agree flag and then calls the holder's
 * callback, which bind takes from onAgreeChanged.
 */
package app.rule

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.dimen.UiUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.RuleConventionDetail
import com.normelix.gartalor.local.rule.HertownRuleListActivity

class RuleListAdapter(activity: HertownRuleListActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null counts as no items. The adapter reads the assigned list directly and keeps no copy of
     * it.
     */
    var rules: List<RuleConventionDetail>? = null
    var onAgreeChanged: (() -> Unit)? = null

    override fun getItemCount(): Int = rules?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RuleViewHolder) {
            val item = rules?.get(position)
            val agreeBox = holder.itemView.findViewById<CheckBox>(R.id.agreement)
            val title = holder.itemView.findViewById<TextView>(R.id.rule_name)
            val ruleContats = holder.itemView.findViewById<LinearLayoutCompat>(R.id.rule_content_ll)
            item?.let {
                title.text = item.title

                // 复用时清除旧的内容行
                ruleContats.removeAllViews()
                // Each content string becomes a horizontal row: a 28dp-tall icon, then 16sp text
                // with an 8dp start margin. Two strings give two rows.
                for (i in it.contents.indices) {
                    val stringItem = it.contents[i]
                    val linContaintView = LinearLayoutCompat(holder.itemView.context)
                    linContaintView.layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)

                    val imageView = ImageView(holder.itemView.context)
                    imageView.layoutParams = LayoutParams(WRAP_CONTENT, UiUtils.dpToPx(28))
                    imageView.setImageResource(R.drawable.icon_rule_item_image)

                    val textView = TextView(holder.itemView.context)
                    val lineTextParams = LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    lineTextParams.marginStart = UiUtils.dpToPx(8)
                    textView.setTextColor(Color.parseColor("#B26D531E"))
                    textView.textSize = 16f
                    textView.text = stringItem

                    linContaintView.addView(imageView)
                    linContaintView.addView(textView, lineTextParams)

                    ruleContats.addView(linContaintView)
                }
            }
            // 点击整行时切换勾选状态
            holder.itemView.setOnClickListener {
                // A row click has to toggle the checkbox itself. A click on the checkbox has
                // already toggled it, so that handler below only copies the state.
                agreeBox.isChecked = !agreeBox.isChecked
                item?.agree = agreeBox.isChecked
                holder.agreeCallback?.invoke()
            }
            agreeBox.setOnClickListener {
                item?.agree = agreeBox.isChecked
                holder.agreeCallback?.invoke()
            }
            // This is set after the listeners, but they read agreeCallback only when clicked, so
            // even the first click sees onAgreeChanged.
            holder.agreeCallback = onAgreeChanged
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RuleViewHolder(parent)
    }

    /**
     * Inflating with a null parent leaves the root without layout params, so init supplies
     * full-width, content-height ones.
     */
    class RuleViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(View.inflate(parent.context, R.layout.item_rule_list, null)) {
        var agreeCallback: (() -> Unit)? = null

        init {
            // 保持测量特性
            itemView.layoutParams = LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )
        }

        /**
         * Equals the default view type 0. Because getItemViewType is not overridden, every item
         * uses RuleViewHolder.
         */
        companion object {
            @JvmField
            val TYPE: Int = 0
        }
    }
}
