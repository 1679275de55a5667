package torletra

import api.QuoteApi
import app.net.GartalorApi
import app.request.BaseViewModel

/**
 * View model of the day sticker contribution screen; the send itself runs as a
 * PublishTorleTraRequest through launchApiWithCallbacks.
 */
class PublishTorleTraViewModel : BaseViewModel() {
    val api: QuoteApi = GartalorApi.createService(QuoteApi::class.java) as QuoteApi
}
