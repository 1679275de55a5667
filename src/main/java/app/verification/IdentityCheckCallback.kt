/*
 * Routes an identity result: non-null data invokes the success callback with the map given at
 * construction, not the result itself; null data invokes the failure callback with a null error.
 */
package app.verification

import com.normelix.gartalor.local.bean.IdentityInfoResult
import com.normelix.gartalor.net.ApiException

class IdentityCheckCallback(
    private val map: HashMap<String, Any>,
    private val successCallback: (HashMap<String, Any>) -> Unit,
    private val failureCallback: (ApiException?) -> Unit
) : (IdentityInfoResult?) -> Unit {
    override fun invoke(data: IdentityInfoResult?) {
        if (data != null) {
            successCallback(map)
        } else {
            failureCallback(null)
        }
    }
}
