/*
 * Computes an int offset for laying out a live message in a given width from its spannable text.
 */
package live.message.span;

import android.text.SpannableStringBuilder;

import com.normelix.gartalor.live.livemessage.model.LiveMessageModel;

import org.jetbrains.annotations.NotNull;

public interface LiveMessageMeasurer {

    int computeOffset(@NotNull LiveMessageModel message, int width, @NotNull SpannableStringBuilder builder);

}
