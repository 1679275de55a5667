/*
 * Exposes to Lua a label that lays its text out itself into a StaticLayout and hands that layout
 * to a FeedTextView. Text enters through text (via setTextInternal), newText, setLinks or
 * styleText. Each builds a layout with the shared paint and lineSpacing, and all but styleText add
 * emoji spans first. When maxLines is non-zero, ellipsizeLayout cuts the text and appends a
 * footer, which is tappable when a footer callback is set. Most setters only store values in
 * fields or the shared paint, so they affect the next layout; lines re-lays out the current text
 * at once. currentText lets repeated equal text skip layout.
 */
package com.normelix.gartalor.ud;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.galravan.photonim.imbase.chat.emoji.EmojiUtils;
import com.normelix.gartalor.R;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.UDArray;
import com.talvetra.mls.fun.ud.UDColor;
import com.talvetra.mls.fun.ud.UDStyleString;
import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.momo.android.view.textview.LayoutTextView;
import com.mm.recorduisdk.widget.text.FeedTextView;

import compat.text.paint.style.flags.TextPaintUtils;
import lib.core.lua.PathUtils;
import dimen.DensityUtils;
import lib.core.screen.util.UIUtils;
import com.galravan.photonim.imbase.utils.StringUtils;
import lib.core.view.widget.text.span.click.ClickListener;
import lib.feed.ui.text.layout.LayoutConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@MLN(type = MLN.Type.Normal)
@LuaBinding
public class UDMixLabel<V extends FeedTextView> extends UDView {

    public static final String[] luaMethodNames = new String[]{
            "fontSize",
            "textAlign",
            "textColor",
            "lines",
            "setLineSpacing",
            "setLineSpacingExtra",
            "setMaxWidth",
            "breakMode",
            "text",
            "styleText",
            "setFooterStyleText",
            "setTextBold",
            "fontNameSize",
            "setTextFontStyle",
            "setAutoFit",
            "setLinksCallback",
            "emojiScale",
            "newText",
            "getFirstLineWidth",
    };

    /**
     * 行间距
     */
    public float lineSpacing = 0f;
    /**
     * 外层layout设置的文字大小
     */
    public float fontSize = 13;
    /**
     * footer文本
     */
    public String footerText = " ...全文";
    /**
     * Last text laid out. setTextInternal and newText return early when given the same string, so
     * equal text is not laid out again unless currentText is cleared first.
     */
    public String currentText = "";
    /**
     * footer文本颜色
     */
    public int footerColor = DensityUtils.getColor(R.color.c_BEBEBE);

    /**
     * 0 means unset, which skips ellipsizing; lines() turns a requested 0 into Integer.MAX_VALUE.
     */
    public int maxLines;

    /**
     * Scratch value: parseColor and setLinks write it for each link entry before its spans are
     * created.
     */
    public int linkColor;

    @LuaBinding
    public UDMixLabel(long p, LuaValue[] init) {
        // The shared paint starts at 16dp in C_05, matching the fontPx default, with its density
        // taken from the display metrics.
        super(p, init);
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.density = DensityUtils.getResources().getDisplayMetrics().density;
        paint.setTextSize(DensityUtils.dpToPx(16));
        paint.setColor(DensityUtils.getColor(R.color.C_05));
    }

    /**
     * Text size in px used for every layout; fontSize() keeps it, the paint and the dp value in
     * step.
     */
    public int fontPx = DensityUtils.dpToPx(16);
    /**
     * Applied to the paint by newText and setTextInternal right before they lay out.
     */
    public int textColor;
    /**
     * In px; -1 or any non-positive value means no width cap.
     */
    public float maxWidth = -1;

    /**
     * Static, so the reflective lookup in newText happens once and is shared by all instances.
     */
    public static Field textField;
    /**
     * Emoji size is fontPx times this; for example, 32px text with the default 1.5 gives 48px
     * emoji.
     */
    public double emojiScale = 1.5f;
    public TextPaint paint;
    /**
     * Read only by newText, so setTextFontStyle affects only text set through that method.
     */
    public int fontStyle = Typeface.NORMAL;
    /**
     * Kept so that lines() can rebuild the link text after the line limit changes.
     */
    public UDArray links;
    public LuaFunction linksCallback;
    public Map<String, Object> linkData;
    /**
     * The last layout built, which getFirstLineWidth reads.
     */
    public StaticLayout layout;

