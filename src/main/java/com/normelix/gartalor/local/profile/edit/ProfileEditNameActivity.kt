/*
 * Edits either the nickname or the intro of a profile, chosen by the "style" extra and read from a
 * serialized ProfileSimpleBean; without the bean the screen finishes at once. The mode sets a
 * length limit (24 or 100) that an InputFilter enforces, and intro mode also resizes and
 * re-anchors the input. Every text change refreshes the character counter and re-decides whether
 * save is enabled. Save trims the text, stores it in the edited field and passes both nickname and
 * intro to the view model.
 */
package com.normelix.gartalor.local.profile.edit

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.shared.core.databinding.ActivityProfileEditNameBinding
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.shared.core.local.profile.ProfileEditViewModel
import dimen.DensityUtils as DisplayUtils
import app.toast.ToastUtil as ToastUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.ProfileSimpleBean

/**
 *
 * @Description: 个人信息编辑：昵称编辑，简介编辑。
 */
class ProfileEditNameActivity : BaseBindingActivity<ActivityProfileEditNameBinding>() {

    /**
     * isIntroStyle compares only against STYLE_INTRO, so any other "style" value behaves as
     * nickname editing.
     */
    companion object{
        // 昵称编辑
        const val STYLE_NICK = 1
        const val STYLE_INTRO = 2    // 简介编辑，限制字符100字
    }

    private var viewModel: ProfileEditViewModel? = null

    private var editStyle = STYLE_NICK
    private var limitCount = 24
    /**
     * Both values are seeded from the bean. Save overwrites only the field being edited and sends
     * the other one unchanged.
     */
    private var nickname = ""
    private var intro = ""
    private lateinit var profileSimple: ProfileSimpleBean

    override fun createViewBinding(): ActivityProfileEditNameBinding {
        return ActivityProfileEditNameBinding.inflate(layoutInflater)
    }

    override fun init() {
        viewModel = ViewModelProvider(this).get(ProfileEditViewModel::class.java)
        editStyle = intent.getIntExtra("style", STYLE_NICK)
        val simple =
            intent.getSerializableExtra("profileSimple") as ProfileSimpleBean?
        if (simple == null) {
            // finish does not stop init, so the return is what keeps the lateinit profileSimple
            // from being read uninitialized below.
            finish()
            return
        }
        profileSimple = simple
        nickname = profileSimple.nick ?: ""
        intro = profileSimple.intro ?: ""
        limitCount = if (isIntroStyle()) {
            100
        } else {
            24
        }

        // 昵称、简介编辑
        if (isIntroStyle()) {
            viewBinding.profileEditView.apply {
                setHint(R.string.text_holder_intro_empty)
                // An empty intro is not set, so the hint stays visible.
                if (!TextUtils.isEmpty(profileSimple.intro)) {
                    setText(profileSimple.intro)
                }
                viewBinding.profileEditHintView.text = profileSimple.introEditHint
                viewBinding.layoutProfileEditLine.layoutParams?.apply {
                    height = DisplayUtils.dp2px(200)
                }
                gravity = android.view.Gravity.TOP
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = DisplayUtils.dp2px(128)

                        // -1 clears a constraint (ConstraintLayout's UNSET) and 0 means the
                        // parent. The input loses its bottom anchor and has its right edge pinned
                        // to the parent, so it sits at the top at a fixed 128dp height.
                        bottomToBottom = -1
                        rightToRight = 0
                        rightToLeft = -1

                        setMargins(0, DisplayUtils.dp2px(16), 0, 0)
                        this.marginEnd = 0
                    }
                }
            }
        } else {
            viewBinding.profileEditView.apply {
                setSingleLine(true)
                this.maxLines = 1
                setText(profileSimple.nick)
            }
            viewBinding.profileEditHintView.text = profileSimple.nickEditHint
        }
        // The input can never exceed limitCount characters. Extra typing is dropped, and the
        // counter then takes its full branch.
        viewBinding.profileEditView.filters = arrayOf(InputFilter.LengthFilter(limitCount))
        viewBinding.commonToolBar.apply {
            setTitle("编辑" + if (isIntroStyle()) "简介" else "昵称")
            setSaveBtnEnable(false)
        }
        // isLoad=true draws the initial count without the limit toast, even when the existing text
        // is already at the limit.
        updateCountView(true)
        viewBinding.commonToolBar.setSaveBtnClickListener {
            val text = viewBinding.profileEditView.text.toString().trim()
            if (isIntroStyle()) intro = text else nickname = text
            viewModel?.updateProfileSimple(this@ProfileEditNameActivity, profileSimple, nickname, intro)
        }

        // For a nickname, isGraphic requires at least one non-whitespace printable character, so a
        // blank name cannot be saved. The comparison uses the trimmed text: for an original nick
        // "Ann", typing " Ann " keeps save disabled. An intro only has to differ from the
        // original, so clearing it enables save.
        viewBinding.profileEditView.addTextChangedListener {
            updateCountView(false)
            val text = viewBinding.profileEditView.text.toString().trim()
            val nickEnable = if (isIntroStyle()) {
                profileSimple.intro != text
            } else {
                TextUtils.isGraphic(text) && profileSimple.nick != text
            }
            viewBinding.commonToolBar.setSaveBtnEnable(nickEnable)
        }
    }

    fun isIntroStyle(): Boolean {
        return editStyle == STYLE_INTRO
    }

    @SuppressLint("SetTextI18n")
    fun updateCountView(isLoad: Boolean) {

        val editStr = viewBinding.profileEditView.text?.toString()
        val length = editStr?.length ?: 0
        var countStr: CharSequence = "$length/$limitCount"
        viewBinding.profileEditCountView.setTextColor(getColor(R.color.black_30))
        if (length >= limitCount) {
            val spannable = SpannableString("$limitCount/$limitCount")
            countStr = spannable
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6560")),
                0,
                limitCount.toString().length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            if (!isLoad) {
                ToastUtils.show(if (isIntroStyle()) {
                    getString(R.string.toast_edit_intro_limit, limitCount)
                }else {
                    getString(R.string.toast_edit_nick_limit, limitCount)
                }, 0)

            }
            viewBinding.profileEditCountView.setTextColor(Color.BLACK)
        }
        viewBinding.profileEditCountView.text = countStr
    }
}
