/*
 * TextView counterpart of ColorEditText: the text is drawn with a stored Shader that onDraw
 * installs on the TextPaint, and setTextColor clears it. onMeasure records each size in viewSize.
 * After the first nonzero measure, it rebuilds the shader from the stored angle, colors, or start
 * and end colors through one of the TextView shader tasks. Each task runs at once when both sizes
 * are positive and is posted otherwise.
 */
package com.mm.recorduisdk.widget.sticker.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import texteffect.GradientShaderFactory;
import texteffect.TextViewAngleArrayShaderTask;
import texteffect.TextViewAngleShaderTask;
import texteffect.TextViewArrayShaderTask;
import texteffect.TextViewShaderTask;

public class ColorTextView extends TextView {
    public TextPaint paint;
    public Shader shader;
    /**
     * NaN marks that no angle is set.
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

    public ColorTextView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, unlike ColorEditText.
        super(context, attrs, 0);
        this.viewSize = new GradientShaderFactory();
        this.paint = this.getPaint();
    }

    public void setShader(Shader shader) {
        // Only stores the shader and redraws; unlike ColorEditText, it neither changes the text
        // color nor edits the text.
        this.shader = shader;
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
        this.paint.setShader(this.shader);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int oldW = this.viewWidth;
        int oldH = this.viewHeight;
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        this.viewSize.width = w;
        this.viewSize.height = h;
        // While the stored size is still zero, this pass only records w and h, so no shader is
        // built on the first measure. With no shader set, later passes stop after updating the
        // size.
        if (oldW > 0 && oldH > 0) {
            this.viewWidth = w;
            this.viewHeight = h;
            if (this.shader == null) {
                return;
            }

            // An angle selects the angled tasks, which take no tiled flag; without a color array,
            // the two stored colors are used.
            if (this.colors != null) {
                if (Float.isNaN(this.angle)) {
                    this.angle = Float.NaN;
                    TextViewArrayShaderTask task = new TextViewArrayShaderTask(this, this.colors, this.positions, this.tiled);
                    if (this.viewWidth > 0 && this.viewHeight > 0) {
                        task.run();
                    } else {
                        this.post(task);
                    }
                } else {
                    TextViewAngleArrayShaderTask task = new TextViewAngleArrayShaderTask(this, this.colors, this.positions, this.angle);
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
                TextViewShaderTask task = new TextViewShaderTask(this, this.startColor, this.endColor, this.tiled);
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
     * Records the gradient so that onMeasure repeats it at later sizes. With a zero width or
     * height, the task is posted, so it runs later on the UI thread.
     */
    public final void applyGradient(float angle, int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.colors = null;
        this.positions = null;
        this.angle = angle;
        TextViewAngleShaderTask task = new TextViewAngleShaderTask(this, startColor, endColor, angle);
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            task.run();
        } else {
            this.post(task);
        }
    }
}
