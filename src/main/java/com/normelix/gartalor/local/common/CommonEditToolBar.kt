/*
 * Custom toolbar view for edit screens. It inflates its own layout, caches the title, description
 * and save views, and hands back-image clicks to a ViewClickDispatcher built with this view.
 * Callers then set the text, the save listener and the save enabled state through the setters.
 */
package com.normelix.gartalor.local.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.R

class CommonEditToolBar(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs ) {
    private val titleView: TextView
    private val descView: TextView
    private  val saveButton:TextView
    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * The fields are assigned after inflate because findViewById only finds views once the layout
     * is inflated into this view. The layout must contain all four ids.
     */
    init {
        inflate(context, R.layout.view_common_edit_tool_bar, this)
        titleView = findViewById(R.id.text_common_title)
        descView = findViewById(R.id.text_common_desc)
        saveButton = findViewById(R.id.text_common_save)
        findViewById<ImageView>(R.id.image_common_back)
            .setOnClickListener(ViewClickDispatcher(ZERO_VALUE+13, this))
    }

    /**
     * 保存按钮点击事件
     */
    fun setSaveBtnClickListener(listener: View.OnClickListener) {
        saveButton.setOnClickListener(listener)
    }

    /**
     * 保存按钮按钮是否可用
     */
    fun setSaveBtnEnable(enable:Boolean) {
        saveButton.isEnabled = enable
    }

    /**
     * 修改标题
     */
    fun setTitle(title: String) {
        titleView.text =title
    }

    /**
     * 修改标题描述文字
     */
    fun setTitleRes(titleRes: String) {
        // Writes to the description view, not the title view.
        descView.text = titleRes
    }


}
