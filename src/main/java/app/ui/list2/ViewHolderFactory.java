package app.ui.list2;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * This interface defines the view Holder creation factory
 */
public interface ViewHolderFactory<VH extends ItemViewHolder> {
    /**
     * Must return a non-null holder wrapping the given item view.
     */
    @NotNull
    VH create(@NotNull View itemView);
}
