/*
 * Shows feed text through a LayoutTextView whose layouts are built by PathUtils with an extra
 * spacing value. Touches are mapped to a character offset to find the ClickableSpan under them.
 * Clicks on TouchableSpans go to an optional listener, and other spans handle their own clicks.
 * Letter spacing is set on the layout's paint after each measure pass.
 */
package com.mm.recorduisdk.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvetra.momo.android.view.textview.LayoutTextView;

import sdk.core.layout.PathUtils;
import sdk.core.view.widget.textview.span.click.ClickListener;
import sdk.core.view.widget.textview.span.click.TouchableSpan;

public class FeedTextView extends LayoutTextView {

    /**
     * Extra spacing passed to every PathUtils layout builder below, 1 by default.
     */
    public int spacingAdd = 1;

    public OnTouchableSpanClickListener touchableSpanClickListener;

    public FeedTextView(Context context) {
        super(context);
    }

    @Override
    public StaticLayout createLayoutType2(int width, int ellipsizedWidth, final StaticLayout original, ClickListener clickListener) {
        return PathUtils.createLayoutType2(width, ellipsizedWidth, spacingAdd, original, clickListener);
    }

    @Override
    public StaticLayout createLayoutDefault(int width, int ellipsizedWidth, final StaticLayout original, ClickListener clickListener) {
        return PathUtils.createLayoutDefault(width, ellipsizedWidth, spacingAdd, original, clickListener);
    }

    @Override
    public StaticLayout createLayoutType1(int width, int ellipsizedWidth, StaticLayout original, ClickListener clickListener) {
        // Unlike the other two builders, this one does not pass the click listener on.
        return PathUtils.createLayoutType1(width, ellipsizedWidth, spacingAdd, original);
    }

    @Override
    public boolean invokeSpanClick(ClickableSpan spanAtTouched, View host) {
        // A TouchableSpan goes to the listener only when one is set. Otherwise any non-null span
        // runs its own onClick. Returning false tells the caller nothing was handled.
        if (spanAtTouched instanceof TouchableSpan && touchableSpanClickListener != null) {
            touchableSpanClickListener.onTouchableSpanClick(host, (TouchableSpan) spanAtTouched);
            return true;
        }
        if (spanAtTouched != null) {
            spanAtTouched.onClick(host);
            return true;
        }
        return false;
    }

    @Override
    public ClickableSpan[] getClickableSpansAt(View host, Spannable spanned, int x, int y) {
        // Converts view coordinates to layout coordinates: a touch at x=50 with paddingLeft 10 and
        // scrollX 20 gives 50-10+20=60.
        x -= host.getPaddingLeft();
        y -= host.getPaddingTop();
        x += host.getScrollX();
        y += host.getScrollY();
        Layout layout = this.layout;
        //点击位置超出文字行内容长度
        int line = layout.getLineForVertical(y);
        // Without this check, getOffsetForHorizontal would snap a tap in the blank space right of
        // a short line to the line's end and hit its last span.
        if (x > layout.getLineWidth(line)) {
            return new ClickableSpan[0];
        }
        // Any exception from the offset or span lookup counts as no span being hit.
        try {
            int o = layout.getOffsetForHorizontal(line, x);
            return spanned.getSpans(o, o, ClickableSpan.class);
        } catch (Exception ex) {
            return new ClickableSpan[0];
        }
    }

    public void setOnTouchableSpanClickListener(OnTouchableSpanClickListener touchableSpanClickListener) {
        this.touchableSpanClickListener = touchableSpanClickListener;
    }

    public void setSpacingAdd(int spacingAdd) {
        this.spacingAdd = spacingAdd;
        // Re-measures so the layouts are rebuilt with the new spacing.
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final StaticLayout layout = this.layout;
        if (layout != null) {
            TextPaint textPaint = layout.getPaint();
            if (null != textPaint) {
                // Applied after super.onMeasure, to the paint of the layout built in that pass;
                // the value is in ems.
                textPaint.setLetterSpacing(0.015f);
            }
        }
    }

    public interface OnTouchableSpanClickListener {
        void onTouchableSpanClick(View view, TouchableSpan touchableSpan);
    }


}
