/*
 * Gathers unrelated callback implementations and static helpers in one class that keeps no state.
 * The throwable consumer and the captcha failure listener both end by calling
 * FlagHolder.checkFlag. The view visitor reports focus. The companion object adds string builders,
 * an arithmetic helper, a logging wrapper and two lookups from small integer codes to names.
 */
package app.client

import android.os.Looper
import android.view.View
import app.proto.CommandCodes
import com.galravan.photon.im.PhotonIMClient
import com.geetest.captcha.GTCaptcha4Client
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.net.ApiException
import com.huawei.hms.support.log.HMSLog
import app.color.FlagHolder
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.util.ViewUtils
import io.reactivex.functions.Consumer

/**
 * The media player's own callbacks that were merged into this class (its analytics event, codec
 * score and extractor factory, on media3's internal types) are not here: media3 keeps them inside
 * itself and nothing in the app makes them.
 */
class ClientCallbacks : PhotonIMClient.PhotonIMSendCallback, GTCaptcha4Client.OnFailureListener, Consumer<Throwable>,
    BasicMessageChannel.Reply<Any>, ViewUtils.ViewVisitor {

    constructor(kind: Int)

    override fun accept(t: Throwable) {
        t.message
        FlagHolder.checkFlag()
    }

    override fun onFailure(s: String) {
        LoginPhoneActivity.Companion
        Looper.getMainLooper() == Looper.myLooper()
        FlagHolder.checkFlag()
    }

    override fun onSent(errCode: Int, errMsg: String, timestamp: Long) {
    }

    override fun reply(reply: Any?) {
    }

    /**
     * View.hasFocus is true when this view holds focus or is an ancestor of the view that does.
     */
    override fun run(view: View): Boolean = view.hasFocus()

    companion object {
        @JvmStatic
        fun _values(): IntArray = CommandCodes.valuesFor(18)

        @JvmStatic
        fun scaledDifference(value: Float, factor: Float, divisor: Float, offset: Float): Float {
            // Multiplication comes before division: value 10, factor 3, divisor 4 and offset 1
            // give 30 / 4 - 1 = 6.5. A zero divisor follows float rules and yields Infinity or NaN
            // rather than throwing.
            return value * factor / divisor - offset
        }

        @JvmStatic
        fun appendListAndChar(builder: StringBuilder, list: List<*>, c: Char): String {
            // The list is appended through its toString, so [a, b] with ';' adds "[a, b];". The
            // returned string also includes whatever the builder already held.
            builder.append(list)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun invokeAndGetErrorCode(action: () -> Unit, e: ApiException): String {
            // The action runs first, so if it throws, no error code is returned.
            action.invoke()
            return e.errorCode.toString()
        }

        @JvmStatic
        fun logInfo(prefix: String, value: Int, tag: String) {
            // Prefix "count=" and value 5 log "count=5" under the given tag.
            HMSLog.i(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String, second: String, third: String) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }

        @JvmStatic
        fun eventName(value: Int): String {
            // Only 1 to 3 have names. Any other value, including 0 and negatives, returns the
            // four-letter string "null", not a Kotlin null.
            if (value == 1) {
                return "RegIdExpired"
            }
            if (value == 2) {
                return "PackageUnregistered"
            }
            if (value == 3) {
                return "Init"
            }
            return "null"
        }

        @JvmStatic
        fun layerTypeName(value: Int): String {
            if (value == 1) {
                return "PRE_COMP"
            }
            if (value == 2) {
                return "SOLID"
            }
            if (value == 3) {
                return "IMAGE"
            }
            if (value == 4) {
                // Code 4 maps to uppercase "NULL", which differs from the lowercase "null"
                // returned for codes outside 1 to 7.
                return "NULL"
            }
            if (value == 5) {
                return "SHAPE"
            }
            if (value == 6) {
                return "TEXT"
            }
            if (value == 7) {
                return "UNKNOWN"
            }
            return "null"
        }
    }
}
