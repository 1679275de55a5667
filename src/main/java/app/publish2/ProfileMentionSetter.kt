/*
 * Hides the search results and inserts the chosen profile's nick and user id as a mention; null
 * values become empty strings.
 */
package app.publish2

import app.binding3.PublishBinding2
import com.normelix.gartalor.ui.search.bean.Profile

class ProfileMentionSetter(
    private val binding: PublishBinding2,
) : Function1<Profile?, Unit> {
    override fun invoke(profile: Profile?) {
        binding.searchView.setResultVisible(false)
        binding.contentEditor.putSelectedUser(profile?.nick ?: "", profile?.userId ?: "")
    }
}
