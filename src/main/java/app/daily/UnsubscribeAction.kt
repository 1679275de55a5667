/*
 * Sends the unsubscribe request through the activity's view model and, once the request returns,
 * posts a click-driven unsubscribed SubEvent.
 */
package app.daily

import app.net.GartalorApi
import api.QuoteApi
import com.normelix.gartalor.daily.DailyQuestionActivity
import com.normelix.gartalor.daily.SubEvent

// 点击取消订阅按钮，发送请求
class UnsubscribeAction(val activity: DailyQuestionActivity) : () -> Unit {

    override fun invoke() {
        activity.apply {
            vm.launchAndPostError {
                GartalorApi.createService(QuoteApi::class.java).subscribeQuote(false)
                // If subscribeQuote throws, this line is not reached and no event is posted.
                vm.subEvent.postValue(SubEvent(true, false))
            }
        }
    }
}
