/*
 * Accepts a nullable `ApiException` and does nothing with it.
 */
package app.publish

import com.normelix.gartalor.net.ApiException

object IgnoreApiExceptionA : (ApiException?) -> Unit {

    override fun invoke(e1: ApiException?) {
    }

}
