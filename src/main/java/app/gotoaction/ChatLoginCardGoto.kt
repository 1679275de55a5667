/*
 * Routes three navigation actions chosen by kind. Kind 0 opens a one-to-one chat from JSON fields,
 * kind 1 opens the login dispatch screen, and any other value opens the invitation screen. getKey
 * and executeGoto branch on the same kind, so each instance serves one action only.
 */
package app.gotoaction

import android.content.Context
import android.content.Intent

import com.galravan.photonim.imbase.chat.ChatBaseActivity
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.ui.invitation.NewInvitationActivity

import org.json.JSONObject

import bellanix.GotoAction
import bellanix.GotoRequest

class ChatLoginCardGoto : GotoAction {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Every kind other than 0 and 1 maps to goto_my_card_page; for example, 2 and -1 both do.
     */
    override fun getKey(): String = when (kind) {
        0 -> "goto_single_chat"
        1 -> "Login"
        else -> "goto_my_card_page"
    }

    override fun execute() {
    }

    override fun executeGoto(gotoDispatcherParam: GotoRequest): Boolean {
        val context: Context? = gotoDispatcherParam.context
        // In every branch, an exception while parsing or starting an activity returns false.
        when (kind) {
            0 -> {
                // Without a context the chat branch still returns true, whereas the login and card
                // branches return false.
                if (context != null) {
                    try {
                        // Fields absent from param read as empty strings through optString, so the
                        // chat still opens, for example with an empty targetID. A malformed or
                        // missing param throws, which returns false.
                        var json = JSONObject(gotoDispatcherParam.params.get("param"))
                        var targetID = json.optString("targetID")
                        val name = json.optString("name")
                        val avatarBgUrl = json.optString("avatarBgUrl")
                        val bgColor = json.optString("bgColor")
                        // The fixed 1, null and false arguments are the same for every chat opened
                        // here; only the four JSON fields vary.
                        ChatBaseActivity.startActivity(
                            context,
                            1,
                            targetID,
                            null,
                            name,
                            avatarBgUrl,
                            bgColor,
                            false
                        )
                        return true
                    } catch (e: Exception) {
                        return false
                    }
                }
                return true
            }

            1 -> {
                if (context != null) {
                    try {
                        val intent = Intent(context, LoginDispatchActivity::class.java)
                        context.startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        return false
                    }
                }
                return false
            }

            else -> {
                if (context != null) {
                    try {
                        val flag = NewInvitationActivity.FLAG_NONE
                        val intent = Intent(context, NewInvitationActivity::class.java)
                        context.startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        return false
                    }
                }
                return false
            }
        }
    }
}
