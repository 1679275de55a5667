/*
 * Runs the avatar capture screen. start() puts only the non-null options into the intent. init()
 * reads them back, builds a front-camera CameraOption and places an AvatarCameraFragment in
 * R.id.container, passing both through its arguments. init also sets closeEnabled, which later
 * decides whether the back key closes the screen.
 */
package com.normelix.gartalor.camera

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.app.main.databinding.ActivityLoginAvatarBinding
import dimen.DensityUtils
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import com.galravan.photonim.imbase.utils.StatusBarUtils
import com.normelix.gartalor.R
import com.talvetra.camera.CameraOption
import java.util.Objects

class AvatarCameraActivity : BaseBindingActivity<ViewBinding>() {
    /**
     * Replaced in init by the param_close extra, which defaults to false, so back is blocked
     * unless the caller passes autoClose = true.
     */
    private var closeEnabled = true
    private var jumpEnabled = true
    private val fragmentTag = "tag_video_fragment"

    companion object {
        /**
         * A null argument leaves its extra out, so the reader's default applies: param_jump
         * becomes true, while param_close and param_close_self become false.
         */
        fun start(
            context: Context,
            goto: String? = null,
            scene: String? = null,
            autoClose: Boolean? = null,
            jump: Boolean? = null,
            closeBySelf: Boolean? = null
        ) {
            val intent = Intent(context, AvatarCameraActivity::class.java)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; only
            // an Application context is checked here.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            goto?.let {
                intent.putExtra("param_goto", it)
            }
            scene?.let {
                intent.putExtra("param_scene", it)
            }
            autoClose?.let {
                intent.putExtra("param_close", it)
            }
            jump?.let {
                intent.putExtra("param_jump", it)
            }
            closeBySelf?.let {
                intent.putExtra("param_close_self", it)
            }
            context.startActivity(intent)
        }
    }

    override fun init() {
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setTextDark(this, true)
        jumpEnabled = intent.getBooleanExtra("param_jump", true)
        closeEnabled = intent.getBooleanExtra("param_close", false)
        // Sizes are converted from dp to pixels, e.g. a 20dp corner radius becomes 60px on a
        // density-3 screen.
        val option = CameraOption.Builder().apply {
            setForceFrontCamera(true)
            setCornerRadius(DensityUtils.dp2px(20f))
            setBorderWidth(DensityUtils.dp2px(10f))
            setBorderColor(Color.WHITE)
        }.build()
        val goto = intent.getStringExtra("param_goto")
        val scene = intent.getStringExtra("param_scene")
        val closeBySelf = intent.getBooleanExtra("param_close_self", false)
        // Extras are copied under the same keys. closeEnabled and jumpEnabled are passed with
        // their defaults already resolved, so the fragment's own getBoolean defaults never apply
        // to them.
        val targetFragment = AvatarCameraFragment().apply {
            arguments = Bundle().apply {
                putParcelable("camera_option", option)
                putString("param_goto", goto)
                putString("param_scene", scene)
                putBoolean("param_close", closeEnabled)
                putBoolean("param_jump", jumpEnabled)
                putBoolean("param_close_self", closeBySelf)
            }
        }
        // replace removes any fragment already in the container, so a repeated init still leaves
        // one camera fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, targetFragment, fragmentTag)
            .commit()
    }

    override fun createViewBinding(): ViewBinding {
        // The layout is inflated without a parent. Its root must be a ConstraintLayout or the cast
        // throws, and that root is passed as both binding arguments.
        val view = layoutInflater.inflate(R.layout.activity_login_avatar, null, false)
        Objects.requireNonNull(view, "rootView")
        val layout = view as ConstraintLayout
        return ActivityLoginAvatarBinding(layout, layout)
    }

    override fun getPageName(): String {
        return "AvatarCameraPage.native"
    }

    /**
     * When closeEnabled is false, the back press is swallowed and the activity stays open.
     */
    override fun onBackPressed() {
        if (closeEnabled) super.onBackPressed()
    }
}
