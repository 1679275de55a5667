/*
 * Shows whether teen mode is on, based on the teen_mode_open flag in SpUtils, and sends both the
 * on and the off action to TeenModePwdActivity. onCreate makes the window draw behind a
 * transparent status bar with dark icons, and init shifts the toolbar down by the status bar
 * height and sets the texts from the flag. While the mode is on, the toolbar is hidden and
 * onKeyDown skips the Activity's own key handling. onNewIntent calls init again, so the page is
 * refreshed from the stored flag each time it is brought back with a new intent.
 */
package com.normelix.gartalor.local.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import feed.share.FeedBaseActivity
import app.binding3.ToolBarBinding
import app.color.DebouncedClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import app.ui2.DisplayUtils
import ext.setMargins
import prefs.SpUtils

class TeenModeActivity : FeedBaseActivity<ToolBarBinding>() {

    private var teenModeOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // These window changes come before super.onCreate: layout runs full screen and stable
        // under the status bar, which gets a transparent colour and light-bar styling.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE))
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
    }

    override fun init() {
        // Read again on every init, so this field and the texts follow whatever the password page
        // last stored.
        teenModeOpen = SpUtils.getBoolean("teen_mode_open", false)
        // The content is drawn under the status bar, so the toolbar is pushed down by that bar's
        // height.
        val topMargin = DisplayUtils.getStatusBarHeight(this@TeenModeActivity)
        viewBinding.commonToolBarView.setMargins(top = topMargin)
        // Hidden when teen mode is on; the new visibility is passed to VdsAgent like the other
        // visibility changes.
        viewBinding.commonToolBarView.visibility = if (teenModeOpen) View.GONE else View.VISIBLE
        VdsAgent.onSetViewVisibility(viewBinding.commonToolBarView, viewBinding.commonToolBarView.visibility)
        viewBinding.title.text = if (teenModeOpen) "青少年模式已开启" else "青少年模式未开启"
        viewBinding.teenModeBtn.text = if (teenModeOpen) "关闭青少年模式" else "开启青少年模式"
        viewBinding.teenModeBtn.setOnClickListener(DebouncedClickListener {
            // The password page reads the stored state itself, so the same page serves turning
            // the mode on and off.
            startActivity(Intent(this, TeenModePwdActivity::class.java))
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While teen mode is on, every key returns false without the superclass, which is where
        // Activity handles back, so back does not leave this page; otherwise keys get the normal
        // handling.
        if (teenModeOpen) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @Instrumented
    override fun onNewIntent(intent: Intent?) {
        VdsAgent.onNewIntent(this, intent)
        super.onNewIntent(intent)
        init()
    }

    override fun createViewBinding(): ToolBarBinding {
        // Binds the layout's views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_teen_mode, null, false)
        var id = R.id.common_tool_bar_view
        val bar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
        if (bar != null) {
            id = R.id.content_ll
            // content_ll is only checked for presence; ToolBarBinding is not given it.
            if ((c1_2.F(R.id.content_ll, view) as LinearLayoutCompat?) != null) {
                id = R.id.teen_mode_btn
                val teenModeBtn = c1_2.F(R.id.teen_mode_btn, view) as TextView?
                if (teenModeBtn != null) {
                    id = R.id.title
                    val title = c1_2.F(R.id.title, view) as TextView?
                    if (title != null) {
                        // The inflated root is cast to ConstraintLayout, so the layout's root has
                        // to be of that type.
                        return ToolBarBinding(view as ConstraintLayout, bar, teenModeBtn, title)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val defaultState = 0
    }


}
