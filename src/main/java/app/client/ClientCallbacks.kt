package app.client

import android.net.Uri
import android.os.Looper
import android.view.View
import channel.MessageChannel
import codec.CodecInfo
import wishverify.OppoIdSource
import app.proto.CommandCodes
import com.galravan.photon.im.PhotonIMClient
import com.geetest.captcha.GTCaptcha4Client
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.net.ApiException
import com.huawei.hms.support.log.HMSLog
import events.EventCallback
import app.net.MiitIdSource
import extractor.SourceFactory
import app.color.FlagHolder
import formats.StreamSource
import functions.Function0
import io.flutter.util.ViewUtils
import media.TrackFormat
import mediacore.ListenerHub
import mediacore.Platform
import playback.PlaybackListener
import io.reactivex.functions.Consumer
import text.TextParser

class ClientCallbacks : ListenerHub.Event<PlaybackListener>, OppoIdSource.Scorer<CodecInfo>, SourceFactory,
    PhotonIMClient.PhotonIMSendCallback, GTCaptcha4Client.OnFailureListener, Consumer<Throwable>,
    MessageChannel.Handler.Reply<Any>, ViewUtils.ViewVisitor, EventCallback {

    constructor(kind: Int)

    constructor(eventInfo: PlaybackListener.EventInfo, format: TrackFormat, kind: Int)

    /**
     * The factory is ignored and this instance is returned for chaining.
     */
    override fun withTextParser(factory: TextParser.Factory): SourceFactory = this

    override fun accept(t: Throwable) {
        t.message
        FlagHolder.checkFlag()
    }

    fun createDecoders(): Array<MiitIdSource> {
        return arrayOf<MiitIdSource>(StreamSource())
    }

    override fun withTextTranscoding(enabled: Boolean): SourceFactory = this

    /**
     * The uri and headers are ignored, and each call returns a new one-element array.
     */
    override fun createDecoders(uri: Uri, responseHeaders: Map<String, List<String>>): Array<MiitIdSource> =
        createDecoders()

    // Platform codecs score 1; the raw MTK audio decoder is rejected below API 26.
    override fun score(info: CodecInfo): Int {
        val name = info.name
        // Names with either prefix score 1 and all others 0. For example, "c2.android.aac.decoder"
        // scores 1, while "OMX.MTK.AUDIO.DECODER.RAW" scores -1 on API 25 and 0 on API 26.
        return if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            if (Platform.sdkInt < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
        } else {
            1
        }
    }

    override fun invoke(listener: PlaybackListener) {
        listener.onEvent()
    }

    override fun onFailure(s: String) {
        LoginPhoneActivity.loginState
        Looper.getMainLooper() == Looper.myLooper()
        FlagHolder.checkFlag()
    }

    override fun onSent(errCode: Int, errMsg: String, timestamp: Long) {
    }

    override fun reply(reply: Any?) {
    }

    override fun run(view: View): Boolean = ViewUtils.a(view)

    companion object {
        @JvmStatic
        fun _values(): IntArray = CommandCodes.ordinals(18)

        @JvmStatic
        fun scaledDifference(value: Float, factor: Float, divisor: Float, offset: Float): Float {
            // The multiply happens before the divide. For example, (10, 3, 2, 1) gives 10*3/2-1 =
            // 14. A zero divisor yields Infinity or NaN rather than throwing.
            return value * factor / divisor - offset
        }

        @JvmStatic
        fun appendListAndChar(builder: StringBuilder, list: List<*>, c: Char): String {
            // The builder is mutated, so the returned string includes anything it already held.
            builder.append(list)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun invokeAndGetErrorCode(action: Function0, e: ApiException): String {
            // The action runs first. If it throws, no error code is returned.
            action.invoke()
            return e.errorCode.toString()
        }

        @JvmStatic
        fun logInfo(prefix: String, value: Int, tag: String) {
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
            if (value == 1) {
                return "RegIdExpired"
            }
            if (value == 2) {
                return "PackageUnregistered"
            }
            if (value == 3) {
                return "Init"
            }
            // Values other than 1 to 3 return the four-letter string "null", not a null reference.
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
                // Value 4 maps to the layer name "NULL", which differs in case from the "null"
                // fallback returned below.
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
