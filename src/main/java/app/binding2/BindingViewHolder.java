/*
 * Wraps a data-binding object as a RecyclerView holder whose item view is the binding's root,
 * keeping the binding reachable for later updates.
 */
package app.binding2;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class BindingViewHolder<T, BINDING extends ViewDataBinding> extends RecyclerView.ViewHolder {

    @NotNull
    public final BINDING binding;

    public BindingViewHolder(@NotNull BINDING binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
