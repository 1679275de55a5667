package com.normelix.gartalor.local.verification

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import feed.share.FeedBaseActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.local.event.VerifyActivityFinishToLoginEvent
import com.normelix.gartalor.local.view.MNPasswordEditText
import app.binding3.PasswordInputBinding
import org.greenrobot.eventbus.EventBus
import app.verification.VerificationViewModel

/**
 * Screen where the user types an invite code and submits it through VerificationViewModel. The
 * Next button stays disabled until the input holds text.
 */
class VerifyInviteCodeActivity : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {

    private var viewModel: VerificationViewModel? = null
    private var inviteCode = ""
    private val shouldNotifyLoginOnBack = true

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = getColor(R.color.color_primary_bg)
    }

    override fun init() {
        viewModel = ViewModelProvider(this).get(VerificationViewModel::class.java)
        (viewBinding as PasswordInputBinding).nextButton.isEnabled = false
        (viewBinding as PasswordInputBinding).nextButton.setTextColor(getColor(R.color.black_30))
        (viewBinding as PasswordInputBinding).passwordInput.setOnTextChangeListener { s, start, before, count ->
            if (s.isNullOrEmpty()) (viewBinding as PasswordInputBinding).nextButton.isEnabled = false
            else {
                (viewBinding as PasswordInputBinding).nextButton.isEnabled = true
                (viewBinding as PasswordInputBinding).nextButton.setTextColor(getColor(R.color.white))
                // inviteCode is only updated for non-empty text. After the field is cleared it
                // still holds the last typed code, but the button is disabled so that code cannot
                // be sent.
                inviteCode = s.toString()
            }

        }
        (viewBinding as PasswordInputBinding).passwordInput.post {
            (viewBinding as PasswordInputBinding).passwordInput.requestFocus()
        }
        (viewBinding as PasswordInputBinding).passwordInput.post {
            // Both blocks are posted to the same view's queue and run in order, so focus is
            // requested before the keyboard is shown.
            showKeyboard()
        }
        (viewBinding as PasswordInputBinding).nextButton.setOnClickListener {
            // Sends the last non-empty text seen by the change listener.
            viewModel?.verifyInviteCode(inviteCode)
        }

    }

    /**
     * The activity is finished by super first. The login event is then posted because
     * shouldNotifyLoginOnBack is fixed to true.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (shouldNotifyLoginOnBack) {
            EventBus.getDefault().post(VerifyActivityFinishToLoginEvent())
        }
    }

    /**
     * Each required view is looked up in turn, and id is advanced before every lookup, so a
     * failure names the view that was missing. error_image, sub_title and title must exist but are
     * not kept in the binding.
     */
    override fun createViewBinding(): androidx.viewbinding.ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_verify_invite_code, null, false)
        // id of the view currently being looked up, reported if it is missing
        var id = R.id.btn_login
        val button = c1_2.F<Button>(R.id.btn_login, view)
        if (button != null) {
            id = R.id.edit_text_layout
            val passwordInput = c1_2.F<MNPasswordEditText>(R.id.edit_text_layout, view)
            if (passwordInput != null) {
                id = R.id.error_image
                if (c1_2.F<ImageView>(R.id.error_image, view) != null) {
                    id = R.id.error_layout
                    val errorLayout = c1_2.F<LinearLayoutCompat>(R.id.error_layout, view)
                    if (errorLayout != null) {
                        id = R.id.error_tips
                        val errorTips = c1_2.F<TextView>(R.id.error_tips, view)
                        if (errorTips != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            val layout = view as ConstraintLayout
                            id = R.id.sub_title
                            if (c1_2.F<TextView>(R.id.sub_title, view) != null) {
                                id = R.id.title
                                if (c1_2.F<TextView>(R.id.title, view) != null) {
                                    return PasswordInputBinding(layout, button, passwordInput, errorLayout, errorTips)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
