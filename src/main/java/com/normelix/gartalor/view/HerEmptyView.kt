/*
 * Builds a reusable state panel that switches among loading, empty, network-error and
 * error-with-reload looks by toggling the visibility of four inflated children and rewriting the
 * message text. Both constructors run initAttributes, which inflates the layout, binds the
 * lateinit children, reads the styled attributes and wires the throttled reload tap, so every
 * other method depends on it having run. updateTheme keeps the icon, reload button, background and
 * default text colour in step with dark or light mode, and a text colour that was set explicitly
 * is kept across theme changes. Reload taps reach onReloadClickListener only after reloadInterval
 * milliseconds have passed since createTime.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.DebouncedClickListener
import com.normelix.gartalor.R

// "空页面"布局
class HerEmptyView : ConstraintLayout {

    companion object{

        /**
         * Sentinel meaning no text colour was chosen; updateTheme applies its theme grey only
         * while emptyTextColor still equals it.
         */
        private const val DEFAULT_STATE = 0x0

    }

    // 刷新时间间隔
    var reloadInterval = 500

    /**
     * Starts blank; initAttributes fills it from the attribute or from the R.string.content_empty
     * resource, and showEmpty reads it.
     */
    private var emptyContentText = ""
    // 自定义空文本，为空时使用默认文案
    var customEmptyText = ""
    private lateinit var emptyTextView :TextView
    private lateinit var emptyImageView :ImageView
    private lateinit var reloadTextView :TextView
    private var netErrorText = ""
    private lateinit var loadingProgressBar : ProgressBar

    private var isDarkTheme = false
    /**
     * Stays zero until the attribute or setEmptyTextColor supplies a colour.
     */
    private var emptyTextColor = 0x0

    /**
     * Timestamp of the last accepted reload tap, seeded with the construction time, so taps within
     * reloadInterval ms of creation are dropped too.
     */
    var createTime = System.currentTimeMillis()

    /** "刷新"点击事件回调 */
    @set:JvmName("assignOnReloadClickListener")
    var onReloadClickListener: (() -> Unit)?= null

    /** The same as assigning onReloadClickListener, for the callers that set it as a listener. */
    fun setOnReloadClickListener(listener: (() -> Unit)?) {
        onReloadClickListener = listener
    }

    /**
     * 展示加载中
     */
    fun showLoading() {
        this.visibility = View.VISIBLE
        reloadTextView.visibility = View.GONE
        emptyTextView.visibility = View.GONE
        emptyImageView.visibility = View.GONE
        loadingProgressBar.visibility = View.VISIBLE
    }

    /**
     * 展示网络错误
     */
    fun showNetError() {
        this.visibility = View.VISIBLE
        reloadTextView.visibility = View.GONE
        emptyTextView.visibility = View.VISIBLE
        emptyImageView.visibility = View.VISIBLE
        loadingProgressBar.visibility = View.GONE
        // Unlike showErrorWithReload, this keeps the reload button hidden; both show the network
        // error string loaded in initAttributes.
        emptyTextView.text = netErrorText
    }

    /**
     * 展示网络错误，并显示刷新按钮
     */
    fun showErrorWithReload() {
        this.visibility = View.VISIBLE
        reloadTextView.visibility = View.VISIBLE
        emptyTextView.visibility = View.VISIBLE
        emptyImageView.visibility = View.VISIBLE
        loadingProgressBar.visibility = View.GONE
        emptyTextView.text = netErrorText
    }

    /**
     * 展示错误信息，并显示刷新按钮
     */
    fun showError(msg: String) {
        // Reuses the reload layout, then replaces its network error string with msg.
        showErrorWithReload()
        emptyTextView.text = msg
    }

    /**
     * 加载结束，隐藏加载中
     */
    fun finishLoading() {
        // Only hides the spinner; the other children keep whatever visibility the previous show
        // call gave them.
        loadingProgressBar.visibility = View.GONE
    }

    /**
     * 展示为空
     */
    fun showEmpty() {
        this.visibility = View.VISIBLE
        reloadTextView.visibility = View.GONE
        emptyTextView.visibility = View.VISIBLE
        emptyImageView.visibility = View.VISIBLE
        loadingProgressBar.visibility = View.GONE
        //使用默认文案
        if(customEmptyText.isNullOrBlank()){
            // Blank custom text falls back to emptyContentText, which holds the attribute text or
            // R.string.content_empty once init has finished.
            emptyTextView.text = emptyContentText
        }else {
            // 如果自定义空文本存在。使用自定义的，否则使用默认的
            emptyTextView.text = customEmptyText
        }
    }

    /**
     * 隐藏
     */
    fun hide() {
        this.visibility = View.GONE
    }

    /**
     * 设置刷新Text
     */
    fun setReloadText(text: String) {
        reloadTextView.text = text
    }

    /**
     * Empty 文本颜色
     */
    fun setEmptyTextColor(color: Int) {
        // Stored as well as applied, so a later updateTheme sees a non-default colour and leaves
        // the text colour alone.
        emptyTextColor = color
        emptyTextView.setTextColor(color)
    }

    /**
     * 刷新是否可见
     */
    fun setReloadTextVisible(visible: Boolean) {
        reloadTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Empty 图片
     */
    fun setEmptyImageResource(resId: Int) {
        emptyImageView.setImageResource(resId)
    }
    /**
     * Empty Text
     */
    fun setEmptyText(text: String) {
        emptyTextView.text = text
    }

    fun setEmptyText(text: Int) {
        // Takes a string resource id, not literal text.
        emptyTextView.setText(text)
    }

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Values are read by position in R.styleable.HerEmptyView, so indices 0, 1 and 2 must stay
        // aligned with that array's order.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HerEmptyView, 0, 0)
        isDarkTheme = typedArray.getBoolean(0, false)
        emptyContentText = typedArray.getString(1) ?: emptyContentText
        emptyTextColor = typedArray.getColor(2, DEFAULT_STATE)

        typedArray.recycle()

        // Inflation and the findViewById calls must come before any view access below; each
        // lateinit field is usable only after this point.
        inflate(context, R.layout.view_empty, this)
        loadingProgressBar = findViewById(R.id.progress_Bar)
        emptyTextView  = findViewById(R.id.text_empty)
        emptyImageView = findViewById(R.id.image_empty)
        reloadTextView = findViewById(R.id.tv_error_reload)

        // Only the attribute text is shown at this point; the default resource string is resolved
        // further down and reaches the screen through showEmpty.
        emptyTextView.text = emptyContentText
        emptyTextView.setTextColor(emptyTextColor)
        // Applies the theme read from the attributes with no transparency override, so a dark view
        // gets the dark background fill.
        updateTheme(isDarkTheme, false)

        reloadTextView.setOnClickListener(DebouncedClickListener {
            // 两次刷新间隔不足 reloadInterval 时忽略点击
            val now = System.currentTimeMillis()
            // Example: created at t=1000, a tap at 1300 is ignored (300 < 500); a tap at 1600
            // passes, moves createTime to 1600, and the next tap must wait until 2100.
            if (now - createTime >= reloadInterval) {
                createTime = now
                onReloadClickListener?.invoke()
            }
        })

        // Falls back to the default text only when the attribute gave none.
        emptyContentText = emptyContentText.ifEmpty { context.getString(R.string.content_empty) }
        // Loaded once here, so showNetError and showErrorWithReload both show this resource
        // string.
        netErrorText = context.getString(R.string.net_gardanex)
    }

    /**
     * 更新空文本
     */
    fun updateEmptyText(curText: String){
        // Writes the text directly and leaves customEmptyText as it is, so the next showEmpty can
        // overwrite it.
        emptyTextView.text = curText
    }

    /**
     * 更新空状态样式
     */
    fun updateTheme(isDarkTheme: Boolean, showTransparent: Boolean) {
        this.isDarkTheme = isDarkTheme
        emptyImageView.setImageResource(
            if (isDarkTheme) R.drawable.ic_list_empty_dark else R.drawable.ic_list_empty_new
        )
        // Text colour follows the theme only when no explicit colour has been set.
        if(emptyTextColor == DEFAULT_STATE){
            emptyTextView.setTextColor(
                context.getColor(
                if (isDarkTheme)
                    R.color.white_50
                else
                    R.color.black_50
            ))
        }
        val resource = if (isDarkTheme) R.drawable.bg_106dp_corner_2dp_black10_border else R.drawable.bg_empty_reload
        reloadTextView.background = resources.getDrawable(resource, null)
        reloadTextView.setTextColor(
            if (isDarkTheme) Color.WHITE else context.getColor(R.color.black_80)
        )

        // showTransparent takes precedence over dark mode; the light theme is transparent either
        // way, so only dark mode without showTransparent gets the solid color_232323 fill.
        this.setBackgroundColor(when {
            showTransparent -> {
                resources.getColor(R.color.transparent, null)
            }
            isDarkTheme -> {
                resources.getColor(R.color.color_232323, null)
            }
            else -> {
                resources.getColor(R.color.transparent, null)
            }
        })
        // The spinner tint is changed only for dark mode; the light branch leaves it as it is.
        if (isDarkTheme) {
            loadingProgressBar.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }
}
