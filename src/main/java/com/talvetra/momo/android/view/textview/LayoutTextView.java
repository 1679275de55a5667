/*
 * Draws a StaticLayout supplied by the caller instead of managing its own text. On each measure
 * pass, onMeasure sizes the view from the layout's lines and padding. It then replaces the layout
 * with an ellipsized rebuild from PathUtils, choosing the builder by the ellipsesType XML
 * attribute and limiting it by maxLines. onDraw paints the layout offset by the padding.
 * onTouchEvent maps a touch to a character offset and runs the first ClickableSpan found there
 * when the finger lifts. Text color and size are read and written through the layout's paint.
 */
package com.talvetra.momo.android.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.momo.android.R;

import common.text.PathUtils;
import common.view.click.ClickListener;

public class LayoutTextView extends View {
    /**
     * 最大行数
     */
    public int maxLines = Integer.MAX_VALUE;
    public StaticLayout layout;
    /**
     * A value of 1 selects the type-1 builder and 2 the type-2 builder; any other value uses the
     * default builder.
     */
    private int ellipsesType = 0;
    public int maxWidth = Integer.MAX_VALUE;
    /**
     * Given to the type-2 and default builders; when it fires, it reports a click on this whole
     * view through performClick.
     */
    public final ClickListener linkClickListener = new ClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            LayoutTextView.this.performClick();
        }
    };

    public LayoutTextView(Context context) {
        this(context, null);
    }

    public LayoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.LayoutTextView, 0, 0);
        if (obtainStyledAttributes != null) {
            this.ellipsesType = obtainStyledAttributes.getInt(R.styleable.LayoutTextView_ellipsesType, 0);
            // recycle hands the TypedArray back to the framework, so it must come after the last
            // read.
            obtainStyledAttributes.recycle();
        }
    }

    private int getDesiredHeight() {
        if (this.layout == null) {
            return 0;
        }
        int paddingTop = getPaddingTop() + getPaddingBottom();
        return paddingTop + this.layout.getLineTop(Math.min(this.maxLines, this.layout.getLineCount()));
    }

    private int getDesiredWidth() {
        // Assumes a non-null layout; onMeasure checks for null before calling this.
        int lineCount = this.layout.getLineCount();
        CharSequence text = this.layout.getText();
        float f = 0.0f;
        // If any line before the last ends without '\n', the text was wrapped to fit, and -1 tells
        // onMeasure to use the layout's full width. For "ab\ncd" every break is explicit, so the
        // widest line wins.
        for (int i = 0; i < lineCount - 1; i++) {
            if (text.charAt(this.layout.getLineEnd(i) - 1) != '\n') {
                return -1;
            }
        }
        int i2 = 0;
        while (i2 < lineCount) {
            f = Math.max(f, this.layout.getLineWidth(i2));
            i2++;
        }
        // Rounds up so a fractional line width such as 120.3 becomes 121, which keeps the last
        // glyph from being clipped.
        return (int) Math.ceil(f);
    }

    public ClickableSpan[] getClickableSpansAt(View view, Spannable spannable, int i, int i2) {
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll offset.
        int scrollX = (i - view.getPaddingLeft()) + view.getScrollX();
        int scrollY = (i2 - view.getPaddingTop()) + view.getScrollY();
        Layout layout = this.layout;
        int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), scrollX);
        // With equal start and end, getSpans returns the spans that cover that one offset.
        return spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
    }

    public boolean handleSpanTouch(View view, Spannable spannable, MotionEvent motionEvent, boolean z) {
        ClickableSpan[] clickableSpansAt = getClickableSpansAt(view, spannable, (int) motionEvent.getX(), (int) motionEvent.getY());
        if (clickableSpansAt.length <= 0) {
            return false;
        }
        // The flag is true only on finger-up; finger-down just claims the touch so that the up
        // event follows.
        if (z) {
            invokeSpanClick(clickableSpansAt[0], view);
        }
        return true;
    }

    public StaticLayout createLayoutType2(int i, int i2, StaticLayout staticLayout, ClickListener clickListener) {
        return PathUtils.createEllipsizedLayoutType2(i, i2, 1, staticLayout, clickListener);
    }

    public StaticLayout createLayoutDefault(int i, int i2, StaticLayout staticLayout, ClickListener clickListener) {
        return PathUtils.createEllipsizedLayoutDefault(i, i2, 1, staticLayout, clickListener);
    }

    public StaticLayout createLayoutType1(int i, int i2, StaticLayout staticLayout, ClickListener clickListener) {
        // The type-1 builder does not receive the click listener.
        return PathUtils.createEllipsizedLayoutType1(i, i2, 1, staticLayout);
    }

    public boolean invokeSpanClick(ClickableSpan clickableSpan, View view) {
        if (clickableSpan == null) {
            return false;
        }
        clickableSpan.onClick(view);
        return true;
    }

    public int getColor() {
        StaticLayout staticLayout = this.layout;
        if (staticLayout != null) {
            Paint paint = staticLayout.getPaint();
            if (paint != null) {
                return paint.getColor();
            }
            return 0;
        }
        return 0;
    }

    public StaticLayout getLayout() {
        return this.layout;
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    public float getTextSize() {
        StaticLayout staticLayout = this.layout;
        if (staticLayout != null) {
            TextPaint paint = staticLayout.getPaint();
            if (paint != null) {
                return paint.getTextSize();
            }
            return 0.0f;
        }
        return 0.0f;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any Throwable thrown while drawing is swallowed, and the frame is left without text.
        try {
            StaticLayout staticLayout = this.layout;
            if (staticLayout != null) {
                canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop());
                staticLayout.draw(canvas);
                canvas.restore();
            }
        } catch (Throwable unused) {
        }
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        if (this.layout == null) {
            super.onMeasure(i, i2);
            return;
        }
        int mode = View.MeasureSpec.getMode(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. An exact spec uses
        // the given size; otherwise the width comes from the text lines.
        int desiredWidth = mode == 1073741824 ? size : getDesiredWidth();
        if (desiredWidth < 0) {
            desiredWidth = this.layout.getWidth();
        }
        // A positive spec size limits the content width in every mode, including UNSPECIFIED.
        if (size > 0) {
            desiredWidth = Math.min(desiredWidth, size);
        }
        int paddingRight = desiredWidth + getPaddingLeft() + getPaddingRight();
        if (mode == Integer.MIN_VALUE) {
            paddingRight = Math.min(size, paddingRight);
        }
        // The width passed to the builders excludes padding. With AT_MOST 300, padding 10+10 and
        // desired width 290, the total is 310, which is capped to 300, leaving an inner width of
        // 280.
        int paddingRight2 = (paddingRight - getPaddingLeft()) - getPaddingRight();
        // The layout is rebuilt from the current layout on every measure pass.
        int i3 = this.ellipsesType;
        if (i3 == 1) {
            this.layout = createLayoutType1(paddingRight2, this.maxLines, this.layout, this.linkClickListener);
        } else if (i3 == 2) {
            this.layout = createLayoutType2(paddingRight2, this.maxLines, this.layout, this.linkClickListener);
        } else {
            this.layout = createLayoutDefault(paddingRight2, this.maxLines, this.layout, this.linkClickListener);
        }
        // An exact height is kept as it is; otherwise the height comes from the rebuilt layout and
        // is capped under AT_MOST.
        if (mode2 != 1073741824) {
            int desiredHeight = getDesiredHeight();
            if (mode2 == Integer.MIN_VALUE) {
                desiredHeight = Math.min(size2, desiredHeight);
            }
            size2 = desiredHeight;
        }
        // maxWidth is applied after the layout is built, so it limits only the measured width,
        // padding included.
        int min = Math.min(paddingRight, this.maxWidth);
        setMeasuredDimension(min, size2);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handleSpanTouch = false;
        // Only Spannable text is checked for spans. Action 0 is ACTION_DOWN and 1 is ACTION_UP;
        // all other actions fall through.
        if (this.layout != null && this.layout.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) this.layout.getText();
            if (this.layout != null) {
                int action = motionEvent.getAction();
                if (action == 0) {
                    handleSpanTouch = handleSpanTouch(this, spannable, motionEvent, false);
                } else if (action == 1) {
                    handleSpanTouch = handleSpanTouch(this, spannable, motionEvent, true);
                }
            }
        }
        // When no span was hit, the normal View touch handling decides the result.
        return handleSpanTouch || super.onTouchEvent(motionEvent);
    }

    public void setColor(int i) {
        StaticLayout staticLayout = this.layout;
        if (staticLayout != null) {
            Paint paint = staticLayout.getPaint();
            if (paint == null) {
                return;
            }
            // Changes the layout's own paint; the new color shows on the next draw.
            paint.setColor(i);
        }
    }

    public void setLayout(StaticLayout staticLayout) {
        this.layout = staticLayout;
        // Requests a new measure pass, so onMeasure rebuilds the ellipsized layout from the new
        // one.
        requestLayout();
    }

    public void setMaxLines(int i) {
        // Takes effect only at the next measure pass, because no layout is requested here.
        this.maxLines = i;
    }

    public void setMaxWidth(int i) {
        this.maxWidth = i;
    }
}
