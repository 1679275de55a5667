/*
 * Base for the list adapters: holds the item list and reports its size. On each bind it attaches a
 * click handler and calls the subclass's bindItem with the element at that position, while holders
 * find their views through initViews during construction.
 */
package adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter<T, VH extends SimpleListAdapter.BaseViewHolder> extends RecyclerView.Adapter {

    public final List<T> items;
    public OnItemClickListener itemClickListener;

    public SimpleListAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        // Only rows bound while itemClickListener is non-null get a click handler; rows bound
        // before it is set stay without one until bound again.
        if (itemClickListener != null) {
            baseHolder.itemView.setOnClickListener(new ItemClickListener(this, baseHolder));
        }
        // A position past the list's end skips bindItem, leaving the row's old content.
        if (items != null && items.size() > position) {
            bindItem(baseHolder, items.get(position));
        }
    }

    public abstract void bindItem(BaseViewHolder holder, Object item);

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        public abstract void initViews();
    }
}
