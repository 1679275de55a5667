/*
 * Handles taps on a notification item. Mode 0 opens the sender's profile. Any other mode opens the
 * reply composer in AnswerAndCommentActivity, but only after the login and certification checks
 * pass. The composer path restores the draft keyed by the notification's comment id, toggles the
 * input panel and soft keyboard, and records which notification the panel now answers.
 */
package notify.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.color.FlagHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.session.ui.AnswerAndCommentActivity
import app.login.UserSession
import app.net.RouterNavigator
import app.router.ServiceLocator
import app.mention2.CommentDraftStore

internal class NotifyClickListener(val notify: Notify, private val mode: Int) : View.OnClickListener {
	override fun onClick(view : View) {
		when(mode) {
			0 -> {
				VdsAgent.lambdaOnClick(view)
				ProfileActivity.Launcher.start(view.context, notify.userInfo?.userId ?: "" )
			}
			else -> {
				VdsAgent.lambdaOnClick(view)
				// The checks run in order. A logged-out user goes to the login screen, and a
				// logged-in but uncertified user is sent through RouterNavigator.openUrl("2").
				// Only a certified user reaches the composer.
				if (!UserSession.isLoggedIn()) {
					(view.context as AnswerAndCommentActivity).startActivity(Intent(view.context as AnswerAndCommentActivity, LoginDispatchActivity::class.java))
				} else if (!UserSession.isCertified()) {
					ServiceLocator.get(RouterNavigator::class.java).openUrl("2")
				} else if (view.context is AnswerAndCommentActivity) {
					(view.context as AnswerAndCommentActivity).apply {
						notify.commentId
						FlagHolder.checkFlagAlt()
						// Notifications without a comment id all share the empty-string draft key.
						draftKey = notify.commentId ?: ""
						CommentDraftStore.restoreDraft(draftKey, sendCommentPopView)
						// Tapping again while the panel is showing only hides the keyboard. The
						// panel stays open and the hint is left unchanged.
						if (sendCommentPopView?.visibility == View.VISIBLE) {
							hideKeyboard(sendCommentPopView?.input)
						} else {
							sendCommentPopView?.let {
								it.visibility = View.VISIBLE
								VdsAgent.onSetViewVisibility(it, View.VISIBLE)
							}
							sendCommentPopView?.input?.run {
								requestFocus()
								context.getSystemService(Context.INPUT_METHOD_SERVICE).let { it as InputMethodManager }.showSoftInput(this, 0)
							}
							// 显示回复XXX的评论
							if (currentNotify != notify) {
								// The hint is rebuilt only when a different notify is clicked; the
								// sent handlers clear currentNotify to force a rebuild.
								currentNotify = notify
								// With no comment id the default hint is used. Otherwise the hint
								// names the notifying user, or falls back to the friendly-comment
								// string when the name is null.
								if (notify.commentId.isNullOrEmpty()) {
									sendCommentPopView?.resetHint()
								} else {
									sendCommentPopView?.setReplyCommentHint(notify.userInfo?.name ?: getString(R.string.please_comment_friendly))
								}
							}
						}
					}
				}
			}
		}
	}


}
