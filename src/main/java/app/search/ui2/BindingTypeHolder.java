/*
 * RecyclerView holder that exposes a TopicItemBinding and uses the binding's root as the item
 * view; VIEW_TYPE is 0.
 */
package app.search.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding3.TopicItemBinding;

import org.jetbrains.annotations.NotNull;

public final class BindingTypeHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    @NotNull
    public final TopicItemBinding binding;


    public BindingTypeHolder(@NotNull TopicItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
