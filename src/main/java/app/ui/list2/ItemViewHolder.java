/*
 * RecyclerView holder for an item view that also keeps the model currently bound to it, which may
 * be null.
 */
package app.ui.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

/**
 * A single holder item
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    public BaseItemModel item;

    protected ItemViewHolder(View itemView) {
        super(itemView);
    }
}
