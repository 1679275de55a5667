/*
 * An ImageView whose drawing always goes through an ApiService helper holding a path with one
 * uniform corner radius. The radius comes from the radius attribute or setCornerRadius. That
 * setter and onSizeChanged both rebuild the path and pass it to the helper, and draw routes
 * super.draw through imageHelper.
 */
package com.talvetra.momo.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import roundcorner.ApiService;

import com.talvetra.momo.android.R;

public class RoundCornerImageView extends AppCompatImageView {

    public RoundCornerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Without attributes the radius keeps its initial 0.
        if (attributeSet != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.RoundCornerLayout);
            cornerRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
            ta.recycle();
        }

        imageHelper = new ApiService.DrawCallback() {

            @Override
            public void onDraw(Canvas canvas) {
                RoundCornerImageView.super.draw(canvas);
            }
        };
    }

    public float cornerRadius = 0;
    public final Path clipPath = new Path();
    /**
     * Created with the view and never replaced, so draw needs no null check.
     */
    public final ApiService roundHelper = new ApiService();
    public ApiService.DrawCallback imageHelper;

    public void setRadii(float[] radii) {

    }

    public void setCornerRadius(int r) {
        this.cornerRadius = r;

        // Before layout these are 0; onSizeChanged rebuilds the path at the real size.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        final Path clipPath = this.clipPath;

        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
        roundHelper.setClipPath(clipPath);

        invalidate();
    }

    // The helper draws the image clipped to the rounded path.
    @SuppressLint("MissingSuperCall")
    @Override
    public final void draw(Canvas canvas) {
        // Every draw goes through the helper, even with a radius of 0.
        roundHelper.drawClipped(canvas, imageHelper, false);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final Path clipPath = this.clipPath;
        clipPath.reset();
        // Same path as setCornerRadius builds, here at the new size.
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        roundHelper.setClipPath(clipPath);
    }
}
