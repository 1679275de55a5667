/*
 * One click listener serving two screens, chosen by type. With type 0, target is treated as the
 * cover adapter, and the cover at position is reported to its listener. With any other type,
 * target is treated as the topic fragment, and its pager jumps to position.
 */
package app.profile2

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.topic.TopicHotListFragment

internal class ProfileClickListener(private val position: Int, private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // target must match type, or the cast fails with a ClassCastException on click.
            0 -> {
                (target as ProfileCoverAdapter).apply {
                    VdsAgent.lambdaOnClick(v)
                    val cover = covers[position]
                    listener.onCoverSelected(cover)
                }
            }
            else -> {
                (target as TopicHotListFragment).apply {
                    VdsAgent.lambdaOnClick(v)
                    val pager = viewBinding.pager
                    // jump to the page without smooth scrolling
                    pager.setCurrentItem(position, false)
                }
            }
        }
    }
}