    public UDStyleString footerStyle;
    public LuaFunction footerCallback;

    @LuaBinding
    public LuaValue[] breakMode(LuaValue[] p) {
        if (p.length > 0 && !p[0].isNil()) {
        }
        return null;
    }

    /**
     * A number argument sets the scale and returns nothing; any other call returns the current
     * scale.
     */
    @LuaBinding
    public LuaValue[] emojiScale(LuaValue[] emojiScale) {
        if (emojiScale.length >= 1 && emojiScale[0].isNumber()) {
            this.emojiScale = emojiScale[0].toDouble();
            return null;
        } else {
            return LuaValue.varargsOf(LuaNumber.n(this.emojiScale));
        }
    }

    /**
     * Setting stores px and dp together; the getter divides the paint size by density, so 32px at
     * density 2 reads back as 16.
     */
    @LuaBinding
    public LuaValue[] fontSize(LuaValue[] p) {
        if (p.length > 0 && !p[0].isNil()) {
            fontPx = DensityUtils.dpToPx((float) p[0].toDouble());
            paint.setTextSize(fontPx);
            fontSize = (float) p[0].toDouble();
        } else {
            return LuaValue.rNumber(paint.getTextSize() / DensityUtils.density);
        }
        return null;
    }

    /**
     * Width of the first line of the last layout, in dp; before any layout it falls back to the
     * view width.
     */
    @LuaBinding
    public LuaValue[] getFirstLineWidth(LuaValue[] p) {
        if (layout != null) {
            return LuaValue.rNumber(DensityUtils.pxToDp((int) layout.getLineWidth(0)));
        }
        return LuaValue.rNumber(getWidth());
    }

    @LuaBinding
    public LuaValue[] lines(LuaValue[] p) {
        if (p.length > 0 && !p[0].isNil()) {
            maxLines = p[0].toInt();
            if (maxLines == 0) {
                // Integer.MAX_VALUE makes ellipsizeLayout return the layout untouched, since no
                // line count exceeds it.
                maxLines = Integer.MAX_VALUE;
            }
            if (StringUtils.isNotEmpty(currentText)) {
                // currentText is cleared first; without that setTextInternal would return early
                // and skip the re-layout.
                String text = currentText;
                currentText = "";
                setTextInternal(text);
            }

            // With no limit, the link text is rebuilt so all of it shows; this replaces the layout
            // just set from currentText.
            if (maxLines == Integer.MAX_VALUE && links != null && linksCallback != null) {
                setLinks(links, linksCallback);
            }
        }
        return null;
    }


