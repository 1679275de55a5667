/*
 * Takes a loaded page for NotifyListLoader. A null page calls onFailure. Otherwise offset grows by
 * pageSize (for example, 0 to 20) only if remain is above 0, and then onSuccess gets the page.
 */
package app.messages

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.Notify

class NotifyPageSuccessHandler(
    private val loader: NotifyListLoader,
    private val onSuccess: (CommonListWrapper<Notify>) -> Unit,
    private val onFailure: () -> Unit,
) : (CommonListWrapper<Notify>?) -> Unit {
    override fun invoke(result: CommonListWrapper<Notify>?) {
        if (result != null) {
            if (result.remain > 0) {
                loader.offset += loader.pageSize
            }
            onSuccess(result)
            return
        }
        onFailure()
    }
}
