/*
 * On an invite code failure, shakes the password field, clears the stored and displayed code, and
 * shows the error message when there is one.
 */
package app.verification

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import app.convert.DispatchTask2
import app.holder.Singleton
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity
import com.normelix.gartalor.net.ApiException

class InviteCodeErrorAction(
    private val activity: VerifyInviteCodeActivity
) : (ApiException?) -> Unit {
    override fun invoke(e: ApiException?) {
        val singleton = Singleton.instanceLazy.value
        activity.viewBinding.run {
            val target = passwordInput
            // Keyframes move the field 20 px right and left twice, then back to 0, over 100 ms.
            ObjectAnimator.ofFloat(
                target,
                "translationX",
                0f,
                20f,
                -20f,
                20f,
                -20f,
                0f
            ).apply {
                duration = 100
            }.run {
                Handler(Looper.getMainLooper()).apply {
                    // The same task is posted on the main looper twice, at 0 ms and at 150 ms,
                    // each time given the animator and the field.
                    postDelayed(
                        DispatchTask2(this@run, 5, singleton, target),
                        0
                    )
                    postDelayed(
                        DispatchTask2(this@run, 5, singleton, target),
                        150
                    )
                }
            }
            
            activity.inviteCode = ""
            passwordInput.setText("")
            
            // A null error or message leaves the error layout unchanged, but the field is still
            // cleared.
            e?.errorMessage?.let {
                errorLayout.visibility = View.VISIBLE
                errorText.text = it
            }
        }
    }
}
