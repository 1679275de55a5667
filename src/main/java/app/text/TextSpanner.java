/*
 * Turns possibly null text and an int colored value into a nullable SpannableString.
 */
package app.text;

import android.text.SpannableString;

import org.jetbrains.annotations.Nullable;

public interface TextSpanner {

    @Nullable
    SpannableString buildSpan(@Nullable String text, int colored);
}
