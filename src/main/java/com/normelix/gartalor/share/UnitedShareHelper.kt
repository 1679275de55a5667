/*
 * Gives Lua scripts a showSharePanel call that opens a share dialog over the hosting activity. The
 * script passes a UDMap as its first argument, and its k() result is wrapped in ShareDialogArgs
 * and set as the dialog's callback. The activity comes from the ActivityHolder stored as the Lua
 * globals' Java userdata. The dialog is shown only when that activity is a FragmentActivity.
 */
package com.normelix.gartalor.share

import androidx.fragment.app.FragmentActivity
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.share.view.ShareDialog
import com.talvetra.mls.annotation.LuaBridge
import com.talvetra.mls.annotation.LuaClass
import com.talvetra.mls.annotation.MLN
import com.talvetra.mls.`fun`.ud.UDMap
import holder.ActivityHolder
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaValue
import app.share2.ShareDialogArgs
import app.dimen.UiUtils

//联合分享
@LuaClass
@MLN
open class UnitedShareHelper constructor(@JvmField val globals: Globals) {

    @LuaBridge
    open fun showSharePanel(vararg args: LuaValue) {
        var udMap: UDMap? = null
        if (args.isNotEmpty()) {
            udMap = args[0].toUserdata() as UDMap?
        }

        // With no arguments, or no map in the first one, the call returns without showing
        // anything.
        if(udMap == null) return

        try {
            (this.globals.getJavaUserdata() as ActivityHolder?)?.activity?.let { activity->
                if(activity is FragmentActivity){
                    ShareDialog().let { shareDialog->

                        val shareDialogArgs = ShareDialogArgs(udMap.k())
                        shareDialog.callback = shareDialogArgs
                        val fragmentManager =activity.supportFragmentManager
                        UiUtils.showDialogSafely(shareDialog, fragmentManager, REPORT_DIALOG_TAG)
                    }

                }
            }

        } catch (e: Exception) {
            // Errors thrown while building or showing the dialog are logged here and never reach
            // the Lua caller.
            MDLog.printErrStackTrace("UnitSharedHelper_", e)
        }

    }

    companion object{

        private const val REPORT_DIALOG_TAG = "share_panel"
    }
}
