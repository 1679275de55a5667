/*
 * Applies a loaded page to NotifyPagingLoader. A non-null page moves the offset forward by
 * pageSize only when remain is above zero, copies untilTime into the loader and forwards the page.
 * A null result calls onEmpty.
 */
package notify.ui

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.Notify

internal class PageLoadHandler(
				private val loader: NotifyPagingLoader,
				private val onSuccess: (CommonListWrapper<Notify>) -> Unit,
				private val onEmpty: () -> Unit) : Function1<CommonListWrapper<Notify>?, Unit> {
	override fun invoke(commonList: CommonListWrapper<Notify>?) {
		if (commonList != null) {
			if (commonList.remain > 0) {
				loader.pageIndex += loader.pageSize
			}
			loader.untilTime = commonList.untilTime!!
			onSuccess(commonList)
		} else {
			onEmpty()
		}
	}

}
