/*
 * Splits a nullable bean result into two callbacks: a non-null bean goes to onSuccess and null
 * goes to onEmpty, so exactly one of them runs per call.
 */
package torletra

import com.normelix.gartalor.local.bean.TorleTraBean

/**
 * Generic handler for nullable bean responses.
 */
internal class TorleTraBeanHandler(
    private val onEmpty: () -> Unit,
    private val onSuccess: (TorleTraBean) -> Unit
) : (TorleTraBean?) -> Unit {
    override fun invoke(data: TorleTraBean?) {
        if (data != null) {
            onSuccess(data)
        } else {
            onEmpty()
        }
    }
}
