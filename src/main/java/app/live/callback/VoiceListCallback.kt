/*
 * Delivers a non-null VoiceSingleList to onSuccess; a null list is reported through onError with a
 * null exception, so onError must accept null.
 */
package app.live.callback

import com.normelix.gartalor.local.bean.VoiceSingleList
import com.normelix.gartalor.net.ApiException

class VoiceListCallback(
    private val onSuccess: (VoiceSingleList) -> Unit,
    private val onError: (ApiException?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as VoiceSingleList?)?.let(onSuccess) ?: onError(null)
    }
}
