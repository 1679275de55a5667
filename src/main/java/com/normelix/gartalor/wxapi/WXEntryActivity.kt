package com.normelix.gartalor.wxapi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.MainActivity
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import crash.reportError
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler{

    companion object {
        @JvmStatic
        fun postShareFailEvent() {
            val eventBus = DataEvent("SHARE_WX_FAIL", null)
            EventBus.getDefault().post(eventBus)
        }
    }

    @JvmField
    var api: IWXAPI? = null
    @JvmField
    var queryParams: LinkedHashMap<String, String?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = intent
        handleWxIntent(intent)
    }

    fun handleWxIntent(intent: Intent) {
        try {
            // The API object is created and registered only once per activity instance and reused
            // for later intents until onDestroy clears it.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
                api?.registerApp("YOUR_WECHAT_APP_ID")
            }
            api?.handleIntent(intent, this);
        }catch (th: Throwable){
            reportError(th)
        }
    }

    override fun onDestroy() {
        api?.detach()
        api = null
        super.onDestroy()
    }

    @Instrumented
    override fun onNewIntent(intent: Intent) {
        VdsAgent.onNewIntent(this, intent)
        super.onNewIntent(intent)
        handleWxIntent(intent)
    }

    override fun onReq(req: BaseReq?) {
        // Only show-message requests are handled; any other type, or a null request, goes straight
        // to finish().
        if (req?.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            try {
                if (req is ShowMessageFromWX.Req) {
                    val showMessageReq = req
                    val wxMsg = showMessageReq.message
                    val messageExt = wxMsg.messageExt
                    MDLog.i("WXEntryActivity", "messageExt:$messageExt")
                    val translateIntent = Intent(this, MainActivity::class.java)
                    // An exception from here on is logged and answered by starting MainActivity
                    // through TabLauncher.
                    translateIntent.data = Uri.parse(messageExt)
                    dispatchGotoIntent(translateIntent)
                }
            } catch (e: Exception) {
                MDLog.printErrStackTrace("WXEntryActivity", e)
                MainActivity.TabLauncher.startMainActivity(this)
            }
        }
        finish()
    }

    fun dispatchGotoIntent(translateIntent: Intent) {
        if (translateIntent.data != null) {
            val uri = translateIntent.data
            // queryParams is replaced only when the URI has a non-empty host; otherwise it keeps
            // the map from an earlier call, or stays null.
            if (!TextUtils.isEmpty(uri!!.host)) {
                val queryNames = uri.queryParameterNames
                queryParams = LinkedHashMap()
                for (name: String in queryNames) {
                    queryParams!![name] = uri.getQueryParameter(name)
                }
            }
            if (queryParams == null || queryParams!!.isEmpty()) {
                MainActivity.TabLauncher.startMainActivity(this)
            } else {
                var queryName = "hertown://"
                var queryCount = 1
                for (keyStr in queryParams!!.keys) {
                    when (keyStr) {
                        "gotoKey" -> queryName += queryParams!![keyStr]
                        "url" -> queryName += keyStr + "=" + Uri.encode(queryParams!![keyStr])
                        else -> queryName += keyStr + "=" + queryParams!![keyStr]
                    }
                    // gotoKey is followed by ? when other keys exist, and any other key gets &
                    // unless queryCount shows it is the last key by position.
                    queryName = if (keyStr == "gotoKey") {
                        if (queryParams!!.size > 1) {
                            "$queryName?"
                        } else {
                            queryName
                        }
                    } else if (queryCount < queryParams!!.size) {
                        "$queryName&"
                    } else {
                        queryName
                    }
                    queryCount++
                }
                if (queryCount > 1) {
                    // The built string travels in the key_native_goto extra, alongside the
                    // original data URI.
                    translateIntent.putExtra("key_native_goto", queryName)
                    startActivity(translateIntent)
                } else {
                    MainActivity.TabLauncher.startMainActivity(this)
                }
            }
        }
    }

    override fun onResp(baseResp: BaseResp?) {
        if (baseResp == null) {
            postShareFailEvent()
            finish()
            return
        }
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val bundle = Bundle()
                baseResp.toBundle(bundle) //保存数据到bundle
                val eventBus = DataEvent<Any>("SHARE_WX_SUCCESS", "")
                EventBus.getDefault().post(eventBus)
            }
            BaseResp.ErrCode.ERR_SENT_FAILED -> {
                val eventBus = DataEvent<Any?>("SHARE_WX_FAIL", null)
                EventBus.getDefault().post(eventBus)
            }
            // A cancel posts SHARE_WX_CANCEL and then SHARE_WX_FAIL, so failure listeners also
            // fire on cancel.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                val eventBus2 = DataEvent<Any?>("SHARE_WX_CANCEL", null)
                EventBus.getDefault().post(eventBus2)
                postShareFailEvent()
            }
            else -> {
                postShareFailEvent()
            }

        }
        finish()
    }
}
