/*
 * Builds an optional drawable span for a live message shown in a DrawablePaintTextView, and lays
 * out a line from such a span, which may be null, a width and the spannable text.
 */
package live.message.span;

import android.text.SpannableStringBuilder;

import com.normelix.gartalor.live.livemessage.model.LiveMessageModel;
import com.normelix.gartalor.live.livemessage.view.DrawablePaintTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.drawable.WeakDrawableSpan;

public interface LiveMessageSpanner {

    @Nullable
    WeakDrawableSpan buildSpan(@NotNull LiveMessageModel message, @NotNull DrawablePaintTextView view);

    int layoutLine(@Nullable WeakDrawableSpan span, int width, @NotNull SpannableStringBuilder builder);
}
