package feed.share

import androidx.viewbinding.ViewBinding
import com.normelix.gartalor.local.feed.FeedDetailShareHost

/**
 * Base of the feed and video detail screens: the share host of the long-screen share flow
 * (the screen supplies its current detail and a fresh fetch of it) on a binding screen.
 * The screen's view model is made in initViews, after the content is set and before init runs.
 */
abstract class FeedDetailBase<VB : ViewBinding> : FeedBaseActivity<VB>(), FeedDetailShareHost {

    /** Id of the feed this screen shows. */
    abstract fun currentFeedId(): String

    abstract fun initViewModel()

    override fun initViews() {
        super.initViews()
        initViewModel()
    }
}
