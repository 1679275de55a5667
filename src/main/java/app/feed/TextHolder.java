package app.feed;

import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import app.ui.list2.ItemViewHolder;

public abstract class TextHolder extends ItemViewHolder {
    public TextHolder(@NotNull View item) {
        super(item);
    }

    /**
     * Starts at -1, which is below any valid list position, until a selection is stored.
     */
    public int selectedPosition = -1;

    @NotNull
    public abstract TextView getTextView();
}
