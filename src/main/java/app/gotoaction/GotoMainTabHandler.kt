package app.gotoaction

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.MainActivity
import app.net.GsonUtils
import bellanix.GotoAction
import bellanix.GotoRequest

class GotoMainTabHandler : GotoAction() {
    override fun getKey(): String = "goto_main_tab"

    override fun executeGoto(request: GotoRequest?): Boolean {
        request!!.context?.let {
            val paramsMap = request.params

            val paramMap = paramsMap?.get("param")?.let {
                GsonUtils.fromJson(it, HashMap::class.java)
            }
            val type = paramMap?.get("type")
            MDLog.e("MainTabGotoImpl", "jump type:$type")
            // Only "userCenter" (the me tab, 3) and "listRecommend" (tab 0) open a tab; any other, missing
            // or unparsable type maps to -1 and starts nothing.
            val position = when (type) {
                "userCenter" -> 3
                "listRecommend" -> 0
                else -> -1
            }
            if (position != -1) {
                MainActivity.startMainActivityWithTab(it, position)
            }
        }

        // Returns false whether or not a tab was opened.
        return false
    }

    override fun execute() {}
}
