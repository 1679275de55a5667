/*
 * Controller layout for the record screen. It inflates its own content and shows or hides a face
 * indicator with a scale animation. The face view sits in a ViewStub that is inflated on first use
 * at scale 1.25. Showing animates it down to 1.125 and makes it visible; hiding animates it back
 * to 1.25 and sets it GONE when the animation ends or is cancelled. Each new animation cancels the
 * previous one, so at most one scale animator runs at a time.
 */
package com.mm.recorduisdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;

public class VideoRecordControllerLayout extends RelativeLayout {
    public View faceView;
    public ImageView faceIconView;

    public ValueAnimator scaleAnimator;

    public VideoRecordControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_video_record_controler_layout, this);
            // Children may draw outside their bounds, which lets the scaled-up face view extend
            // past its parent's edges.
            setClipChildren(false);
        }
    }

    public final void setFaceVisible(boolean visible) {
        // The stub is inflated on first use, and the inflated view and its icon are cached in
        // faceView and faceIconView.
        if (faceView == null || faceIconView == null) {
            ViewStub stub = findViewById(R.id.recording_face_stub);
            faceView = stub.inflate();
            // The view starts at 1.25, which is the same scale a hide animates back to.
            faceView.setScaleX(1.25f);
            faceView.setScaleY(1.25f);
            faceIconView = faceView.findViewById(R.id.moment_face_icon);
        }

        if (visible) {
            // Shown after animateFaceScale, whose cancelling of a running hide sets the view GONE.
            animateFaceScale(1.125f, false);
            faceView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(faceView, View.VISIBLE);
        } else {
            // The view is set GONE only when this scale-back animation ends or is cancelled.
            animateFaceScale(1.25f, true);
        }
    }

    /**
     * Animates faceView's uniform scale from its current scale to endScale; hide decides whether
     * the view is set GONE when the animation finishes.
     */
    public final void animateFaceScale(float endScale, final boolean hide) {
        if (scaleAnimator != null) {
            // Cancelling fires the old animator's onAnimationCancel. For a running hide, that sets
            // the view GONE straight away.
            scaleAnimator.cancel();
        }
        // Starting from the larger of scaleX and scaleY keeps an interrupted animation continuous.
        // Example: a hide cancelled at 1.2 makes the following show run from 1.2 to 1.125.
        scaleAnimator = ValueAnimator.ofFloat(Math.max(faceView.getScaleX(), faceView.getScaleY()), endScale);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleValue = (float) animation.getAnimatedValue();
                faceView.setScaleX(scaleValue);
                faceView.setScaleY(scaleValue);
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (hide) {
                    faceView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(faceView, View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Android's ValueAnimator also calls onAnimationEnd after a cancel, so a cancelled
                // hide sets GONE twice with the same result.
                if (hide) {
                    faceView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(faceView, View.GONE);
                }
            }
        });
        scaleAnimator.start();
    }
}
