/*
 * A video view that sends its border, corner radius, stroke, ripple and shadow settings to three
 * helper objects. backgroundDrawable holds the background and border state, and every setter that
 * changes it calls BackgroundHelper.apply so the view takes the new state. radiusClipper receives
 * the radii, the clip flags and the view size, and draw asks it whether to clip. outlineHelper
 * receives the shadow and corner data. In draw, the content is either clipped through
 * radiusClipper or drawn normally, and backgroundDrawable.a is called last in both cases.
 */
package com.mm.sdkdemo.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.talvetra.mls.fun.ud.view.b;
import com.talvetra.mls.fun.ud.view.c_2;

import background.BackgroundHelper;

import border.BorderDrawable;

import clip.AudioDelegate;
import app.autotrack.util.IdProvider;

import values.OffsetValue;

public class BorderRadiusMediaView extends ExoTextureLayout implements b, c_2, AudioDelegate.ClipTarget {
    /**
     * Serves as this view's background; each setter below that changes it calls
     * BackgroundHelper.apply afterward.
     */
    public final BorderDrawable backgroundDrawable = new BorderDrawable();
    /**
     * Built with null; setCornerRadius sets its radiusType to 1 and s sets it to 2.
     */
    public final AudioDelegate radiusClipper = new AudioDelegate(null);
    /**
     * customShape becomes true after s and false after B or setCornerRadius.
     */
    public final IdProvider outlineHelper = new IdProvider();

    public BorderRadiusMediaView(Context context) {
        super(context);
    }

    @Override
    public final float D(int corner) {
        return backgroundDrawable.D(corner);
    }


    @Override
    public final void f(int color, int strokeWidth, int corner) {
        backgroundDrawable.f(color, strokeWidth, corner);
        BackgroundHelper.apply(this, backgroundDrawable);
    }

    @Override
    public final void s(float strokeWidth, int color) {
        backgroundDrawable.s(strokeWidth, color);
        BackgroundHelper.apply(this, backgroundDrawable);

        // The clipper copies its border from the drawable just updated, so the drawable must be
        // changed first.
        radiusClipper.setBorder(backgroundDrawable);
        radiusClipper.radiusType = 2;

        outlineHelper.customShape = true;
    }

    @Override
    public final void B(float strokeWidth, int color) {
        backgroundDrawable.B(strokeWidth, color);
        BackgroundHelper.apply(this, backgroundDrawable);

        // Unlike s, this leaves radiusType unchanged, so the clipper keeps whatever type s or
        // setCornerRadius set last.
        radiusClipper.setBorder(backgroundDrawable);

        outlineHelper.customShape = false;
    }

    @Override
    public final void G(int position, OffsetValue mlsValue, float x, float y) {
        // position is not used; the shadow values are stored first and then applied to this view.
        outlineHelper.setShadow(mlsValue, x, y);
        outlineHelper.applyTo(this);
    }

    @Override
    public final void F(int clipMode) {
        radiusClipper.clipMode = clipMode;
    }

    @Override
    public final void d(boolean forceAntiAliasing) {
        radiusClipper.forceAntiAliasing = forceAntiAliasing;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The clipper gets the drawable's stroke width as it is at this moment, so a later
        // setStrokeWidth reaches the clipper only on the next size change.
        float outerRadius = backgroundDrawable.strokeWidth;
        radiusClipper.updateSize(outerRadius, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach the ripple only while the view is enabled, but the event always goes to
        // the parent as well, so click handling still runs.
        if (isEnabled()) {
            backgroundDrawable.onRippleTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The body is empty, so a drawable passed here is not used and the background stays
     * backgroundDrawable.
     */
    @Override
    public void setBgDrawable(Drawable bgDrawable) {

    }

    @Override
    public void setBgColor(int bgColor) {
        backgroundDrawable.setBgColor(bgColor);
        BackgroundHelper.apply(this, backgroundDrawable);
    }

    @Override
    public int getBgColor() {
        return backgroundDrawable.bgColor;
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        // The same radius is used for all four corners in all three helpers; for example, 12f
        // gives radii of 12 everywhere, radiusType 1, and a non-custom outline.
        backgroundDrawable.setRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        BackgroundHelper.apply(this, backgroundDrawable);

        radiusClipper.setRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        radiusClipper.radiusType = 1;

        outlineHelper.cornerRadius = cornerRadius;
        outlineHelper.customShape = false;
    }

    @Override
    public void setDrawRadiusBackground(boolean paramBoolean) {
        radiusClipper.drawRadiusBackground = paramBoolean;
    }

    @Override
    public void setDrawRipple(boolean drawRipple) {
        // Turning the ripple on makes the view clickable; turning it off leaves clickability as it
        // was.
        if (drawRipple) {
            setClickable(true);
        }
        backgroundDrawable.setDrawRipple(drawRipple);
        BackgroundHelper.apply(this, backgroundDrawable);
    }

    @Override
    public void setRadiusColor(int radiusColor) {
        radiusClipper.setRadiusColor(radiusColor);
    }

    @Override
    public void setStrokeColor(int color) {
        backgroundDrawable.setStrokeColor(color);
        BackgroundHelper.apply(this, backgroundDrawable);
    }

    @Override
    public int getStrokeColor() {
        return backgroundDrawable.getStrokeColor();
    }

    public float[] getRadii() {
        // Returns the drawable's own array, so writes made by a caller change the drawable's
        // radii.
        return this.backgroundDrawable.radii;
    }

    @Override
    public void setStrokeWidth(float width) {
        backgroundDrawable.setStrokeWidth(width);
        BackgroundHelper.apply(this, backgroundDrawable);
    }

    @Override
    public float getStrokeWidth() {
        return this.backgroundDrawable.strokeWidth;
    }

    @Override
    public final void a(Canvas canvas) {
        // Calls the parent's draw directly and skips the clip step and the backgroundDrawable.a
        // call in this class's draw.
        super.draw(canvas);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final void draw(Canvas canvas) {
        // When a clip is needed, drawing goes to the clipper together with this view; otherwise
        // the normal draw runs.
        if (radiusClipper.needClip()) {
            radiusClipper.clip(canvas, this, false);
        } else {
            super.draw(canvas);
        }
        backgroundDrawable.a(canvas);
    }
}
