/*
 * Opens the banner's action URI through ModuleRouter and logs the banner click; the tapped
 * position is ignored.
 */
package app.feed

import analytics.Analytics
import app.deeplink.ModuleRouter
import com.normelix.gartalor.local.bean.FeedDetailBanner

class BannerActionHandler(private val owner: OperationFeedItem, private val banner: FeedDetailBanner): Function1<Int, Unit> {
    override fun invoke(position: Int) {
        ModuleRouter.gotoUriFromApp(banner.action)
        Analytics.trackBannerClick(banner.id, banner.title)
    }
}
