package app.setting

import android.app.Activity
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal

/**
 * Asks for the device's biometric check (platform prompt, API 28+). [onFallback] runs when the
 * prompt cannot be used, is cancelled with "use password" or fails with an error; [onSuccess] when
 * the check passes.
 */
object BiometricUtils {
    fun showBiometricPrompt(activity: Activity, owner: Activity, onFallback: () -> Unit, onSuccess: () -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            onFallback()
            return
        }
        val executor = owner.mainExecutor
        BiometricPrompt.Builder(activity)
            .setTitle("验证身份")
            .setNegativeButton("使用密码", executor) { _, _ -> onFallback() }
            .build()
            .authenticate(CancellationSignal(), executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) = onSuccess()
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) = onFallback()
            })
    }
}
