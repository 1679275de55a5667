/*
 * Gathers many unrelated media, permission, captcha, tab and upload callbacks into one class, so
 * one instance can serve as any of them. The type field changes behavior in just two places: it
 * picks the explanation text in onExplainReason, and it is passed as the discontinuity reason in
 * invoke. Every other method ignores it. Both extractor factory methods yield an array holding one
 * new Mp3Extractor, and the two builder-style setters return the same instance unchanged.
 */
package app.media

import android.net.Uri
import android.os.Looper
import app.analytics.PlaybackController
import app.color.FlagHolder
import app.media.codec.CodecInfo
import app.media.codec.CodecSelector
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import app.media.extractor.ExtractorTables
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Consumer
import com.permissionx.guolindev.callback.ExplainReasonCallback
import app.player.PlaybackPosition
import com.permissionx.guolindev.request.ExplainScope
import app.selection.ItemSelector
import app.upload.UploadReporter
import app.upload.UploadTask
import com.geetest.captcha.GTCaptcha4Client
import com.google.android.material.tabs.TabLayout
import com.mm.mmfile.IMMFileUploader
import java.io.File
import java.lang.reflect.Constructor

/**
 * 媒体相关 callback 合并类
 */
class MediaCallbacks(@JvmField val type: Int) : Consumer<Any?>, CodecSelector.DecoderFilter,
    ExtractorTables.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Id3Decoder.FramePredicate,
    GTCaptcha4Client.OnWebViewShowListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, ExplainReasonCallback,
    IMMFileUploader, ListenerSet.Event<Any?> {

    constructor(
        type: Int,
        oldPosition: PlaybackPosition?,
        newPosition: PlaybackPosition?,
        eventInfo: PlaybackController.EventInfo?
    ) : this(type)

    /**
     * The given factory is ignored; returning this keeps call chains working.
     */
    override fun setSubtitleParserFactory(factory: SubtitleParser.Factory): ExtractorsFactory = this

    override fun accept(select: Any) {
        (select as ItemSelector.ItemHolder).handle()
    }

    /**
     * Looks up the FLAC library by reflection. It returns the extractor's Int-argument constructor
     * only when isAvailable returns true; false, null or any other result yields null.
     */
    override fun getFlacConstructor(): Constructor<*>? {
        return if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) {
            Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java).getConstructor(Int::class.javaPrimitiveType)
        } else {
            null
        }
    }

    override fun experimentalSetTextTrackTranscodingEnabled(parseDebug: Boolean): ExtractorsFactory = this

    /**
     * The URI and response headers do not affect the result; the call delegates to the no-argument
     * overload.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> = createExtractors()

    /**
     * True when b1, b2 and b3 match one of two fixed triples and either b4 matches that triple's
     * fourth value or b0 is 2. Any other combination returns false.
     */
    override fun evaluate(b0: Int, b1: Int, b2: Int, b3: Int, b4: Int): Boolean = b1 == 67 && b2 == 79 && b3 == 77 && (b4 == 77 || b0 == 2) || b1 == 77 && b2 == 76 && b3 == 76 && (b4 == 84 || b0 == 2)

    /**
     * Type 9 shows one explanation text and every other type shows another; both use the same
     * confirm and cancel labels.
     */
    override fun onExplainReason(scope: ExplainScope, permission: List<String>) {
        when (type) {
            9 -> scope.showRequestReasonDialog(permission,
                "\u4e3a\u4e86\u786e\u4fdd\u662f\u60a8\u672c\u4eba\u7684\u8eab\u4efd\u4fe1\u606f\uff0c\u9632\u6b62\u4fe1\u606f\u76d7\u7528\uff0cLumora \u9700\u8981\u8fdb\u884c\u5b9e\u4eba\u8ba4\u8bc1\u3002",
                "\u786e\u8ba4", "\u53d6\u6d88"
            )
            else -> scope.showRequestReasonDialog(permission,
                "Lumora \u9700\u8981\u60a8\u5f00\u542f\u76f8\u673a\u6743\u9650\uff0c\u4ee5\u4fbf\u4e3a\u60a8\u63d0\u4f9b\u62cd\u6444\u89c6\u9891\u5e76\u53d1\u5e03\u7684\u529f\u80fd",
                "\u786e\u8ba4", "\u53d6\u6d88"
            )
        }
    }

    /**
     * Returns 1 for codec names starting with OMX.google and 0 otherwise. The argument must be a
     * CodecInfo, or the cast throws.
     */
    override fun isSoftwareDecoder(codecName: Any?): Int = if ((codecName as CodecInfo).name.startsWith("OMX.google")) 1 else 0

    /**
     * Each call builds a fresh array with a new extractor, so callers never share an instance.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(Mp3Extractor())

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }

    override fun invoke(player: Any) {
        val player1 = player as PlaybackController
        // The position is reset before the discontinuity is reported, with type passed as its
        // reason.
        player1.resetPosition()
        player1.onPositionDiscontinuity(type)
    }

    override fun onWebViewShow() {
        Looper.getMainLooper() == Looper.myLooper()
        FlagHolder.checkFlag()
    }

    /**
     * Any Exception from the upload is reported and turned into false, so callers see failure as a
     * return value rather than a throw.
     */
    override fun upload(path: File): Boolean {
        return try {
            UploadTask.uploadFile(path)
        } catch (e: Exception) {
            UploadReporter.reportError(e)
            false
        }
    }
}
