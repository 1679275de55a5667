/*
 * Lays out a nickname text view next to an optional creator badge image, styled from XML
 * attributes. The constructor inflates the layout, reads font, colour, size and badge dimensions
 * when attributes are present, sizes the badge, registers a NickLayoutListener on the nickname's
 * layout pass and installs a default nickname click handler. bindNickCreator is the usual entry
 * point: it hides the whole row when there is nothing to show and otherwise forwards to the
 * individual setters, which callers may also use one at a time.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R
import androidx.core.content.res.ResourcesCompat
import app.topic.ClickHandler
import app.profile.callback.ProfileClickHandler
import app.dimen.NickLayoutListener
import app.dimen.UiUtils
import ext.loadImage

/**
 * nick 布局 包括昵称和昵称勋章
 */
class NickCreatorWidgetView : LinearLayoutCompat {
    private lateinit var rootView: ConstraintLayout
    lateinit var nickView: TextView
        private set
    lateinit var creatorWidgetView: ImageView
    private var nickClickListener: OnClickListener? = null

    //头像距文字 昵称背景的边距
    var creatorWidgetLeftMargin = 0f

    //昵称图片宽
    var creatorWidgetWidth = 0f

    //昵称图片Height
    var creatorWidgetHeight = 0f

    private var customWidgetWidth = 0

    private var nickTextSize = 0f
    var globalLayoutListener: NickLayoutListener? = null

    // 上一次布局时昵称的高度（NickLayoutListener 用它判断高度是否已稳定）
    var defaultFlag = 0
    @JvmField var userId = ""


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.nick_creator_widget_view, this)
        setClipChildren(false)
        rootView = findViewById<ConstraintLayout>(R.id.root)
        nickView = findViewById<TextView>(R.id.nick)
        creatorWidgetView = findViewById<ImageView>(R.id.creatorWidget)

        // Without attributes none of this block runs, so the badge keeps the layout's own size and
        // the width, height and margin fields stay at 0.
        attrs?.apply {
            val typedArray = getContext().theme.obtainStyledAttributes(this, R.styleable.NickCreatorWidgetView, 0, 0)

            creatorWidgetLeftMargin =  typedArray.getDimension(7,
                UiUtils.dpToPx(6).toFloat())
            //字体
            try {
                // A resource id of -1 means no font attribute was given, so the layout's typeface
                // is kept.
                val fontRes = typedArray.getResourceId(2, -1)

                if (fontRes != -1) {
                    val typeFace = ResourcesCompat.getFont(getContext(), fontRes)
                    nickView.setTypeface(typeFace)
                }

                nickView.setTextColor(typedArray.getColor(3, Color.BLACK))
                // Read before the badge sizes because getDefaultWidgetWidth derives from it; the
                // default is 16sp converted to whole pixels, for example 48px on a density-3
                // screen.
                nickTextSize = typedArray.getDimension(5,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, Resources.getSystem().displayMetrics).toInt().toFloat()
                )


                nickView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nickTextSize)
                nickView.setTypeface(null, typedArray.getInt(6, Typeface.BOLD))
                nickView.setEnabled(typedArray.getBoolean(4, true))
                creatorWidgetWidth = typedArray.getDimension(1, getDefaultWidgetWidth())
                // Height falls back to the same default as width, giving a square badge when
                // neither dimension is set.
                creatorWidgetHeight = typedArray.getDimension(0, getDefaultWidgetWidth())
            } finally {
                // Recycled in finally so the typed array is released even if the font lookup
                // throws.
                typedArray.recycle()
            }
            val layoutParams = creatorWidgetView.layoutParams
            layoutParams.width = creatorWidgetWidth.toInt()
            layoutParams.height = creatorWidgetHeight.toInt()
            creatorWidgetView.layoutParams = layoutParams
            UiUtils.setMargins2(creatorWidgetView, creatorWidgetLeftMargin.toInt(), 0, 0, 0)
        }

        globalLayoutListener = NickLayoutListener(this)
        // The listener is kept in globalLayoutListener so it can still be reached after
        // registration.
        nickView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        //设置默认昵称跳转事件
        if (nickClickListener == null) {
            nickView.setOnClickListener(ClickHandler(16, this))
        }
    }

    private fun getDefaultWidgetWidth(): Float {
        if (nickTextSize > 0) {
            // Example: a 48px nickname gives an 84px badge; when the text size is not positive,
            // 28dp is used.
            return 1.75f * nickTextSize
        }
        return UiUtils.dpToPx(28).toFloat()
    }

    fun getNick(): CharSequence {
        // Returns an empty string instead of null when the text view has no text.
        return nickView.text ?: ""
    }

    /**
     * 自动适用布局填充的设置方法
     */
    fun bindNickCreator(
            nick: String?,
            nickCreatorWidgetUrl: String?,
            nickCreatorWidgetAction: String?,
            userId: String
    ) {
        // Hides the row only when both the nickname and the badge URL are null or empty; either
        // one alone keeps the row visible.
        if ((nick == null || nick.isEmpty()) && (nickCreatorWidgetUrl == null || nickCreatorWidgetUrl.isEmpty())) {
            rootView.visibility = GONE
            return
        }
        rootView.visibility = VISIBLE
        // An empty id keeps the previously stored userId instead of clearing it.
        if (userId.isNotEmpty()) {
            setUserId(userId)
        }
        setNick(nick)
        setNickCreatorWidgetUrl(nickCreatorWidgetUrl)
        setNickCreatorWidgetAction(nickCreatorWidgetAction)
    }

    fun setNick(nick: String?) {
        nickView.text = nick
    }

    fun setNickClickListener(listener: OnClickListener?) {
        // A null listener is ignored, so the current handler stays.
        listener?.let {
            nickClickListener = it
            nickView.setOnClickListener(it)
        }
    }

    fun setNickCreatorWidgetAction(nickCreatorWidgetAction: String?) {
        // Null leaves any earlier badge click handler in place.
        nickCreatorWidgetAction?.let {
            creatorWidgetView.setOnClickListener(ProfileClickHandler(it, 1))
        }
    }

    fun setNickCreatorWidgetUrl(nickCreatorWidgetUrl: String?) {
        // The badge is hidden for a null or empty URL and shown otherwise.
        creatorWidgetView.visibility = if (nickCreatorWidgetUrl.isNullOrEmpty()) GONE else VISIBLE
        nickCreatorWidgetUrl?.let {
            loadImage(nickCreatorWidgetUrl, creatorWidgetView)
        }
    }

    fun setUserId(localId: String?) {
        this.userId = localId ?: ""
    }

}
