/*
 * EditText with the shader-colored text of ColorEditText plus line and text-size limits held in a
 * shared FixedLineTextHelper. The constructor takes the limits from the layout attributes, falls
 * back to the view's own max lines and text size, and writes them to both helper and view. It then
 * attaches a text watcher and a layout listener built around that same helper. Each measure pass
 * updates the helper's text width.
 */
package com.mm.recorduisdk.widget.sticker.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import texteffect.AutoFitLayoutListener;
import texteffect.AutoFitTextWatcher;
import texteffect.FixedLineTextHelper;

public class ColorAndFixedLineEditText extends ColorEditText {

    public FixedLineTextHelper lineLimiter;

    public ColorAndFixedLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int mtextSize = 0;
        lineLimiter = new FixedLineTextHelper(context, attrs);
        int maxLines = lineLimiter.maxLines;
        if (maxLines <= 0) {
            //默认用EditText的maxLine
            maxLines = getMaxLines();
        }

        int maxTextSize = lineLimiter.maxTextSize;
        if (maxTextSize <= 0) {
            float textSize = getTextSize();
            if (textSize >= 0) {
                //转换单位为SP
                mtextSize = (int) (textSize / getResources().getDisplayMetrics().scaledDensity + 0.5f);
            }
        } else {
            mtextSize = maxTextSize;
        }

        if (mtextSize > 0) {
            lineLimiter.maxTextSize = mtextSize;
            lineLimiter.textSize = mtextSize;
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mtextSize);
        }
        //同样，限定最大行数
        lineLimiter.maxLines = maxLines;
        setMaxLines(maxLines);

        // Gives the helper the view's own TextPaint object.
        lineLimiter.paint = getPaint();
        addTextChangedListener(new AutoFitTextWatcher(lineLimiter, this));
        getViewTreeObserver().addOnGlobalLayoutListener(new AutoFitLayoutListener(lineLimiter, this));
    }

    private int getScreenWidth(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * For example, a measured width of 1200 px on a 1080 px screen with 24 px padding per side
     * leaves 1032 px for text.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        int maxViewWidth = getScreenWidth();
        viewWidth = viewWidth >= maxViewWidth ? maxViewWidth : viewWidth;
        int paddingLeftRight = getPaddingLeft() + getPaddingRight();
        viewWidth = viewWidth - paddingLeftRight;
        lineLimiter.textWidth = viewWidth;
    }
}
