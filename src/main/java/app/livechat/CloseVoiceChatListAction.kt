/*
 * A no-argument action that calls FlagHolder.checkFlagAlt, then dismisses the voice chat list
 * dialog it was built with.
 */
package app.livechat

import app.color.FlagHolder
import com.normelix.gartalor.live.livechat.VoiceChatListDialog

class CloseVoiceChatListAction(private val dialog: VoiceChatListDialog) : () -> Unit {
    override fun invoke() {
        FlagHolder.checkFlagAlt()
        dialog.dismiss()
    }
}
