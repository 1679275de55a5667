/*
 * Routes a nullable IMAllMaiChange result: null runs onEmpty, and any non-null value is passed to
 * onChange.
 */
package app.live.callback

import com.normelix.gartalor.local.bean.IMAllMaiChange

internal class AllMaiChangeDispatcher(
    private val onEmpty: () -> Unit,
    private val onChange: (IMAllMaiChange) -> Unit,
) : (IMAllMaiChange?) -> Unit {
    override fun invoke(result: IMAllMaiChange?) {
        when (result) {
            null -> onEmpty()
            else -> onChange(result)
        }
    }
}
