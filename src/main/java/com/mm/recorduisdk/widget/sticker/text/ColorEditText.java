/*
 * EditText whose text is drawn with a Shader, such as a gradient, instead of a flat color.
 * setShader stores the shader, onDraw installs it on the TextPaint before each draw, and
 * setTextColor drops it again. onMeasure copies each measured size into viewSize. Once the view
 * has had a nonzero size, onMeasure rebuilds the shader for the new size from the stored gradient
 * settings, using one of four task classes chosen by whether a color array and an angle are set.
 * Each task runs at once when both sizes are positive; otherwise it is posted to the view's
 * message queue.
 */
package com.mm.recorduisdk.widget.sticker.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.text.Editable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import texteffect.EditTextAngleArrayShaderTask;
import texteffect.EditTextAngleShaderTask;
import texteffect.EditTextArrayShaderTask;
import texteffect.EditTextShaderTask;
import texteffect.GradientShaderFactory;

public class ColorEditText extends EditText {

    public TextPaint paint;
    public Shader shader;
    /**
     * NaN means no angle is set; any number selects the angled gradient tasks.
     */
    public float angle = Float.NaN;
    public int startColor;
    public int endColor;
    public int[] colors;
    public float[] positions;
    public boolean tiled;
    public int viewWidth;
    public int viewHeight;
    public GradientShaderFactory viewSize;

    public ColorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ColorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewSize = new GradientShaderFactory();
        this.paint = this.getPaint();
    }

    public void setShader(Shader shader) {
        this.shader = shader;
        // Calls super directly because the override would clear the shader just stored; an opaque
        // color keeps the paint's alpha from fading the shader.
        super.setTextColor(0xFF000000);
        Editable text = this.getText();
        if (text != null) {
            // append and remove a space so the text is laid out again
            text.append(' ');
            text.delete(text.length() - 1, text.length());
        }
        this.invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.shader = null;
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A null shader here removes any earlier one, so the text falls back to the plain text
        // color.
        this.paint.setShader(this.shader);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int oldW = this.viewWidth;
        int oldH = this.viewHeight;
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        this.viewSize.width = w;
        this.viewSize.height = h;
        // While the stored size is still zero, this pass only records the size. Every later pass
        // rebuilds the shader, even when the size is unchanged.
        if (oldW > 0 && oldH > 0) {
            this.viewWidth = w;
            this.viewHeight = h;
            if (this.shader == null) {
                return;
            }

            // A color array without an angle uses tiled, and a color array with an angle ignores
            // it. Without an array, startColor and endColor are used with tiled, and an angle
            // alone goes through applyGradient.
            if (this.colors != null) {
                if (Float.isNaN(this.angle)) {
                    this.angle = Float.NaN;
                    EditTextArrayShaderTask task = new EditTextArrayShaderTask(this, this.colors, this.positions, this.tiled);
                    if (this.viewWidth > 0 && this.viewHeight > 0) {
                        task.run();
                    } else {
                        this.post(task);
                    }
                } else {
                    EditTextAngleArrayShaderTask task = new EditTextAngleArrayShaderTask(this, this.colors, this.positions, this.angle);
                    if (this.viewWidth > 0 && this.viewHeight > 0) {
                        task.run();
                    } else {
                        this.post(task);
                    }
                }
            } else if (Float.isNaN(this.angle)) {
                this.colors = null;
                this.positions = null;
                this.angle = Float.NaN;
                EditTextShaderTask task = new EditTextShaderTask(this, this.startColor, this.endColor, this.tiled);
                if (this.viewWidth > 0 && this.viewHeight > 0) {
                    task.run();
                } else {
                    this.post(task);
                }
            } else {
                this.applyGradient(this.angle, this.startColor, this.endColor);
            }
        } else {
            this.viewWidth = w;
            this.viewHeight = h;
        }
    }

    /**
     * Stores a two-color angled gradient and clears the color arrays so later measures rebuild
     * this same case. Before both sizes are positive, the task is posted instead of run.
     */
    public final void applyGradient(float angle, int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.colors = null;
        this.positions = null;
        this.angle = angle;
        EditTextAngleShaderTask task = new EditTextAngleShaderTask(this, startColor, endColor, angle);
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            task.run();
        } else {
            this.post(task);
        }
    }
}
