/*
 * Orders EmojiImageSpan objects by where each starts in the given Editable, so a sort puts them in
 * text order; spans starting at 7 and 2 sort as 2, then 7.
 */
package app.videocomment;

import android.text.Editable;
import android.text.Spanned;

import java.util.Comparator;

import app.dimen.EmojiImageSpan;
import kotlin.comparisons.ComparisonsKt;

public final class SpanStartComparator<T> implements Comparator {
    public final Editable text;

    public SpanStartComparator(Editable editable) {
        this.text = editable;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        EmojiImageSpan emojiImageSpan = (EmojiImageSpan) obj;
        Spanned spanned = this.text;
        // A span not attached to the text reports -1 and sorts first.
        return ComparisonsKt.compareValues(Integer.valueOf(spanned.getSpanStart(emojiImageSpan)), Integer.valueOf(spanned.getSpanStart((EmojiImageSpan) obj2)));
    }
}
