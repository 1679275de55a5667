/*
 * Edits either the profile nickname or the intro, chosen by the "style" extra, where 2 means
 * intro. init reads a ProfileSimpleBean from the intent and closes the screen if it is missing. It
 * then prefills the field, sets the length limit, toolbar texts and counter, and hooks the save
 * button to ViewClickDispatcher and text changes to NicknameTextWatcher. createViewBinding builds
 * EditToolbarBinding by hand. updateCountText draws the "count/limit" label and marks the limit
 * being reached.
 */
package com.normelix.gartalor.local.profile.edit

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.local.common.CommonEditToolBar
import com.normelix.gartalor.local.profile.ProfileViewModel

import feed.share.FeedBaseActivity

import app.profile2.NicknameTextWatcher

import app.binding3.EditToolbarBinding

import app.dispatch.DispatchRunnable

import app.toast.ToastUtil

/**
 * 编辑个人信息
 */
class ProfileEditDetailActivity : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {

    /**
     * Assigned in init before any use; when the extra is missing, init finishes and returns
     * without setting it.
     */
    lateinit var profileSimple : ProfileSimpleBean;

    var viewModel : ProfileViewModel? = null;

    /**
     * Any value other than 2, including the default 1, is treated as nickname editing.
     */
    var style: Int = 1;
    /**
     * 100 for the intro and 24 for the nickname; both the input filter and the counter read it.
     */
    var limitCount: Int = 24;

    /**
     * Copies of the bean fields, with null turned into an empty string.
     */
    var nick: String = "";//空，字符串类型
    var intro: String = "";//空，字符串类型


    override fun init() {
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java);
        style = intent.getIntExtra("style", 1);
        (intent.getSerializableExtra("profileSimple") as ProfileSimpleBean?)?.apply {
            profileSimple = this;
            this@ProfileEditDetailActivity.nick = this.nick ?: "";
            this@ProfileEditDetailActivity.intro = this.intro ?: "";

        } ?: run {
            // Without a bean there is nothing to edit, so the screen closes and return skips the
            // rest of setup.
            finish()
            return
        }

        // Must be set before setFilters and updateCountText below use it.
        limitCount = if (isIntroStyle()) 100 else 24;

        // The intro field shows a hint and is prefilled only when the intro is non-empty, while
        // the nickname field is always set from the bean.
        if (isIntroStyle()) {
            (viewBinding as EditToolbarBinding).profileEditView?.run {
                setHint(R.string.text_holder_intro_empty);
                if (!TextUtils.isEmpty(profileSimple.intro)) {
                    setText(profileSimple.intro);
                }
            }
        } else {
            (viewBinding as EditToolbarBinding).profileEditView?.run {
                setText(profileSimple.nick);
            }
        }
        (viewBinding as EditToolbarBinding).profileEditView?.postDelayed(DispatchRunnable(15, this), 500);
        //移动光标到文字的最后面
        (viewBinding as EditToolbarBinding).profileEditView?.setSelection((viewBinding as EditToolbarBinding).profileEditView?.text?.length ?: 0)
        (viewBinding as EditToolbarBinding).profileEditView?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(limitCount)))
        (viewBinding as EditToolbarBinding).editToolbar?.setTitle(if (isIntroStyle()) "编辑简介" else "修改昵称")
        (viewBinding as EditToolbarBinding).editToolbar?.setTitleRes("七天内可修改${if (isIntroStyle()) "三次简介" else "一次昵称"}");
        (viewBinding as EditToolbarBinding).editToolbar?.setSaveBtnEnable(false)
        // Draws the first counter from the prefilled text; for example, a 5-character nickname
        // shows 5/24.
        updateCountText()

        (viewBinding as EditToolbarBinding).editToolbar?.setSaveBtnClickListener(ViewClickDispatcher(24, this));

        (viewBinding as EditToolbarBinding).profileEditView.apply {
            // The watcher is added after the setText calls above, so prefilling the field does not
            // trigger it.
            addTextChangedListener(NicknameTextWatcher(this@ProfileEditDetailActivity))
        };
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, so the window is available for the color change.
        window?.setNavigationBarColor(getColor(R.color.color_primary_bg))
    }

    /**
     * Looks up each required child in order. id always holds the next expected view, so the
     * exception names the first one missing; for example, if layout_profile_edit_line is absent,
     * the message names it. The root is cast to ConstraintLayout.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_profile_edit_name, null, false)
        var id = R.id.common_tool_bar
        val bar = ViewBindings.findChildViewById<CommonEditToolBar>(view, R.id.common_tool_bar)
        if (bar != null) {
            id = R.id.layout_profile_edit_line
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_profile_edit_line) != null) {
                id = R.id.profile_edit_count_view
                val countView = ViewBindings.findChildViewById<TextView>(view, R.id.profile_edit_count_view)
                if (countView != null) {
                    id = R.id.profile_edit_view
                    val editText = ViewBindings.findChildViewById<EditText>(view, R.id.profile_edit_view)
                    if (editText != null) {
                        return EditToolbarBinding(view as ConstraintLayout, bar, countView, editText)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object{
        const val DEFAULT_VALUE = 0;
    }

    fun isIntroStyle(): Boolean {
        return style == 2;
    }

    /**
     * The counter is gray below the limit. Any count at or above the limit is shown as
     * limit/limit, turned black, with only the first number colored by the span. For example, 24
     * characters with limit 24 give "24/24", where the first two characters are colored.
     */
    @SuppressLint("SetTextI18n")
    fun updateCountText() {//刷新输入文字个数
        val editText = (viewBinding as EditToolbarBinding).profileEditView
        val countLocal = editText?.text?.toString()?.length ?: 0
        var spDetail: CharSequence = "$countLocal/$limitCount";
        (viewBinding as EditToolbarBinding).actionText?.setTextColor(getColor(R.color.black_30))
        if (countLocal >= limitCount) {//限制输入
            val ssb = SpannableString("$limitCount/$limitCount");
            spDetail = ssb;
            ssb.setSpan(
                ForegroundColorSpan(getColor(R.color.color_ff6560)),
                0,
                limitCount.toString().length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            val text: String = if (isIntroStyle()) {
                getString(R.string.toast_edit_intro_limit, limitCount)
            } else {
                getString(R.string.toast_edit_nick_limit, limitCount)
            }
            // The toast is shown on every call while the count is at or above the limit, not only
            // the first time.
            ToastUtil.showToast(0, text);
            (viewBinding as EditToolbarBinding).actionText?.setTextColor(Color.BLACK)
        }
        (viewBinding as EditToolbarBinding).actionText?.text = spDetail;
    }


}
