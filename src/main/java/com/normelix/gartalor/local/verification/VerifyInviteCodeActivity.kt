/*
 * Screen where the user types an invite code into a password-style field. init() gets a
 * VerificationViewModel and keeps the next button disabled until the field has text. It copies
 * non-empty input into inviteCode, then focuses the field and shows the keyboard once the field is
 * attached. Button clicks go to a ClickDispatcher built with this activity, and a back press also
 * posts VerifyActivityFinishToLoginEvent on the default EventBus. createViewBinding builds the
 * binding by hand and stops with an exception if any expected child is missing.
 */
package com.normelix.gartalor.local.verification

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider
import feed.share.FeedBaseActivity
import androidx.viewbinding.ViewBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.event.VerifyActivityFinishToLoginEvent
import com.normelix.gartalor.local.view.MNPasswordEditText
import app.binding3.PasswordInputBinding
import org.greenrobot.eventbus.EventBus
import app.verification.VerificationViewModel
import com.galravan.photonim.imbase.chat.ClickDispatcher

class VerifyInviteCodeActivity : FeedBaseActivity<PasswordInputBinding>() {

    /**
     * Created in init(), so it is null before that.
     */
    var viewModel: VerificationViewModel? = null
    var inviteCode = ""
    /**
     * A private constant, so the login event below is posted on every back press.
     */
    private val shouldNotifyLoginOnBack = true

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = getColor(R.color.color_primary_bg)
    }

    override fun init() {
        // ViewModelProvider scopes the view model to this activity, so the same instance is
        // returned across configuration changes.
        viewModel = ViewModelProvider(this).get(VerificationViewModel::class.java)
        (viewBinding as PasswordInputBinding).nextButton.isEnabled = false
        (viewBinding as PasswordInputBinding).nextButton.setTextColor(getColor(R.color.black_30))
        (viewBinding as PasswordInputBinding).passwordInput.setOnTextChangeListener { s ->
            if (s.isNullOrEmpty()) (viewBinding as PasswordInputBinding).nextButton.isEnabled = false
            else {
                (viewBinding as PasswordInputBinding).nextButton.isEnabled = true
                (viewBinding as PasswordInputBinding).nextButton.setTextColor(getColor(R.color.white))
                inviteCode = s.toString()
            }

        }
        (viewBinding as PasswordInputBinding).passwordInput.post {
            (viewBinding as PasswordInputBinding).passwordInput.requestFocus()
        }
        (viewBinding as PasswordInputBinding).passwordInput.post {
            // Both requests are posted to the field's queue, so they run after it is attached and
            // in order: focus first, then the keyboard.
            showKeyboard()
        }
        (viewBinding as PasswordInputBinding).nextButton.setOnClickListener(ClickDispatcher(24, this))

    }

    /**
     * SHOW_IMPLICIT is a non-forced request, so the system may decline to show the keyboard.
     */
    private fun showKeyboard() {
        val input = (viewBinding as PasswordInputBinding).passwordInput
        (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .showSoftInput(input, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * super runs first, so the activity is already finishing when the login event goes out.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (shouldNotifyLoginOnBack) {
            EventBus.getDefault().post(VerifyActivityFinishToLoginEvent())
        }
    }

    /**
     * Inflates without a parent and checks each child in a fixed order. id is updated before each
     * lookup, so the exception names the first missing one. For example, if btn_login and
     * edit_text_layout exist but error_image does not, id is error_image when the chain falls
     * through.
     */
    override fun createViewBinding(): androidx.viewbinding.ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_verify_invite_code, null, false)
        // id of the view currently being looked up, reported if it is missing
        var id = R.id.btn_login
        val button = ViewBindings.findChildViewById<Button>(view, R.id.btn_login)
        if (button != null) {
            id = R.id.edit_text_layout
            val passwordInput = ViewBindings.findChildViewById<MNPasswordEditText>(view, R.id.edit_text_layout)
            if (passwordInput != null) {
                id = R.id.error_image
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.error_image) != null) {
                    id = R.id.error_layout
                    val errorLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.error_layout)
                    if (errorLayout != null) {
                        id = R.id.error_tips
                        val errorTips = ViewBindings.findChildViewById<TextView>(view, R.id.error_tips)
                        if (errorTips != null) {
                            // The root must be a ConstraintLayout. error_image, sub_title and
                            // title are only checked for presence and are not stored in the
                            // binding.
                            val layout = view as ConstraintLayout
                            id = R.id.sub_title
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.sub_title) != null) {
                                id = R.id.title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                                    return PasswordInputBinding(layout, button, passwordInput, errorLayout, errorTips)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