    /**
     * Returns tempLayout unchanged when it fits in maxLines. Otherwise it keeps the text up to
     * line maxLines-1, trims that line until the footer fits behind it, and appends the footer and
     * the ellipsis. It styles the footer and lays the result out again at width. Every caller here
     * passes "" as text, so the ellipsis is empty and the footer width alone is reserved.
     */
    public StaticLayout ellipsizeLayout(int width, final int maxLines, final CharSequence text, StaticLayout tempLayout, final ClickListener listener) {
        if (tempLayout.getLineCount() <= maxLines) {
            return tempLayout;
        }
        final CharSequence originText = tempLayout.getText();
        final TextPaint paint = tempLayout.getPaint();
        float space = DensityUtils.dpToPxF(1);
        final CharSequence ellipsis = TextUtils.ellipsize(text, paint,
                width - paint.measureText(footerText) - DensityUtils.dpToPxF(3), TextUtils.TruncateAt.END);
        int last;
        CharSequence contents;
        float buttonTextWidth = paint.measureText(footerText);
        float ellipsisSize = paint.measureText(ellipsis, 0, ellipsis.length());
        // Room to reserve on the last kept line, capped at the full width so a long footer cannot
        // push it negative.
        int lessWidth = (int) (buttonTextWidth + ellipsisSize);
        if (lessWidth > width) {
            lessWidth = width;
        }
        contents = tempLayout.getText();
        if (tempLayout.getLineCount() >= maxLines) {
            last = tempLayout.getLineStart(maxLines - 1);
            int end = tempLayout.getLineEnd(maxLines - 1);
            int layoutWidth = tempLayout.getWidth();
            CharSequence lineString = originText.subSequence(last, end);
            // shrink the last visible line until the footer fits behind it
            while (Layout.getDesiredWidth(lineString, paint) + lessWidth > layoutWidth) {
                end--;
                // When the whole line cannot fit beside the footer, trimming stops at the line
                // start, so the footer follows the previous lines directly.
                if (end <= last) {
                    break;
                }
                lineString = originText.subSequence(last, end);
            }
            // Everything from the start up to the trimmed end, so the lines before the last are
            // kept whole.
            lineString = originText.subSequence(0, end);
            if (!TextUtils.isEmpty(lineString)) {
                int len = lineString.length();
                // A trailing newline would push the footer onto a new line, so it is dropped.
                if (len > 0 && TextUtils.equals("\n", "" + lineString.charAt(len - 1))) {
                    lineString = lineString.subSequence(0, len - 1);
                }
            }
            contents = lineString;
        }
        CharSequence buttonTextFinal = footerText;

        if (footerStyle != null) {
            // When footerStyle is set, its a_4 is appended in place of footerText.
            buttonTextFinal = footerStyle.a_4;
        }
        final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(contents);
        spanBuilder.append(buttonTextFinal)
                .append(ellipsis);
        // Index where the footer begins; for example, 20 kept chars, the 6-char default footer and
        // an empty ellipsis give length 26 and start 20.
        int start = spanBuilder.length() - footerText.length() - ellipsis.length();
        if (footerCallback != null) {
            // With a footer callback, the span colors and sizes the footer and routes taps to
            // listener, which is clickListener at every call here.
            spanBuilder.setSpan(new FooterClickSpan(listener, fontSize, footerColor), start, spanBuilder.length() - ellipsis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a callback, the footer gets footerColor unless q() of footerStyle is -1.
            boolean skipFooterDefaultColor = footerStyle != null && footerStyle.q() == -1;

            if (!skipFooterDefaultColor) {
                spanBuilder.setSpan(new ForegroundColorSpan(footerColor),
                        start, spanBuilder.length() - ellipsis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The rebuilt text has at most maxLines lines by construction; no line cap is set on this
        // layout itself.
        final StaticLayout
                textLayout = new StaticLayout(spanBuilder, 0, spanBuilder.length(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                1.0F, lineSpacing, true);
        return textLayout;
    }

    /**
     * Passes the current footerText to the Lua footer callback when the footer is tapped.
     */
    public ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            if (footerCallback != null) {
                footerCallback.invoke(LuaValue.rString(footerText));
            }
        }
    };

    /**
     * Unlike text(), this applies fontStyle and takes its width from the layout params or the
     * screen. It sets the layout on the view directly, without updateLayout, so the view width is
     * not changed. p[0] must be present.
     */
    @LuaBinding
    public LuaValue[] newText(LuaValue[] p) {
        String str = p[0].toJavaString();
        if (currentText.equals(str)) {
            return null;
        }

        // LayoutTextView keeps a private field "c" that is set to 1 through reflection
        if (textField == null) {
            try {
                textField = LayoutTextView.class.getDeclaredField("c");
                textField.setAccessible(true);
            } catch (Throwable ignored) {
            }
        }

        if (textField != null) {
            try {
                textField.set(getView(), 1);
            } catch (Throwable ignored) {
            }
        }

        currentText = str;
        SpannableString spannable = EmojiUtils.generateEmojiSpan(str, (int) (fontPx * emojiScale));
        paint.setTextSize(fontPx);
        paint.setColor(textColor);
        TextPaintUtils.applyFlag(paint, 1);
        TextPaintUtils.applyFlag(paint, 2);
        TextPaintUtils.applyFlag(paint, 3);

        if (fontStyle != Typeface.NORMAL) {
            Typeface tf = paint.getTypeface();
            int oldStyle = tf != null ? tf.getStyle() : Typeface.NORMAL;
            // Adds the requested style bits to those the paint's typeface already has.
            int need = oldStyle | fontStyle;
            tf = tf == null ? Typeface.defaultFromStyle(need) : Typeface.create(tf, need);
            // Leaves only the bits the created typeface could not supply; these are simulated
            // below with fake bold and a skew.
            need = need & (~tf.getStyle());

            if ((need & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((need & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }
        // A negative width, such as MATCH_PARENT (-1), WRAP_CONTENT (-2) or no params at all,
        // falls back to the screen width.
        int tempWidth = -2;
        if (getView().getLayoutParams() != null) {
            tempWidth = getView().getLayoutParams().width;
        }
        if (tempWidth < 0) {
            tempWidth = UIUtils.getScreenWidth(getContext());
        }
        layout = new StaticLayout(spannable, paint, tempWidth, Layout.Alignment.ALIGN_NORMAL, 1, lineSpacing, true);
        if (maxLines != 0) {
            layout = ellipsizeLayout(tempWidth, maxLines, "", layout, clickListener);
            ((FeedTextView) getView()).setMaxLines(maxLines);
        }
        ((FeedTextView) getView()).setLayout(layout);
        return null;
    }


    /**
     * The view behind this userdata is a FeedTextView, made by the overridable createFeedTextView.
     */
    @Override
    public View newView(LuaValue[] init) {
        return createFeedTextView();
    }

    public FeedTextView createFeedTextView() {
        return new FeedTextView(getContext());
    }

    /**
     * links must wrap a List of maps with "text", and optionally "action" and "color". The first
     * pass joins all texts; the second pass finds each piece, colors it and adds a LinkSpan when
     * it has an action. The result is laid out at LayoutConfig width, and the view is then sized
     * by updateLayout.
     */
    public final void setLinks(UDArray links, LuaFunction callback) {
        List<Map<String, String>> linkArr = (List<Map<String, String>>) links.javaUserdata;
        this.links = links;
        this.linksCallback = callback;

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (int i = 0, size = linkArr.size(); i < size; i++) {
            Map<String, String> m = linkArr.get(i);
            String text = m.get("text");
            builder.append(text);
        }

        String text = builder.toString();
        for (int i = 0, size = linkArr.size(), from = 0; i < size; i++) {
            Map<String, String> m = linkArr.get(i);
            String text2 = m.get("text");
            String action = m.get("action");
            String color = m.get("color");

            // An explicit color wins; an entry with an action but no color gets (59,179,250); a
            // plain entry gets C_05.
            if (StringUtils.isNotEmpty(color)) {
                parseColor(color);
            } else if (StringUtils.isNotEmpty(action)) {
                parseColor("(59,179,250)");
            } else {
                linkColor = DensityUtils.getColor(R.color.C_05);
            }

            // Searched from the end of the previous entry, so each entry spans its own piece. An
            // empty text gives equal indices and gets no span.
            int startIndex = text.indexOf(text2, from);
            int endIndex = startIndex + text2.length();
            from = endIndex;
            if (startIndex < endIndex) {
                builder.setSpan(new ForegroundColorSpan(linkColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (StringUtils.isNotEmpty(action)) {
                    LinkSpan linkSpan = new LinkSpan();
                    linkSpan.text = text2;
                    // 1-based, so the first entry reports index 1 to Lua.
                    linkSpan.linkIndex = i + 1;
                    linkSpan.action = action;
                    linkSpan.linkColor = linkColor;
                    builder.setSpan(linkSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Emoji size follows the paint's current size rather than fontPx.
        int fontPxReal = (int) (paint.getTextSize() * emojiScale);
        SpannableString spannable = EmojiUtils.generateEmojiSpan(builder.toString(), fontPxReal);
        layout = new StaticLayout(spannable, paint, LayoutConfig.getTextWidth(), Layout.Alignment.ALIGN_NORMAL, 1, lineSpacing, true);
        // Recording the laid-out text makes a later text() with the same string return early.
        currentText = layout.getText().toString();
        if (maxLines != 0) {
            layout = ellipsizeLayout(LayoutConfig.getTextWidth(), maxLines, "", layout, clickListener);
        }
        // Passes the possibly truncated text, so the width fits what is shown.
        updateLayout(layout.getText().toString());
    }

    /**
     * Sizes the view to the single-line width of text, capped at maxWidth once it is set.
     */
    public final void updateLayout(String text) {
        if (maxWidth > 0) {
            ((FeedTextView) getView()).setMaxWidth((int) maxWidth);
        }
        ((FeedTextView) getView()).setLayout(layout);
        float w = paint.measureText(text);
        // For example, a measured 500px with maxWidth 300 sets the width to 300; with no cap it
        // stays 500.
        float mw = maxWidth > 0 && w > maxWidth ? maxWidth : w;
        setWidth(mw);
    }

    /**
     * On tap, reports the 1-based entry index and a table with text, action and color to
     * linksCallback.
     */
    public class LinkSpan extends ClickableSpan {
        public String text = "";
        public String action = "";
        public int linkColor;
        public int linkIndex;

        @Override
        public void onClick(View widget) {
            // A single map is reused for every tap and cleared first, so no key from an earlier
            // tap remains.
            if (linkData == null) {
                linkData = new HashMap<>();
            }
            linkData.clear();
            linkData.put("text", text);
            linkData.put("action", action);
            linkData.put("color", linkColor);
            if (linksCallback != null) {
                linksCallback.invoke(LuaValue.varargsOf(LuaNumber.valueOf(linkIndex), PathUtils.toLuaTable(getGlobals(), linkData)));
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // super is not called, so the default link color is not applied; the
            // ForegroundColorSpan on the same range supplies the color.
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Accepts "(r,g,b)" or "r,g,b" with trimmed decimal parts from 0 to 255; "(59,179,250)" gives
     * Color.rgb(59,179,250). The result goes into linkColor, and any other input throws
     * IllegalArgumentException.
     */
    public void parseColor(String color) {
        String rgbStr = color.startsWith("(") && color.endsWith(")") ? color.substring(1, color.length() - 1) : color;
        String[] rgb = rgbStr.split(",");
        if (rgb.length != 3) {
            throw new IllegalArgumentException("Unknown color");
        }
        int red, green, blue;
        try {
            red = Integer.valueOf(rgb[0].trim());
            green = Integer.valueOf(rgb[1].trim());
            blue = Integer.valueOf(rgb[2].trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Unknown color");
        }
        if (red < 0 || red > 0xff ||
                green < 0 || green > 0xff ||
                blue < 0 || blue > 0xff) {
            throw new IllegalArgumentException("Unknown color");
        }

        linkColor = Color.rgb(red, green, blue);
    }

    /**
     * ps[0] must be a UDStyleString if present; the optional ps[1] becomes the footer callback,
     * but only when a style is given.
     */
    @LuaBinding
    public LuaValue[] setFooterStyleText(LuaValue[] ps) {
        footerStyle = ps.length > 0 ? (UDStyleString) ps[0] : null;
        LuaFunction callback = ps.length > 1 ? ps[1].toLuaFunction() : null;
        if (footerStyle != null) {
            // footerColor is replaced by q() unless that is -1, so the default gray stays
            // otherwise.
            if (footerStyle.q() != -1) {
                footerColor = footerStyle.q();
            }
            // When b_4 is set, fontSize becomes its size over density; for example, 26 at density
            // 2 gives 13.
            float fs = footerStyle.b_4 == null ? -1 : (footerStyle.b_4.getSize() / DensityUtils.density);
            if (fs != -1) {
                fontSize = footerStyle.b_4 == null ? -1 : (footerStyle.b_4.getSize() / DensityUtils.density);
            }
            // Keeping footerText equal to the appended text keeps the footer span range in
            // ellipsizeLayout correct.
            footerText = footerStyle.a_4.toString();
            footerCallback = callback;
        }
        return null;
    }

    @Deprecated
    @LuaBinding
    public LuaValue[] setLineSpacing(LuaValue[] p) {
        if (p.length > 0) {
            // The argument goes through toInt, so 2.5 is taken as 2dp, which is 4px at density 2.
            // Called without an argument, it returns 0.0 rather than the current spacing.
            lineSpacing = DensityUtils.dpToPxF(p[0].toInt());
            return null;
        }
        return LuaValue.rNumber(0.0);
    }

    @LuaBinding
    public LuaValue[] setLineSpacingExtra(LuaValue[] p) {
        if (p.length > 0) {
            lineSpacing = DensityUtils.dpToPxF(p[0].toInt());
            ((FeedTextView) getView()).setSpacingAdd(p[0].toInt());
            return null;
        }
        return LuaValue.rNumber(0.0);
    }

    @LuaBinding
    public LuaValue[] setLinksCallback(LuaValue[] p) {
        // p[0] must be a UDArray; the callback is optional.
        setLinks((UDArray) p[0], p.length > 1 ? p[1].toLuaFunction() : null);
        return null;
    }

    @Override
    @LuaBinding
    public LuaValue[] setMaxWidth(LuaValue[] p) {
        // Stored in px; a non-positive value is kept but leaves the width alone, and updateLayout
        // then treats it as no cap.
        maxWidth = DensityUtils.dpToPx((float) p[0].toDouble());
        if (maxWidth > 0) {
            setWidth(maxWidth);
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setTextFontStyle(LuaValue[] p) {
        fontStyle = p[0].toInt();
        return null;
    }

    /**
     * Lays out the styled text as given, without emoji spans, and leaves currentText and the view
     * width unchanged. Truncation uses the current view width.
     */
    @LuaBinding
    public LuaValue[] styleText(LuaValue[] ps) {
        UDStyleString styleString = (UDStyleString) ps[0];
        SpannableStringBuilder s = styleString.a_4;
        this.layout = new StaticLayout(s, paint, LayoutConfig.getTextWidth(), Layout.Alignment.ALIGN_NORMAL, 1, lineSpacing, true);
        if (maxLines != 0) {
            layout = ellipsizeLayout(getWidth(), maxLines, "", layout, clickListener);
        }

        if (maxWidth > 0) {
            ((FeedTextView) getView()).setMaxWidth((int) maxWidth);
        }
        ((FeedTextView) getView()).setLayout(layout);
        return null;
    }

    /**
     * A nil or empty argument is ignored, so the previous text stays.
     */
    @LuaBinding
    public LuaValue[] text(LuaValue[] p) {
        String str = "";
        if (p.length > 0 && !p[0].isNil()) {
            str = p[0].toJavaString();
        }
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        setTextInternal(str);
        return null;
    }

    /**
     * The width is the params width minus horizontal padding, for example 400 - 10 - 10 = 380. A
     * non-positive result, as with MATCH_PARENT or WRAP_CONTENT, falls back to LayoutConfig's text
     * width.
     */
    @SuppressLint("DeprecatedAPI")
    public final void setTextInternal(String str) {
        if (currentText.equals(str)) {
            return;
        }
        currentText = str;
        SpannableString spannable = EmojiUtils.generateEmojiSpan(str, (int) (fontPx * emojiScale));
        paint.setTextSize(fontPx);
        paint.setColor(textColor);
        int tempWidth = -2;
        if (getView().getLayoutParams() != null) {
            tempWidth = getView().getLayoutParams().width - getView().getPaddingLeft() - getView().getPaddingRight();
        }

        if (tempWidth <= 0) {
            tempWidth = LayoutConfig.getTextWidth();
        }
        layout = new StaticLayout(spannable, paint, tempWidth, Layout.Alignment.ALIGN_NORMAL, 1, lineSpacing, true);
        if (maxLines != 0) {
            layout = ellipsizeLayout(tempWidth, maxLines, "", layout, clickListener);
        }

        // Sizes the view from the full string, not from the truncated layout text.
        updateLayout(str);
    }

    /**
     * Only CENTER, CENTER_VERTICAL|RIGHT and CENTER_VERTICAL|LEFT change the paint alignment;
     * other values are ignored.
     */
    @LuaBinding
    public LuaValue[] textAlign(LuaValue[] p) {
        if (p.length > 0 && !p[0].isNil()) {
            int m = p[0].toInt();
            switch (m) {
                case Gravity.CENTER:
                    paint.setTextAlign(Paint.Align.CENTER);
                    break;
                case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
                    paint.setTextAlign(Paint.Align.RIGHT);
                    break;
                case Gravity.CENTER_VERTICAL | Gravity.LEFT:
                    paint.setTextAlign(Paint.Align.LEFT);
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] textColor(LuaValue[] p) {
        // Only a UDColor argument is used; anything else leaves the color unchanged.
        if (p.length > 0 && p[0] instanceof UDColor) {
            textColor = ((UDColor) p[0]).V;
            paint.setColor(textColor);
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] fontNameSize(LuaValue[] ignore) {
        return null;
    }

    @LuaBinding
    public LuaValue[] setAutoFit(LuaValue[] ignore) {
        return null;
    }

    @LuaBinding
    public LuaValue[] setTextBold(LuaValue[] ignore) {
        return null;
    }

    /**
     * Draws the footer in its own color and size, converting the dp size to px at draw time, and
     * forwards taps to the given listener.
     */
    public static class FooterClickSpan extends ClickableSpan {

        public final ClickListener listener;
        public int textColor = DensityUtils.getColor(R.color.color_BEBEBE);
        public float fontSize = 13;

        public FooterClickSpan(ClickListener l, float textSize, int textColor) {
            listener = l;
            fontSize = textSize;
            this.textColor = textColor;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(textColor);
            ds.setTextSize(DensityUtils.dpToPx(fontSize));
            ds.setUnderlineText(false);
        }
    }
}
