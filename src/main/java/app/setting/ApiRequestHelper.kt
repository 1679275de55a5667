/*
 * Starts two API calls through the base view model's launchApiWithCallbacks. Each call pairs a
 * success handler with a failure handler, and both handlers are built from the same onFail.
 */
package app.setting

import app.request.BaseViewModel
import com.normelix.gartalor.local.bean.ProfileSettingBean

class ApiRequestHelper : BaseViewModel() {

    fun fetchData(onFail: () -> Unit, onSuccess: (ProfileSettingBean) -> Unit) {
        launchApiWithCallbacks(
            block = GetProfileSettingAction(null),
            onSuccess = ProfileSettingHandler(onFail, onSuccess),
            onFailure = ApiErrorHandler(onFail)
        )
    }

    fun submitData(onFail: () -> Unit, onSuccess: (Any) -> Unit) {
        // The success result goes through NullOrValueDispatcherB, so a null response calls onFail
        // and any other value reaches onSuccess.
        launchApiWithCallbacks(
            block = LogoutAction2(null),
            onSuccess = NullOrValueDispatcherB(onFail, onSuccess),
            onFailure = ApiErrorLogger2(onFail)
        )
    }
}
