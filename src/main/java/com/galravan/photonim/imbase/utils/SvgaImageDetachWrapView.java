/*
 * An SVGA image view that can start its animation on its own once it is attached and visible along
 * its whole ancestor chain. A global-layout listener added on attach starts playback after layouts
 * when auto-play is on and the view is not flagged invisible. Visibility changes stop playback or
 * start it again. Detach removes the listener, sets the invisible flag and swaps in a static
 * drawable.
 */
package com.galravan.photonim.imbase.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravan.photonim.imbase.R;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

import java.net.MalformedURLException;

public class SvgaImageDetachWrapView extends MomoSVGAImageView {
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Set on attach and cleared on detach. isShown reads it when the parent chain ends in null.
     */
    private boolean mIsAttachedToWindow;
    /**
     * Set on detach or on any non-VISIBLE change, and cleared only by a VISIBLE change while
     * shown. After a re-attach, layouts alone therefore don't start playback.
     */
    private boolean isInvisible;
    private boolean autoPlayWhenVisible;

    public SvgaImageDetachWrapView(Context mContext) throws MalformedURLException {
        super(mContext, null);
        init(mContext, null);
    }

    private void init(Context context, @Nullable AttributeSet attrs)  {
        // do nothing.
    }

    public SvgaImageDetachWrapView(Context mContext, AttributeSet attrs) throws MalformedURLException {
        super(mContext, attrs, 0);
        init(mContext, attrs);
    }

    public SvgaImageDetachWrapView(Context mContext, AttributeSet attrs, int defStyleAttr) throws MalformedURLException {
        super(mContext, attrs, defStyleAttr, 0);
        init(mContext, attrs);
    }

    public SvgaImageDetachWrapView(Context mContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) throws MalformedURLException {
        super(mContext, attrs, defStyleAttr, defStyleRes);
        init(mContext, attrs);
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGloabelLayoutListner() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isInvisible) {
                    return;
                }
                // Global layout fires after every layout pass, so playback can start once the view
                // is laid out.
                if (isAutoPlayWhenVisible()) {
                    startAnimation();
                }
            }
        };
    }

    private boolean isAutoPlayWhenVisible() {
        // Skipping while already animating keeps repeated layouts from restarting playback.
        return autoPlayWhenVisible && !isAnimating();
    }

    @Override
    public boolean isShown() {
        View current = this;
        do {
            // Any ancestor that is INVISIBLE or GONE hides the view.
            if ((current.getVisibility() != VISIBLE)) {
                return false;
            }
            ViewParent parent = current.getParent();
            if (parent == null) {
                // A detached chain counts as shown only while the attachment flag is set.
                return mIsAttachedToWindow;
            }
            if (!(parent instanceof View)) {
                // A parent that isn't a View, such as the window root, ends the walk with every
                // level visible.
                return true;
            }
            current = (View) parent;
        } while (true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach nulls the field, so each attach gets a new listener, bound to the current tree
        // observer.
        if (null == mGlobalLayoutListener) {
            mGlobalLayoutListener = getGloabelLayoutListner();
        }
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        mIsAttachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        setImageResource(R.drawable.ic_wave);
        if (mGlobalLayoutListener != null) {
            // Removes the same instance that was added on attach.
            getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
        isInvisible = true;
        super.onDetachedFromWindow();
        mIsAttachedToWindow = false;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Both INVISIBLE and GONE stop playback.
        if (VISIBLE != visibility) {
            isInvisible = true;
            stopAnimation();
        } else if (isShown()) {
            isInvisible = false;
            if (isAutoPlayWhenVisible()) {
                startAnimation();
            }
        }
    }

    /**
     * Only sets the flag. Playback starts on the next layout or visibility change.
     */
    public void setAutoPlayWhenVisible(boolean autoPlayWhenVisible) {
        this.autoPlayWhenVisible = autoPlayWhenVisible;
    }

}
