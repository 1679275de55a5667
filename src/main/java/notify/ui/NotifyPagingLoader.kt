/*
 * Loads pages of notifications for the logged-in user and the current theme. bindContent continues
 * from the stored position, while handleAction first rewinds to the newest data. Both send the
 * same query map; success goes to PageLoadHandler, which moves the position forward, and failure
 * goes to ApiErrorReporter.
 */
package notify.ui

import api.RelationApi
import app.net.GartalorApi
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.Notify
import clock.TimeUtils
import app.login.UserSession
import app.ui.list.ListItemBinder

class NotifyPagingLoader : ListItemBinder<Notify>() {

	/**
	 * Item offset rather than page number: each full step adds pageSize, giving 0, 20, 40.
	 */
	var pageIndex = 0

	val pageSize = 20
	/**
	 * Milliseconds built from whole seconds, so 1234 s becomes 1234000.
	 */
	var untilTime: Long = TimeUtils.currentSeconds() * 1000
	val userId: String = UserSession.getUserId()
	var theme = "REPLY"


	override fun bindContent(onFail: () -> Unit, onSuccess: (CommonListWrapper<Notify>) -> Unit) {
		performLoad(onFail, onSuccess, false)
	}

	override fun handleAction(onFail: () -> Unit, onSuccess: (CommonListWrapper<Notify>) -> Unit) {
		performLoad(onFail, onSuccess, true)
	}

	/**
	 * reset true restarts from offset 0 with untilTime set to now. reset false keeps the values
	 * left by the last successful page.
	 */
	fun performLoad(onFail: () -> Unit, onSuccess: (CommonListWrapper<Notify>) -> Unit, reset: Boolean) {
		// Refresh rewinds the offset and moves untilTime to now.
		if (reset) {
			// 下拉重新加载第一页
			pageIndex = 0
			untilTime = TimeUtils.currentSeconds() * 1000
		}
		val required = mutableMapOf("index" to pageIndex.toString(),
						"count" to pageSize.toString(),
						"untilTime" to untilTime.toString(),
						"userId" to userId,
						"theme" to theme)

		launchApiWithCallbacks(block = { GartalorApi.createService(RelationApi::class.java).fetchNotifyList(required).execute().body()?.data() },
						onSuccess = PageLoadHandler(this, onSuccess, onFail),
						onFailure = ApiErrorReporter(onFail))
	}
}
