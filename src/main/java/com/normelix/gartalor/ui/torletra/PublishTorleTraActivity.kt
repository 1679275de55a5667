/*
 * Screen where the user writes a short text of at most 30 characters. A live counter tracks the
 * length, and the submit control is enabled only while the field holds text. createViewBinding
 * inflates the layout and checks each required view before it builds the binding. init reads the
 * binding's views, so the binding must exist before init runs. init creates the view model, fills
 * the profile label and wires the text watcher and click listeners. onCreate lets the content draw
 * under a transparent status bar and pads the back icon to clear it.
 */
package com.normelix.gartalor.ui.torletra

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.binding3.CheckBoxItemBinding
import app.callbacks.DeferredTask
import app.color.DebouncedClickListener
import app.login.UserSession
import app.ui2.DisplayUtils
import app.dimen.dpToPx
import androidx.core.view.updatePadding
import analytics.Analytics
import com.normelix.gartalor.R
import com.talvetra.momo.android.view.RoundCornerFrameLayout
import torletra.ViewClickListener
import feed.share.FeedBaseActivity
import torletra.PublishTorleTraViewModel

class PublishTorleTraActivity : FeedBaseActivity<CheckBoxItemBinding>() {
    /**
     * Null until init assigns it. ViewModelProvider returns the same instance for this activity
     * across configuration changes.
     */
    var viewModel: PublishTorleTraViewModel? = null

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_publish_day_sticker, null, false)
        // id always holds the view being checked, so a failed lookup throws with the name of the
        // first missing view. For example, a layout without R.id.count throws with count's
        // resource name.
        var id = R.id.agreement
        val box = c1_2.F(R.id.agreement, view) as CheckBox?
        if (box != null) {
            id = R.id.agreement_text
            // agreement_text, ck_ll, logo, sub_title and title only have to exist; they are not
            // passed to the binding.
            if (c1_2.F(R.id.agreement_text, view) as TextView? != null) {
                id = R.id.back_img
                val backImg = c1_2.F(R.id.back_img, view) as AppCompatImageView?
                if (backImg != null) {
                    id = R.id.ck_ll
                    if (c1_2.F(R.id.ck_ll, view) as LinearLayoutCompat? != null) {
                        id = R.id.count
                        val count = c1_2.F(R.id.count, view) as TextView?
                        if (count != null) {
                            id = R.id.edit_content
                            val editContent = c1_2.F(R.id.edit_content, view) as AppCompatEditText?
                            if (editContent != null) {
                                id = R.id.logo
                                if (c1_2.F(R.id.logo, view) as RoundCornerFrameLayout? != null) {
                                    id = R.id.name
                                    val name = c1_2.F(R.id.name, view) as TextView?
                                    if (name != null) {
                                        id = R.id.sub_title
                                        if (c1_2.F(R.id.sub_title, view) as TextView? != null) {
                                            id = R.id.text_done
                                            val textDone = c1_2.F(R.id.text_done, view) as TextView?
                                            if (textDone != null) {
                                                id = R.id.title
                                                if (c1_2.F(R.id.title, view) as TextView? != null) {
                                                    // Only seven views reach the binding, in this order:
                                                    // root, checkbox, back image, count, edit field,
                                                    // name and done text.
                                                    return CheckBoxItemBinding(
                                                        view as ConstraintLayout, box, backImg, count,
                                                        editContent, name, textDone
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
        }
        // Reached only when a lookup gave null. getResourceName returns the full
        // package:type/entry name used in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun init() {
        viewModel = ViewModelProvider(this).get(PublishTorleTraViewModel::class.java)
        viewBinding.labelText.text = "@${UserSession.getProfileName()}"
        viewBinding.nameText.text = "0/30"
        viewBinding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val newStr = s.toString()
                val len = newStr.length
                // Caps the text at 30 chars as String.length counts them, so pasting 35 keeps the
                // first 30. setText runs this watcher again with 30 chars, which then takes the
                // else branch and shows 30/30 again.
                if (len > 30) {
                    val newStr2 = newStr.substring(0, 30)
                    viewBinding.inputEdit.setText(newStr2)
                    // Moves the cursor to the end of the shortened text after setText replaces the
                    // content.
                    viewBinding.inputEdit.setSelection(30)
                    viewBinding.nameText.text = "30/30"
                } else {
                    viewBinding.nameText.text = "${s.toString().length}/30"
                }
                // Reads inputEdit rather than s, so the check sees the text after any truncation
                // above.
                viewBinding.statusText.isEnabled = !TextUtils.isEmpty(viewBinding.inputEdit.text?.toString())
            }
        })
        // Posting to the main looper runs the task after init returns, not inside it.
        Handler(Looper.getMainLooper()).post(DeferredTask(11, this))
        viewBinding.statusText.setOnClickListener(
            DebouncedClickListener(ViewClickListener(2, this))
        )
        // The back icon closes the screen.
        viewBinding.icon.setOnClickListener(
            DebouncedClickListener {
                finish()
            }
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        // LAYOUT_FULLSCREEN below lets content draw behind the status bar. The top padding is the
        // bar height plus 14dp, which keeps the icon below the bar.
        viewBinding.icon.updatePadding(top = statusBarHeight + 14.dpToPx())
        // The transparent statusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is set and FLAG_TRANSLUCENT_STATUS is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        window.navigationBarColor = Color.parseColor("#0F0F0F")
        setStatusBarTheme(true)
        // Fires the analytics event on each onCreate, so it fires again when the activity is
        // recreated.
        Analytics.track("dailywords_submit_show", null)
    }


}
