/*
 * Base screen for starting a live broadcast, where subclasses give the button text and content
 * setup and choose which sections appear through three flags. onCreateView inflates the layout,
 * checks that each required view exists, builds the binding, pushes the frame below the status bar
 * and applies the flags. onViewCreated gets the ViewModel, wires the start button and adds a title
 * watcher that enables start only for non-empty text. It then sets the button text and calls
 * setupContent, so subclasses can rely on viewBinding and viewModel there.
 */
package com.normelix.gartalor.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding3.LivePreviewSearchBinding
import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.dimen.UiUtils as DimenUiUtils
import app.live.callback.LiveBase
import app.toast.ToastShower
import app.ui2.DisplayUtils
import app.dimen.UiUtils
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.normelix.gartalor.R
import com.normelix.gartalor.live.view.LiveRoomPreView
import com.normelix.gartalor.ui.search.view.SearchEditTextView

abstract class BaseLiveEnterFragment : Fragment() {

    /**
     * The flags are read only in onCreateView, so subclasses must set them before then, for
     * example in init.
     */
    var showName = false
    var showAvatar = false
    var showPreview = true
    abstract fun getLiveType(): Int
    abstract fun getButtonText(): String
    abstract fun setupContent()
    lateinit var viewModel: LiveBase
    lateinit var viewBinding: LivePreviewSearchBinding
    /**
     * The layout is inflated with no parent, so its root gets no layout params from a container.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate 布局
        val root = inflater.inflate(R.layout.fragment_live_enter_base, null, false)
        // 查找必需的子视图，缺失时抛出异常
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // A null lookup throws missingView's exception naming the id; a view of another type fails
        // the cast.
        val avatarLayout = c1_2.F(R.id.avatar_layout, root) as FrameLayout?
            ?: throw missingView(R.id.avatar_layout)
        val frameLayout = c1_2.F(R.id.frame_layout, root) as FrameLayout?
            ?: throw missingView(R.id.frame_layout)
        val name = c1_2.F(R.id.name, root) as TextView?
            ?: throw missingView(R.id.name)
        val preView = c1_2.F(R.id.preView, root) as LiveRoomPreView?
            ?: throw missingView(R.id.preView)
        val start = c1_2.F(R.id.start, root) as Button?
            ?: throw missingView(R.id.start)
        val title = c1_2.F(R.id.title, root) as SearchEditTextView?
            ?: throw missingView(R.id.title)
        val userAvatar = c1_2.F(R.id.user_avatar, root) as AppCompatImageView?
            ?: throw missingView(R.id.user_avatar)
        // The layout's root must be a ConstraintLayout for this cast to succeed.
        viewBinding = LivePreviewSearchBinding(root as ConstraintLayout, avatarLayout, frameLayout, name,
            preView, start, title, userAvatar)
        val statusBarHeight = DisplayUtils.getStatusBarHeight(viewBinding.root.context)
        // Top margin is 112 dp plus the status bar height.
        UiUtils.setMargins2(viewBinding.frameLayout, top = DimenUiUtils.dpToPx(112) + statusBarHeight)
        viewBinding.preView.visibility = if (showPreview) View.VISIBLE else View.GONE
        viewBinding.avatarLayout.visibility = if (showAvatar) View.VISIBLE else View.GONE
        viewBinding.name.visibility = if (showName) View.VISIBLE else View.GONE
        return viewBinding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ViewModel is scoped to this fragment and is set here, so reading viewModel earlier
        // throws UninitializedPropertyAccessException.
        viewModel = ViewModelProvider(this)[LiveBase::class.java]
        viewBinding.start.setOnClickListener(DebouncedClickListener(ViewClickRouter(7, this)))

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, a: Int, b: Int, c: Int) {}

            override fun onTextChanged(sequence: CharSequence?, a: Int, b: Int, c: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val inputString = editable?.toString() ?: ""


                // Empty text disables start and sets its colour to white at alpha 0x80, about half
                // opacity.
                if (inputString.isEmpty()) {
                    viewBinding.start.isEnabled = false
                    viewBinding.start.setTextColor(Color.parseColor("#80FFFFFF"))
                } else {
                    FlagHolder.checkFlagAlt()

                    // The toast fires only at exactly 25 characters; the field's maxLength enforces
                    // the limit.
                    if (inputString.length == 25)
                        // 达到25个字符时提示用户
                        ToastShower.showSafely("最多支持25个字符")
                    viewBinding.start.isEnabled = true
                    viewBinding.start.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        }

        viewBinding.title.addTextChangedListener(watcher)
        // Setting the text after the watcher is added runs afterTextChanged with empty text, so
        // start begins disabled.
        viewBinding.title.setText("")
        viewBinding.start.text = getButtonText()
        // Runs last, once the binding, ViewModel, listener and button text are all in place.
        setupContent()
    }


}
