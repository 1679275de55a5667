/*
 * Shows a password entry screen for the teen-mode setting. init wires the password field, a
 * confirm button and a forgot link onto the inflated layout, and registers a keyboard listener
 * that shifts the layout. The field's text listener keeps the button state and pwd in step with
 * the entry. The forgot link clears both the field and pwd. onCreate prepares an edge-to-edge
 * status bar, and onDestroy releases the keyboard listener.
 */
package com.normelix.gartalor.local.setting

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import feed.share.FeedBaseActivity
import app.color.DebouncedClickListener
import app.guide.DispatchClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.view.MNPasswordEditText
import app.binding3.PasswordBinding
import androidx.viewbinding.ViewBinding
import prefs.ActivityRef
import prefs.SpUtils
import app.ui2.ViewUtils2

// 青少年模式密码页
class TeenModePwdActivity : FeedBaseActivity<PasswordBinding>() {

    /**
     * Last accepted entry. It is set only from inputs of four or more characters and reset to
     * empty by the forgot link.
     */
    var pwd = ""

    private var counter = 0

    /**
     * Cached in init from the "teen_mode_open" preference. The forgot link is shown only when it
     * is true.
     */
    var teenModeOpen = false

    /** The keyboard height last accepted while it was shown (0 before any), in pixels. */
    var keyboardHeight = 0

    var keyboardHelper: ActivityRef? = null

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_teen_mode_pwd, null, false)
        // id of the view that is checked, reported when it is missing
        var id = R.id.btn
        // Each lookup result is cast to a nullable view. A null at any step skips the rest and
        // leaves id naming that view for the error below.
        val btn = c1_2.F(R.id.btn, view) as TextView?
        if (btn != null) {
            id = R.id.et_pwd
            val passwordInput = c1_2.F(R.id.et_pwd, view) as MNPasswordEditText?
            if (passwordInput != null) {
                id = R.id.forget_pwd
                val forgetPwd = c1_2.F(R.id.forget_pwd, view) as TextView?
                if (forgetPwd != null) {
                    id = R.id.title
                    if (c1_2.F(R.id.title, view) as TextView? != null) {
                        // The title is only checked for presence and is not passed into the
                        // binding; the root must be a ConstraintLayout or the cast throws.
                        return PasswordBinding(view as ConstraintLayout, btn, passwordInput, forgetPwd)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {

        viewBinding.rootLayout.minimumHeight= ViewUtils2.getScreenHeight()

        teenModeOpen = SpUtils.getBoolean("teen_mode_open", false)
        viewBinding.forgetPwd.visibility = if (teenModeOpen) View.VISIBLE else View.GONE
        viewBinding.forgetPwd.setOnClickListener(DebouncedClickListener {
            pwd = ""
            viewBinding.passwordInput.setText("")
        })
        viewBinding.btn.setOnClickListener(DebouncedClickListener(DispatchClickListener(5, this)))
        // The confirm takes effect only on a complete 4-digit entry.
        viewBinding.btn.isEnabled = false

        viewBinding.passwordInput.setOnTextChangeListener {
            viewBinding.btn.isEnabled = it != null && it.length >= 4
            // Shorter or null entries leave pwd at its last value of four or more characters:
            // deleting one digit of 1234 keeps pwd as 1234 while the button turns off.
            if(it == null || it.length < 4){
                return@setOnTextChangeListener
            }
            pwd = it
        }

        // Focus is requested in a posted block so it runs after init returns and the field is
        // attached.
        viewBinding.passwordInput.post {
            viewBinding.passwordInput.setFocusable(true);
            viewBinding.passwordInput.setFocusableInTouchMode(true);
            viewBinding.passwordInput.requestFocus()
            viewBinding.passwordInput.requestFocusFromTouch()
        }

        keyboardHelper = ActivityRef(this,this.windowManager,this.window?.decorView, object : ActivityRef.Listener {
            override fun onKeyboardHeightChanged(height: Int, isShowed: Boolean) {
            // When the keyboard is shown, the root gets a top padding of minus half its on-screen
            // y; a y of 120 gives -60, lifting the content. When it is hidden, the padding returns
            // to zero.
            if(isShowed){
                var location = IntArray(2)
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    viewBinding.rootLayout.getLocationOnScreen(location)
                    viewBinding.rootLayout.setPadding(0, -location[1]/2, 0, 0)
                }
            }
            else{
                viewBinding.rootLayout.setPadding(0, 0, 0, 0)
            }
            }
        })


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These window flags are set before super.onCreate, so the transparent, light-icon status
        // bar with content laid out behind it is in place before the base setup runs.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHelper?.release()
    }

}
