/*
 * Implements TextSpanner by passing the text and size straight to EmojiUtils.generateEmojiSpan and
 * returning its result, which may be null.
 */
package app.env;

import android.text.SpannableString;

import com.galravan.photonim.imbase.chat.emoji.EmojiUtils;

import app.text.TextSpanner;

import org.jetbrains.annotations.Nullable;

public final class EmojiSpanProvider implements TextSpanner {
    @Nullable
    @Override
    public final SpannableString buildSpan(@Nullable String text, int size) {
        return EmojiUtils.generateEmojiSpan(text, size);
    }
}
