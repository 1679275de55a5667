/*
 * Holds the limits and live state for fixed-line auto-fitting text. maxLines and the min and max
 * text sizes come from FixedLineTextView attributes. textLine, textWidth, textSize and paint are
 * read and updated by the text watcher and layout listener. The style named by fltv_style is read
 * first, then the view's own attributes, so direct attributes override the style.
 */
package texteffect;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.mm.recorduisdk.R;

public final class FixedLineTextHelper {
    public int maxLines = 2;
    public int textLine = 1;
    public int textWidth = 0;
    public int textSize;
    public int maxTextSize;
    public int minTextSize;
    public TextPaint paint;

    /**
     * Constructor.
     *
     * @param context      context.
     * @param attrs        AttributeSet.
     */
    public FixedLineTextHelper(Context context, AttributeSet attrs) {
        if ((context != null) && (attrs != null)) {
            Resources.Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.FixedLineTextView, 0, 0);
            int res = a.getResourceId(R.styleable.FixedLineTextView_fltv_style, -1);
            TypedArray fltv_style = null;
            if (res != -1) {
                fltv_style = theme.obtainStyledAttributes(res, R.styleable.FixedLineTextView);
            }
            readAttributes(fltv_style);
            readAttributes(a);
        }

        // This also runs without a context or attrs; in that case maxTextSize was never read, so
        // textSize starts at 0.
        textSize = maxTextSize;
    }

    /**
     * 获取配置参数
     */
    public final void readAttributes(TypedArray a) {
        if (a != null) {
            // Each read falls back to the field's current value, so a later array overrides only
            // what it defines. The array is recycled afterwards, so any TypedArray may be passed
            // in only once.
            maxLines = a.getInt(R.styleable.FixedLineTextView_fltv_max_lines, maxLines);
            minTextSize = a.getInt(R.styleable.FixedLineTextView_fltv_min_text_size, minTextSize);
            maxTextSize = a.getInt(R.styleable.FixedLineTextView_fltv_max_text_size, maxTextSize);
            a.recycle();
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FixedLineTextHelper{");
        sb.append("textWidth=").append(textWidth);
        sb.append(", maxLine=").append(maxLines);
        sb.append(", textLine=").append(textLine);
        sb.append(", textSize=").append(textSize);
        sb.append(", maxTextSize=").append(maxTextSize);
        sb.append(", minTextSize=").append(minTextSize);
        sb.append('}');
        return sb.toString();
    }
}
