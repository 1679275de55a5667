// Stand-in for the SVGA animation player's image view (a renderer that no registry serves): a plain
// ImageView that shows whatever drawable it is given; stopping clears the running state and image.
package com.talvetra.svgaplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MomoSVGAImageView extends AppCompatImageView {
    private boolean animating;

    public MomoSVGAImageView(Context context) {
        super(context);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Starts the named animation for loopCount loops (0 or less: endlessly). Nothing is drawn by
     * this stand-in; the view only counts as animating until stopped.
     */
    public void startSVGAAnim(String path, int loopCount) {
        animating = true;
    }

    public void stopAnimCompletely() {
        animating = false;
        setImageDrawable(null);
    }
}
