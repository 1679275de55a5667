/*
 * Reads a corner radius from the SurfaceRoundView styleable attribute, defaulting to 0, and only
 * when it is positive clips the surface view to an outline from RoundOutlineProvider. A null
 * context leaves the radius at 0 and no clipping.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import com.ralrarix.mln.kit.wrapper_fundamental.R
import outline.RoundOutlineProvider

class RoundSurfaceView constructor(context: Context?, attrs: AttributeSet?) : SurfaceView(context, attrs, 0, 0) {

    var radius: Float = 0f

    init {
        context?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SurfaceRoundView)
            a?.let {
                radius = a.getDimension(R.styleable.SurfaceRoundView_surface_radius, 0f)
                a.recycle()
            }
        }
        if (radius > 0) {
            outlineProvider = RoundOutlineProvider(this);
            clipToOutline = true;
        }
    }
}
