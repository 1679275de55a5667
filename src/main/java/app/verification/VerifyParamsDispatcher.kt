/*
 * Splits a nullable VerifyParams: a non-null value goes to onSuccess, and null becomes
 * onFail(null), so the failure callback sees no exception.
 */
package app.verification

import com.normelix.gartalor.local.bean.VerifyParams
import com.normelix.gartalor.net.ApiException

/**
 * 根据 VerifyParams 非空与否分发到 onSuccess 或 onFail。
 */
class VerifyParamsDispatcher(
    private val onSuccess: (VerifyParams) -> Unit,
    private val onFail: (ApiException?) -> Unit
) : (VerifyParams?) -> Unit {
    override fun invoke(params: VerifyParams?) {
        if (params != null) onSuccess(params) else onFail(null)
    }
}
