/*
 * Shows a profile editing screen built on FeedBaseActivity. createViewBinding inflates the layout
 * and checks for each required child view, init wires the nickname field, done button, avatar and
 * an ActivityRef helper, and onCreate prepares a temp folder and may adjust the description's
 * margins. After every edit, the nickname watcher enables the done button only when the field is
 * not empty. The ActivityRef made in init stays in insetsHelper until onDestroy releases it.
 */
package com.normelix.gartalor.local.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider
import androidx.media.b
import app.binding3.ContentEditBinding
import app.dimen.UiUtils
import app.dispatch4.CallbackDispatcher
import app.login.LoginViewModel
import analytics.Analytics
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.view.RoundAspectRatioImageView
import com.normelix.gartalor.R
import feed.share.FeedBaseActivity
import androidx.viewbinding.ViewBinding
import java.io.File
import java.io.Serializable
import prefs.ActivityRef

class LoginEditProfileActivity : FeedBaseActivity<ContentEditBinding>(){
    companion object Launcher {
        const val defaultMode = 0
        /**
         * Builds an explicit intent for this activity carrying a null "profile" extra and starts
         * it from the given context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginEditProfileActivity::class.java).apply { 
                putExtra("profile", null as Serializable?) 
            })
        }
    }

    var viewModel: LoginViewModel? = null
    var insetsHelper: ActivityRef? = null
    var statusCode = defaultMode
    /**
     * Set in onCreate to the temp folder under filesDir.
     */
    var tempDir: File? = null
    var keyboardHeight = 0

    // Binds the layout by hand and reports the first required view that is missing.
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_login_edit_profile, null, false)
        // id is advanced just before each lookup, so a failed lookup still names its view; for
        // example, if edit_nick is absent, id holds R.id.edit_nick when control falls through to
        // the throw.
        var id = R.id.avatar_layout
        // avatar_layout, profile_avatar_edit_icon_view, sub_title and title are only checked for
        // presence; they are not passed into ContentEditBinding.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.avatar_layout) != null) {
            id = R.id.desc
            val desc = ViewBindings.findChildViewById<TextView>(view, R.id.desc)
            if (desc != null) {
                id = R.id.edit_nick
                val editNick = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.edit_nick)
                if (editNick != null) {
                    id = R.id.image_profile_avatar
                    val profileAvatar = ViewBindings.findChildViewById<RoundAspectRatioImageView>(view, R.id.image_profile_avatar)
                    if (profileAvatar != null) {
                        id = R.id.profile_avatar_edit_icon_view
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.profile_avatar_edit_icon_view) != null) {
                            id = R.id.progress_Bar
                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_Bar)
                            if (progressBar != null) {
                                id = R.id.sub_title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.sub_title) != null) {
                                    id = R.id.text_done
                                    val textDone = ViewBindings.findChildViewById<TextView>(view, R.id.text_done)
                                    if (textDone != null) {
                                        id = R.id.tips
                                        val tips = ViewBindings.findChildViewById<TextView>(view, R.id.tips)
                                        if (tips != null) {
                                            id = R.id.title
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // root is cast to ConstraintLayout, so a layout with
                                                // another root type fails here with
                                                // ClassCastException instead of the missing view
                                                // error.
                                                return ContentEditBinding(
                                                    view as ConstraintLayout, desc, editNick, profileAvatar,
                                                    progressBar, textDone, tips
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message names the exact
        // missing id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun init() {
        // A ViewModelProvider scoped to this activity returns the same LoginViewModel instance on
        // each get for this owner.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        (viewBinding as ContentEditBinding).editNick.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Reads the field itself rather than editable, and sets enabled state and color
            // together, black for text and black_12 for empty, so the two always match after an
            // edit.
            override fun afterTextChanged(editable: Editable?) {
                val textEnable = !(viewBinding as ContentEditBinding).editNick.text.isNullOrEmpty()
                (viewBinding as ContentEditBinding).textDone.isEnabled = textEnable
                (viewBinding as ContentEditBinding).textDone.setTextColor(
                    getColor(if (textEnable) R.color.black else R.color.black_12)
                )
            }
        })


        (viewBinding as ContentEditBinding).textDone.setOnClickListener(ClickDispatcher(16, this))

        (viewBinding as ContentEditBinding).profileAvatar.setOnClickListener(ViewClickHandler(15, this))

        // Receives the window manager, the decor view and a callback dispatcher built with code 6
        // and this activity; it is kept so onDestroy can release it.
        insetsHelper = ActivityRef(this, windowManager, window?.decorView, CallbackDispatcher(6, this))

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = getColor(R.color.color_primary_bg)
       

        // Reports a page view to Analytics under a fixed page label each time the activity is
        // created.
        Analytics.trackPage("编辑资料")

        // Creates the temp folder under filesDir, with any missing parents, only when it does not
        // exist yet.
        tempDir = File(filesDir, "temp")
        tempDir?.apply {
            if (!exists()) {
                mkdirs()
            }
        }

        // toFloat keeps the division from truncating; a ratio of 9 over 16 = 0.5625 takes the
        // branch, while 1 over 2 = 0.5 leaves desc untouched.
        if (b.R().toFloat() / b.P() >= 0.56) {
            val leftMargin = UiUtils.dpToPx(24)
            val bottomMargin = UiUtils.dpToPx(71)
            // Passes 24dp and 71dp, converted by UiUtils.dpToPx, as the first and last margin
            // values to setMargins2, with zeros between.
            UiUtils.setMargins2((viewBinding as ContentEditBinding).desc, leftMargin, 0, 0, bottomMargin)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()

        // insetsHelper is null if init never ran, and then nothing is released.
        insetsHelper?.release()
    }
}
