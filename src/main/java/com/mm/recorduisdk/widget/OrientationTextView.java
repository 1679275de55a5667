/*
 * Replaces TextView's measuring and drawing with two text-only layouts. Vertical mode stacks one
 * character per line, each centred across the width. Otherwise the whole text is drawn on one line
 * on a canvas turned ninety degrees, clockwise or, with rotateLeft, counter-clockwise. onMeasure
 * and onDraw use the same paint and font metrics, so their sizes agree.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label of the record screen that follows the phone's orientation: vertical, it stacks its
 * characters one under another; horizontal, it draws its text in one line turned a quarter to the
 * right (or to the left when rotateLeft is set).
 */
public class OrientationTextView extends TextView {
    public boolean vertical = true;
    public boolean rotateLeft;

    public OrientationTextView(Context context) {
        super(context);
    }

    public OrientationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertical(boolean vertical) {
        if (this.vertical != vertical) {
            this.vertical = vertical;
            // A mode switch swaps which side the text runs along, so the view must be measured
            // again, not only redrawn.
            requestLayout();
            invalidate();
        }
    }

    public void setRotateLeft(boolean rotateLeft) {
        if (this.rotateLeft != rotateLeft) {
            this.rotateLeft = rotateLeft;
            invalidate();
        }
    }

    private float lineHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = getText();
        TextPaint paint = getPaint();
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        float w;
        float h;
        if (vertical) {
            w = 0;
            for (int i = 0; i < text.length(); i++) {
                w = Math.max(w, paint.measureText(text, i, i + 1));
            }
            // Each character takes one line height, so three characters with a 38px line need
            // 114px plus padding; empty text measures as padding only.
            h = lineHeight() * text.length();
        } else {
            // turned a quarter, the line's length is the view's height
            w = lineHeight();
            h = paint.measureText(text, 0, text.length());
        }
        setMeasuredDimension(resolveSize((int) Math.ceil(w) + padW, widthMeasureSpec),
                resolveSize((int) Math.ceil(h) + padH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        TextPaint paint = getPaint();
        // onDraw does not call super, so the text colour and drawable state are copied onto the
        // paint here.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        int innerW = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (vertical) {
            // Ascent is negative, so the first baseline lands one ascent below the top padding and
            // the first glyph's top touches it.
            float y = getPaddingTop() - fm.ascent;
            for (int i = 0; i < text.length(); i++) {
                float cw = paint.measureText(text, i, i + 1);
                canvas.drawText(text, i, i + 1, getPaddingLeft() + (innerW - cw) / 2f, y, paint);
                y += lineHeight;
            }
            return;
        }
        float length = paint.measureText(text, 0, text.length());
        canvas.save();
        if (rotateLeft) {
            // Origin at the bottom-left of the content; after turning -90 degrees x points up, so
            // the text reads bottom to top.
            canvas.translate(getPaddingLeft(), getPaddingTop() + innerH);
            canvas.rotate(-90f);
        } else {
            // Origin at the top-right of the content; after turning 90 degrees x points down, so
            // the text reads top to bottom.
            canvas.translate(getPaddingLeft() + innerW, getPaddingTop());
            canvas.rotate(90f);
        }
        // the rotated canvas is innerH wide and innerW high
        canvas.drawText(text, 0, text.length(), (innerH - length) / 2f, (innerW - lineHeight) / 2f - fm.ascent, paint);
        canvas.restore();
    }
}
