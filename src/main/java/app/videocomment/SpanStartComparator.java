package app.videocomment;

import android.text.Editable;
import android.text.Spanned;

import java.util.Comparator;

import app.dimen.EmojiImageSpan;
import ow.a_2;

public final class SpanStartComparator<T> implements Comparator {
    public final Editable text;

    public SpanStartComparator(Editable editable) {
        this.text = editable;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Both arguments must be EmojiImageSpan or the cast throws; spans compare by start offset.
        EmojiImageSpan emojiImageSpan = (EmojiImageSpan) obj;
        // A span not attached to the text has start -1, so it sorts first.
        Spanned spanned = this.text;
        return a_2.a(Integer.valueOf(spanned.getSpanStart(emojiImageSpan)), Integer.valueOf(spanned.getSpanStart((EmojiImageSpan) obj2)));
    }
}
