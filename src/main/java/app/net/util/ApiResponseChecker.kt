/*
 * Validates a decoded ApiResponse by its errcode. Codes 0 and 200 pass silently, and every other
 * code ends in an ApiException that carries errmsg, errcode and the response's data. Two codes
 * first act through the RouterNavigator service before the throw: 400068 opens a route and 410001
 * clears the routes.
 */
package app.net.util

import app.net.RouterNavigator
import app.router.ServiceLocator
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.net.ApiResponse

object ApiResponseChecker {

    /**
     * 检查响应结果
     */
    fun checkResponse(response: ApiResponse<*>) {
        when (response.errcode) {
            0, 200 -> {
                // 请求成功
            }
            400068 -> {
                ServiceLocator.getService(RouterNavigator::class.java).openUrl("6")
                throw ApiException(
                    response.errmsg,
                    response.errcode,
                    response.onlyGetData()
                )
            }
            410001 -> {
                ServiceLocator.getService(RouterNavigator::class.java).clearRoutes()
                throw ApiException(
                    response.errmsg,
                    response.errcode,
                    response.onlyGetData()
                )
            }
            else -> {
                // Only this branch forwards popUp to the exception.
                throw ApiException(response.errmsg, response.errcode, response.onlyGetData(), response.popUp)
            }
        }
    }
}
