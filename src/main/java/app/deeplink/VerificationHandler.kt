/*
 * Starts the verification screen with type "7" whatever params arrive, without checking login or
 * certification state.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.normelix.gartalor.local.verification.VerificationActivity

/**
 * Unconditionally opens the verification activity with type "7".
 */
class VerificationHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        VerificationActivity.start(activity, "7")
    }
}
