/*
 * Supplies a dispatcher's interceptor lists through GotoCallback. collectInterceptors gives three
 * filters and getInterceptors gives sixteen handler instances, with several classes appearing more
 * than once under different integer arguments. Every call builds a fresh list, and the clear,
 * fallback and completion callbacks do nothing.
 */
package app.nav

import android.os.Bundle
import app.gotoaction.ApiPostGotoImpl
import app.gotoaction.ChatLoginCardGoto
import app.gotoaction.DraftSplashPreviewGoto
import app.gotoaction.GotoMainTabHandler
import app.gotoaction.GotoPhotoOrSessionAction
import app.gotoaction.GotoSayHiAction
import app.gotoaction.HugGuideSearchGoto
import app.gotoaction.PublishQrWebGoto
import bellanix.GotoCallback
import bellanix.GotoRequest
import route.ExcludeEmptyFilter
import route.GotoJsonParser
import route.GotoKeyFilter

class DispatcherRegistry : GotoCallback {
    /**
     * Does not depend on the request. The filters go into a new list in this fixed order.
     */
    override fun collectInterceptors(gotoDispatcherParam: GotoRequest): ArrayList<*> {
        val list = arrayListOf<Any>()
        list.add(ExcludeEmptyFilter())
        list.add(GotoJsonParser())
        list.add(GotoKeyFilter())
        return list
    }

    override fun clearState() {
    }

    override fun getInterceptors(): ArrayList<*> {
        val list = arrayListOf<Any>()

        // The caller receives the handlers in exactly this order. DraftSplashPreviewGoto,
        // ChatLoginCardGoto and PublishQrWebGoto each appear with 0, 1 and 2.
        // GotoPhotoOrSessionAction and HugGuideSearchGoto each appear with 0 and 1.
        list.add(DraftSplashPreviewGoto(1))
        list.add(ChatLoginCardGoto(1))
        list.add(ChatLoginCardGoto(0))
        list.add(GotoPhotoOrSessionAction(1))
        list.add(ApiPostGotoImpl())
        list.add(PublishQrWebGoto(2))
        list.add(GotoSayHiAction())
        list.add(PublishQrWebGoto(1))
        list.add(GotoPhotoOrSessionAction(0))
        list.add(GotoMainTabHandler())
        list.add(DraftSplashPreviewGoto(2))
        list.add(HugGuideSearchGoto(1))
        list.add(ChatLoginCardGoto(2))
        list.add(HugGuideSearchGoto(0))
        list.add(PublishQrWebGoto(0))
        list.add(DraftSplashPreviewGoto(0))


        return list
    }

    override fun handleFallback(request: GotoRequest) {
    }

    override fun onComplete(params: HashMap<*, *>, bundle: Bundle) {
    }
}
