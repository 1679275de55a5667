package notify.ui

import app.autotrack.util.IdProvider
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.Notify
import click.ServerClock
import app.login.UserSession
import app.ui.list.ListItemBinder

class NotifyPagingLoader : ListItemBinder<Notify>() {

	var pageIndex = 0

	val pageSize = 20
	/**
	 * Milliseconds derived from server seconds, e.g. 1,000 s becomes 1,000,000.
	 */
	var untilTime: Long = ServerClock.currentSeconds() * 1000
	val userId: String = UserSession.getUserId()
	var theme = "REPLY"


	override fun loadMore(onFail: () -> Unit, onSuccess: (CommonListWrapper<Notify>) -> Unit) {
		performLoad(onFail, onSuccess, false)
	}

	override fun refresh(onFail: () -> Unit, onSuccess: (CommonListWrapper<Notify>) -> Unit) {
		performLoad(onFail, onSuccess, true)
	}

	fun performLoad(onFail: () -> Unit, onSuccess: (CommonListWrapper<Notify>) -> Unit, reset: Boolean) {
		// Refresh rewinds only the offset; untilTime keeps the value from the last loaded page.
		if (reset) {
			// 下拉重新加载第一页
			pageIndex = 0
		}
		// Every request value is sent as a string.
		val required = mapOf("index" to pageIndex.toString(),
						"count" to pageSize.toString(),
						"untilTime" to untilTime.toString(),
						"userId" to userId,
						"theme" to theme)

		// On success PageLoadHandler advances pageIndex and untilTime; errors go to
		// ApiErrorReporter with onFail.
		launchApiWithCallbacks(block = { notifyService.getNotify(IdProvider(required)) },
						onSuccess = PageLoadHandler(this, onSuccess, onFail),
						onFailure = ApiErrorReporter(onFail))
	}
}
