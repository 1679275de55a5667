/*
 * List item holder whose view fills its parent's width and wraps its content height; binding does
 * nothing.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public final class FullWidthViewHolder<T> extends ItemHolder<T> {
    public FullWidthViewHolder(@NotNull View view) {
        super(view);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public final void bind(T t) {
    }
}
