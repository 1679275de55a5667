/*
 * Implements many small callback interfaces in one class. Only accept reads tag; the other methods
 * do nothing, make one fixed call or return fixed results. As an extractor factory, it ignores
 * every configuration, URI and header and hands out an array holding one new DefaultExtractor per
 * call.
 */
package app.dispatch4

import android.net.Uri
import android.os.Looper
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photonim.imbase.utils.image.IImageLoader
import com.geetest.captcha.GTCaptcha4Client
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import drm.DrmSessionHolder
import app.extractor.Extractor
import app.extractor.ExtractorFactory
import com.idlefish.flutterboost.Messages as BridgeMessages
import logging.LogHelper
import androidx.media3.common.Player as PlayerEvents
import app.dispatch3.ListenerRegistry
import app.publish.PublishManager
import app.extractors.DefaultExtractor
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import source.SampleQueues
import app.parser.ParserOptions
import app.toast.ToastUtil

/**
 * Shared implementation of several stateless listener interfaces; [tag]
 * selects the behaviour where one method serves more than one use. (Its identity transform for a
 * library's processing-stage hook, a class no file holds and nothing in the app installs, is not
 * kept.)
 */
class ListenerAdapter2(val tag: Int) : ListenerRegistry.Callback, androidx.media3.common.util.ListenerSet.Event<Any>, ExtractorFactory,
    PhotonIMClient.PhotonIMSendCallback, GTCaptcha4Client.OnFailureListener,
    TabLayoutMediator.TabConfigurationStrategy, Action, Consumer<Any?>,
    BridgeMessages.FlutterRouterApi.Reply<Any?>, IImageLoader.OnDownloadImageListener {

    /**
     * Configuration calls return this unchanged, so the configured factory keeps producing the
     * same default readers.
     */
    override fun withConfig(factory: ParserOptions.ExtractorConfig): ExtractorFactory {
        return this
    }

    /**
     * Tag 1 releases a DRM pending request, tag 2 releases a slot's sample queue, and tag 11 does
     * nothing. Any other tag expects a Throwable and only logs.
     */
    override fun accept(t: Any?) {
        when (tag) {
            1 -> (t as DrmSessionHolder.PendingRequest).release()
            2 -> (t as SampleQueues.Slot).sampleQueue.release()
            11 -> {}
            else -> {
                (t as Throwable).message
                LogHelper.logInfo()
            }
        }
    }

    fun createDefaultReaders(): Array<Extractor> = arrayOf<Extractor>(DefaultExtractor())

    override fun withFlag(enabled: Boolean): ExtractorFactory {
        return this
    }

    override fun createExtractors(uri: Uri, headers: Map<*, *>?): Array<Extractor> = createDefaultReaders()

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}

    /**
     * As a ListenerSet event, reports a rendered first frame to each player listener it is invoked
     * with.
     */
    override fun invoke(listener: Any) {
        (listener as PlayerEvents.Listener).onRenderedFirstFrame()
    }

    /**
     * Shows the same fixed toast text whatever filePath is, null included.
     */
    override fun onDownload(filePath: String?) {
        ToastUtil.show("保存成功")
    }

    override fun onFailure(t: String?) {
        Looper.getMainLooper() == Looper.myLooper()
        LogHelper.logInfo()
    }

    override fun onSent(code: Int, msg: String?, timestamp: Long) {}

    override fun reply(response: Any?) {}

    /**
     * As the Action entry point, posts publish state 0 regardless of tag.
     */
    override fun run() {
        PublishManager.postPublishState(0)
    }
}
