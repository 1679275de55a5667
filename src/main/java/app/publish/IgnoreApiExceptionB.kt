/*
 * Accepts a nullable `ApiException` and does nothing with it.
 */
package app.publish

import com.normelix.gartalor.net.ApiException

object IgnoreApiExceptionB : (ApiException?) -> Unit {

    override fun invoke(e: ApiException?) {
    }

}
