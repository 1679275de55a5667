package app.verify

import com.geetest.captcha.GTCaptcha4Client
import com.normelix.gartalor.local.login.LoginPhoneActivity
import app.binding3.CheckBoxEditBinding

/**
 * Passed captcha on the login page: the captcha's answer goes with the phone number to the
 * captcha-checked code request. A failed check sends nothing.
 */
class CaptchaSuccessListener(private val activity: LoginPhoneActivity) :
    GTCaptcha4Client.OnSuccessListener {

    override fun onSuccess(status: Boolean, response: String?) {
        if (status && response != null) {
            val phone = (activity.viewBinding as CheckBoxEditBinding).editPhone.text.toString()
            activity.viewModel?.verifyWithCaptcha(phone, response, "login", true)
        }
    }
}
