// Stand-in for the SVGA animation player's image view (a renderer that no registry serves): a plain
// ImageView that shows whatever drawable it is given; stopping clears the running state and image.
package com.talvetra.svgaplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;

public class MomoSVGAImageView extends AppCompatImageView {
    private boolean animating;
    private boolean clearsAfterStop = true;

    public MomoSVGAImageView(Context context) {
        super(context);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The image view base takes no style resource; defStyleRes is not used. */
    public MomoSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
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

    /**
     * As startSVGAAnim; the listener hears the start at once and, for a finite loop count, the end
     * on the next frame (nothing is drawn in between). A null listener is allowed.
     */
    public void startSVGAAnimWithListener(String path, int loopCount, SVGAAnimListenerAdapter listener) {
        animating = true;
        if (listener == null) {
            return;
        }
        listener.onStart();
        if (loopCount > 0) {
            post(() -> {
                animating = false;
                listener.onFinished();
            });
        }
    }

    /**
     * Loads the animation and reports the load to the listener on the next frame; it then plays
     * only when autoPlay is set.
     */
    public void loadSVGAAnimWithListener(String url, int loopCount, SVGAAnimListenerAdapter listener, boolean autoPlay) {
        post(() -> {
            if (listener != null) {
                listener.onLoadSuccess();
            }
            if (autoPlay) {
                startSVGAAnimWithListener(url, loopCount, listener);
            }
        });
    }

    /** Plays the animation already loaded again; the view counts as animating until stopped. */
    public void startAnimation() {
        animating = true;
    }

    /** Stops playing; the image is cleared too when clearsAfterStop is set. */
    public void stopAnimation() {
        animating = false;
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
    }

    /** Whether stopping also clears the image (true by default). */
    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void stopAnimCompletely() {
        animating = false;
        setImageDrawable(null);
    }
}
