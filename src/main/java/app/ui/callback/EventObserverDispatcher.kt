/*
 * Routes LiveData emissions to different screens according to the type passed in at construction.
 * For type 0, login responses either start a captcha check or forward the payload to
 * sendVerifyCode. For types 1 and 2, topic events choose a pager mode or build the hot-list
 * indicator. Any other type fills the search suggestion adapter. The target is cast on each
 * emission, so a target that does not match its type throws ClassCastException.
 */
package app.ui.callback

import android.graphics.Color
import androidx.lifecycle.Observer
import app.convert.DispatchTask
import app.dimen.dpToPx
import app.dispatch4.ListenerAdapter2
import app.media.MediaCallbacks
import app.topic.TopicCategoryAdapter
import app.topic.indicator.IndicatorPageChangeListener
import app.verify.CaptchaSuccessListener
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.local.bean.TopicCategory
import com.normelix.gartalor.local.bean.TopicEvent
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.topic.TopicFragment
import com.normelix.gartalor.local.topic.TopicHotListFragment
import com.normelix.gartalor.ui.search.bean.SearchAssociateItem
import com.normelix.gartalor.ui.search.fragment.SearchAssociateFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonVerticalNavigator

/**
 * type decides how value and target are cast: 0 is a response event for LoginPhoneActivity, 1 and
 * 2 are topic events for topic fragments, and anything else is a suggestion list for
 * SearchAssociateFragment. A null event throws for types 0 to 2.
 */
class EventObserverDispatcher(private val type: Int, private val target: Any?) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val ev = value as ResponseEvent<*>?
                val login = target as LoginPhoneActivity
                // The error branch takes precedence, so data sent along with an error is ignored.
                // Errors other than 3009 are dropped silently.
                if (ev!!.error != null) {
                    val exception = ev.error
                    // Error 3009 asks for a captcha check before retrying
                    if (exception != null && exception.errorCode == 3009) {
                        // Debug output is off, and a touch outside the captcha dialog cancels it.
                        val config = GTCaptcha4Config.Builder().setDebug(false).setCanceledOnTouchOutside(true).build()
                        val client = GTCaptcha4Client.getClient(login)
                        client.setLogEnable(false)
                        client.init("YOUR_GEETEST_CAPTCHA_ID", config)
                        val successListener = CaptchaSuccessListener(login)
                        val failureListener = ListenerAdapter2(6)
                        val webViewShowListener = MediaCallbacks(7)
                        // All three listeners are attached before verifyWithCaptcha starts the
                        // check. The chained result is kept on the activity as captchaClient.
                        login.captchaClient = client.addOnSuccessListener(successListener)
                            .addOnFailureListener(failureListener)
                            .addOnWebViewShowListener(webViewShowListener)
                            .verifyWithCaptcha()
                    }
                } else if (ev.data != null) {
                    @Suppress("UNCHECKED_CAST")
                    login.sendVerifyCode(ev.data as ApiResponse<Any>)
                }
            }
            1 -> {
                val ev = value as TopicEvent<*>?
                val topic = target as TopicFragment
                // Pager mode 0 needs no error, no null flag, and data that is a List of at least
                // three items. For example, a list of 2 items or data that is not a list falls
                // through to mode 1.
                if (!ev!!.error && !ev.isNull && ev.data != null && ev.data is List<*> && (ev.data as List<*>).size >= 3) {
                    topic.initPager(0, topic.contentView)
                } else {
                    topic.initPager(1, topic.contentView)
                }
            }
            2 -> {
                val ev = value as TopicEvent<*>?
                val hotList = target as TopicHotListFragment
                // The checks run in a fixed order: error first, then the null flag, then the data.
                // Only the last case hides the empty view.
                if (ev!!.error) {
                    hotList.viewBinding.emptyView.showNetError()
                    return
                }
                if (ev.isNull) {
                    hotList.viewBinding.emptyView.showEmpty()
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val list = ev.data as List<TopicCategory>?
                if (list != null) {
                    // Each emission appends to cache, so delivering the same list again adds its
                    // items a second time.
                    hotList.cache.addAll(list)
                    val binding = hotList.viewBinding
                    val magicIndicator = binding.magicIndicator
                    magicIndicator.setBackgroundColor(Color.TRANSPARENT)
                    val navigator = CommonVerticalNavigator(hotList.context)
                    navigator.setBottomPadding(90.dpToPx())
                    navigator.adapter = TopicCategoryAdapter(hotList, list)
                    magicIndicator.setNavigator(navigator)
                    // Page changes are forwarded to the indicator so that its selection follows
                    // swipes.
                    binding.pager.setOnPageChangeListener(IndicatorPageChangeListener(magicIndicator))
                    // Posting to the root view queues the task to run after this callback returns,
                    // once the navigator has been set.
                    binding.root.post(DispatchTask(8, hotList, list))
                }
                hotList.viewBinding.emptyView.hide()
            }
            else -> {
                val associate = target as SearchAssociateFragment
                // The cast is unchecked, so the element types are not verified here. When the
                // adapter is null, both branches do nothing.
                val list = value as List<SearchAssociateItem>?
                if (list == null) {
                    associate.adapter?.setData(arrayListOf())
                } else {
                    associate.adapter?.setData(list)
                }
            }
        }
    }
}
