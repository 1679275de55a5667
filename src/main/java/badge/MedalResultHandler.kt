/*
 * Sends a non-null MedalList result to onSuccess; a null result calls onFailure instead.
 */
package badge

import com.normelix.gartalor.local.bean.MedalList

class MedalResultHandler(val onFailure: () -> Unit, val onSuccess: (MedalList) -> Unit) : (MedalList?) -> Unit {
    override fun invoke(result: MedalList?) {
        result?.let {
            onSuccess(result)
        } ?: onFailure()
    }
}
