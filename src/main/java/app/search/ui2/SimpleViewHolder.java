/*
 * RecyclerView holder built from a FooterTextBindingBase; only the binding's root view is kept, as
 * the item view.
 */
package app.search.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding3.FooterTextBindingBase;

import org.jetbrains.annotations.NotNull;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(@NotNull FooterTextBindingBase binding) {
        super(binding.getRoot());
    }
}
