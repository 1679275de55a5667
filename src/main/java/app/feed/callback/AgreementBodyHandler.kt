/*
 * Passes an Agreement's body to onBody only when the agreement is non-null and its body is neither
 * null nor empty. Any other input does nothing.
 */
package app.feed.callback

import com.normelix.gartalor.local.bean.Agreement

internal class AgreementBodyHandler(
    private val onBody: (String?) -> Unit,
) : (Agreement?) -> Unit {

    override fun invoke(data: Agreement?) {
        if (data != null) {
            val body = data.body
            if (body == null || body.isEmpty()) {
                // do nothing
            } else {
                onBody.invoke(data.body)
            }
        }
    }
}
