/*
 * Click on a feed card's media opens either the recommended user's profile or, outside preview
 * mode, the image browser at the first picture.
 */
package app.feed.click

import android.view.View
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView
import com.normelix.gartalor.local.profile.ProfileActivity

internal class FeedMediaClickListener(
    private val isUserAvatar: Boolean,
    private val mediaView: FeedCardMediaView,
    private val isPreview: Boolean
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Avatar clicks never fall through to the image browser, even when no profile opens.
        if (isUserAvatar) {
            if (mediaView.contentData?.recommendUserId.isNullOrBlank()) {
                return
            }
            ProfileActivity.Launcher.start(
                mediaView.context,
                mediaView.contentData?.recommendUserId ?: ""
            )
            return
        }
        if (!isPreview) {
            // Preview mode never opens the browser. A null or empty list skips it.
            mediaView.contentData?.picVOList?.firstOrNull()?.let {
                // Index 0 is used whichever picture was tapped.
                mediaView.openImageBrowser(0)
            }
        }
    }
}
