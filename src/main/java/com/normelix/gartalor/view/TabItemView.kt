/*
 * Builds one bottom-bar tab from a shared layout: a Lottie icon, a label, badge views, an avatar
 * image and a bubble area. The constructor runs inflate, which reads the label from the
 * MainTabItem attributes and binds the lateinit views, so they are ready once construction ends.
 * tempView is a container whose contents callers can swap through setTmpLayout.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.normelix.gartalor.R

class TabItemView : FrameLayout {
    var tabText : String = ""
    lateinit var itemAnim : LottieAnimationView
    lateinit var itemText : TextView
    lateinit var viewRedText : TextView
    lateinit var viewRedImg : ImageView
    lateinit var itemImage : ImageView
    lateinit var tempView : ViewGroup
    lateinit var bubbleLayout: View
    lateinit var labelGroupView: View
    lateinit var bubbleTempImg: ImageView
    lateinit var redTextLayout: View

    var currentUrl: String = ""

    val tmpLayout: View
    get() = tempView

    /**
     * Inflate the view for this compound view.
     *
     * @param context The context
     * @param attrs The AttributeSet
     */
    private fun inflate(context: Context?, attrs: AttributeSet?) {
        // Without attributes the label stays empty; context is dereferenced only in this branch.
        if (null != attrs) {
            val attrArray: TypedArray = context!!.theme.obtainStyledAttributes(attrs, R.styleable.MainTabItem, 0, 0)
            // Index 0 is the first attribute declared in the MainTabItem styleable.
            val labelText = attrArray.getString(0)
            this.tabText = labelText ?: ""
            attrArray.recycle()
        }
        // Passing this as root attaches the layout to the tab, so view is the tab itself and the
        // lookups below search its new children.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.common_bottombar_tab, this)
        itemAnim = view.findViewById(R.id.iv_tab)
        itemText = view.findViewById(R.id.tab_item_tv_label)
        viewRedText = view.findViewById(R.id.tab_item_tv_badge)
        viewRedImg = view.findViewById(R.id.tabitem_iv_badge)
        itemImage = view.findViewById(R.id.civ_avatar)
        tempView = view.findViewById(R.id.temp_view)
        bubbleLayout = view.findViewById(R.id.fl_bubble_container)
        labelGroupView = view.findViewById(R.id.ll_tab_item_tv_label)
        bubbleTempImg = view.findViewById(R.id.bubble_temp_img)
        itemText.text = this.tabText
    }

    /**
     * Create a tab item from the given attributes.
     *
     * @param context The context
     * @param attrs The attributes
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(context, attrs)
    }

    /**
     * Clears tempView first so it holds one child at a time. The new layout is inflated without a
     * parent, so its root layout params are dropped and tempView's defaults apply.
     */
    fun setTmpLayout(layoutId: Int) {
        tempView.removeAllViews()
        val layout = LayoutInflater.from(context).inflate(layoutId, null)
        tempView.addView(layout)
    }
}
