package app.setting

import app.request.BaseViewModel
import com.normelix.gartalor.local.bean.ProfileSettingBean

class ApiRequestHelper : BaseViewModel() {

    fun fetchData(onFail: () -> Unit, onSuccess: (ProfileSettingBean) -> Unit) {
        launchApiWithCallbacks(
            action = GetProfileSettingAction(null),
            onSuccess = ProfileSettingHandler(onFail, onSuccess),
            onError = ApiErrorHandler(onFail)
        )
    }

    fun submitData(onFail: () -> Unit, onSuccess: (Any) -> Unit) {
        launchApiWithCallbacks(
            action = LogoutAction2(null),
            onSuccess = NullOrValueDispatcherB(onFail, onSuccess),
            onError = ApiErrorLogger2(onFail)
        )
    }
}
