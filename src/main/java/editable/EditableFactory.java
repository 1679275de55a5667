package editable;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.mm.recorduisdk.widget.text.EmoteEditeText;

/**
 * Editable factory of the emote edit text: its buffer turns every piece of text put into it
 * (typed, pasted or appended) into emoji spans of the view's emoji size, so text that reaches the
 * buffer directly gets the same spans as text set through setText.
 */
public final class EditableFactory extends Editable.Factory {
    public final EmoteEditeText editText;

    public EditableFactory(EmoteEditeText editText) {
        this.editText = editText;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        return new EmoteBuffer(source);
    }

    private final class EmoteBuffer extends SpannableStringBuilder {
        EmoteBuffer(CharSequence source) {
            super(source);
        }

        @Override
        public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
            if (tbend <= tbstart) {
                return super.replace(start, end, tb, tbstart, tbend);
            }
            CharSequence inserted = editText.toEmojiSequence(tb.subSequence(tbstart, tbend));
            if (inserted == null) {
                return super.replace(start, end, tb, tbstart, tbend);
            }
            return super.replace(start, end, inserted, 0, inserted.length());
        }
    }
}
