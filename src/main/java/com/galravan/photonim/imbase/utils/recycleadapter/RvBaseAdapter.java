/*
 * For each row, the adapter looks up the ItemTypeAbstract registered under the row's item type.
 * That type's layout is inflated in onCreateViewHolder, and its fillContent binds the row in
 * onBindViewHolder. Types must be registered with addItemType before the list is shown, and every
 * list element must implement ItemData. Click and long-click listeners are attached at bind time
 * but read the holder's position when fired, so they report the row the holder shows at that
 * moment.
 */
package com.galravan.photonim.imbase.utils.recycleadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of ItemData rows, each drawn by the ItemTypeAbstract
 * registered for its item type.
 */
public class RvBaseAdapter extends RecyclerView.Adapter<RvViewHolder> {
    /**
     * The list is held by reference, not copied; callers that change it must notify the adapter
     * themselves.
     */
    protected List baseDataList;
    /**
     * Keyed by getType(); registering a second type with the same key replaces the first.
     */
    private final SparseArray<ItemTypeAbstract> itemTypes = new SparseArray<>();
    private RvListenerImpl rvListener;

    public RvBaseAdapter(List baseDataList) {
        this.baseDataList = baseDataList;
    }

    public void addItemType(ItemTypeAbstract itemType) {
        itemTypes.put(itemType.getType(), itemType);
    }

    public void setRvListener(RvListenerImpl rvListener) {
        this.rvListener = rvListener;
    }

    /**
     * A position outside the list makes List.get throw.
     */
    public Object getModel(int position) {
        return baseDataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Throws ClassCastException if an element does not implement ItemData.
        return ((ItemData) getModel(position)).getItemType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return baseDataList == null ? 0 : baseDataList.size();
    }

    @NonNull
    @Override
    public RvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTypeAbstract itemType = itemTypes.get(viewType);
        if (itemType == null) {
            // Fails fast when a row's type was never registered, naming the view type.
            throw new IllegalStateException("No item type registered for view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(itemType.getLayout(), parent, false);
        return new RvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RvViewHolder holder, int position) {
        ItemTypeAbstract itemType = itemTypes.get(getItemViewType(position));
        itemType.fillContent(holder, position, (ItemData) getModel(position));
        if (itemType.openClick()) {
            for (int id : itemType.getOnClickViews()) {
                View view = holder.getView(id);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than captured at bind
                            // time, so rows moved since binding still report the right model;
                            // NO_POSITION during a pending removal is ignored.
                            int pos = holder.getBindingAdapterPosition();
                            if (rvListener != null && pos != RecyclerView.NO_POSITION) {
                                rvListener.onClick(v, getModel(pos), pos);
                            }
                        }
                    });
                }
            }
        }
        if (itemType.openLongClick()) {
            for (int id : itemType.getOnLongClickViews()) {
                View view = holder.getView(id);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int pos = holder.getBindingAdapterPosition();
                            // Returning false without a listener leaves the long press unconsumed
                            // so normal handling continues; returning true marks it handled.
                            if (rvListener == null || pos == RecyclerView.NO_POSITION) {
                                return false;
                            }
                            rvListener.onLongClick(v, getModel(pos), pos);
                            return true;
                        }
                    });
                }
            }
        }
    }
}
