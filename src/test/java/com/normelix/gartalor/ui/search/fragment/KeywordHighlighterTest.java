/*
 * Checks that KeywordHighlighter colors only the first exact-case occurrence of its keyword in a
 * TextView's text, reaching the view through a TextHolder subclass.
 */
package com.normelix.gartalor.ui.search.fragment;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feed.TextHolder;

@RunWith(RobolectricTestRunner.class)
public class KeywordHighlighterTest {

    /**
     * Minimal TextHolder that hands the test's TextView back through getTextView, which is how
     * invoke reaches the text it spans.
     */
    static class Holder extends TextHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }

        @NotNull
        @Override
        public TextView getTextView() {
            return text;
        }
    }

    @Test
    public void colorsOnlyFirstCaseSensitiveMatch() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("Abcabcab");
        new KeywordHighlighter("ab").invoke(new Holder(view));

        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // In "Abcabcab" the capital A rules out index 0, so "ab" matches at 3 and at 6; only the
        // first gets a span, from 3 to the exclusive end 5.
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
    }
}
