package com.normelix.gartalor.live.livemessage.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view of a live message line; the owner tag and emoji reach it as drawable spans in its text.
 * The second argument is the default style attribute (0 for none).
 */
class DrawablePaintTextView(context: Context, defStyleAttr: Int) :
    AppCompatTextView(context, null, defStyleAttr)
