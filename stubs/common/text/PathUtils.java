// Stand-in for the maker's common text library (common.text; not in the first commit, no registry
// serves it): builds the text layout of a view at a width, cut to maxLines when longer. Type 1 ends
// the last line with a plain ellipsis; type 2 with an ellipsis and a tappable "全文" (full text)
// link; the default with a tappable ellipsis. A tap goes to the given click listener.
package common.text;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ClickableSpan;
import android.view.View;

import common.view.click.ClickListener;

public final class PathUtils {
    private static final String ELLIPSIS = "…";
    private static final String FULL_TEXT = "全文";

    private PathUtils() {
    }

    public static StaticLayout createEllipsizedLayoutType1(int width, int maxLines, int spacingAdd, StaticLayout original) {
        return ellipsize(width, maxLines, spacingAdd, original, ELLIPSIS);
    }

    public static StaticLayout createEllipsizedLayoutType2(int width, int maxLines, int spacingAdd, StaticLayout original, ClickListener listener) {
        SpannableStringBuilder tail = new SpannableStringBuilder(ELLIPSIS).append(FULL_TEXT);
        tail.setSpan(link(listener), ELLIPSIS.length(), tail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ellipsize(width, maxLines, spacingAdd, original, tail);
    }

    public static StaticLayout createEllipsizedLayoutDefault(int width, int maxLines, int spacingAdd, StaticLayout original, ClickListener listener) {
        SpannableStringBuilder tail = new SpannableStringBuilder(ELLIPSIS);
        tail.setSpan(link(listener), 0, tail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ellipsize(width, maxLines, spacingAdd, original, tail);
    }

    private static ClickableSpan link(final ClickListener listener) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        };
    }

    private static StaticLayout ellipsize(int width, int maxLines, int spacingAdd, StaticLayout original, CharSequence tail) {
        if (original == null) {
            return null;
        }
        CharSequence text = original.getText();
        StaticLayout full = build(text, original, width, spacingAdd);
        if (maxLines <= 0 || full.getLineCount() <= maxLines) {
            return full;
        }
        SpannableStringBuilder cut = new SpannableStringBuilder(text, 0, full.getLineEnd(maxLines - 1));
        while (cut.length() > 0 && Character.isWhitespace(cut.charAt(cut.length() - 1))) {
            cut.delete(cut.length() - 1, cut.length());
        }
        // Drop characters from the end until the cut text and its tail fit in maxLines.
        while (cut.length() > 0) {
            StaticLayout layout = build(new SpannableStringBuilder(cut).append(tail), original, width, spacingAdd);
            if (layout.getLineCount() <= maxLines) {
                return layout;
            }
            cut.delete(cut.length() - 1, cut.length());
        }
        return build(tail, original, width, spacingAdd);
    }

    private static StaticLayout build(CharSequence text, StaticLayout original, int width, int spacingAdd) {
        Layout.Alignment alignment = original.getAlignment() != null ? original.getAlignment() : Layout.Alignment.ALIGN_NORMAL;
        return StaticLayout.Builder.obtain(text, 0, text.length(), original.getPaint(), Math.max(width, 0))
                .setAlignment(alignment)
                .setLineSpacing(spacingAdd, original.getSpacingMultiplier())
                .setIncludePad(false)
                .build();
    }
}
