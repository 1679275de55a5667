// Stand-in for the SVGA player's recyclable image view (a renderer that no registry serves): the same
// plain image view as MomoSVGAImageView, for the layouts and lists that name this variant.
package com.talvetra.svgaplayer.view;

import android.content.Context;
import android.util.AttributeSet;

public class MomoSVGARVImageView extends MomoSVGAImageView {

    public MomoSVGARVImageView(Context context) {
        super(context);
    }

    public MomoSVGARVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
