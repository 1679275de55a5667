package com.mm.recorduisdk.base.cement;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.base.cement.eventhook.ItemEventHook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over {@link CementItem}s. The view type of a row is its item's layout;
 * the first item seen of each type makes the holders of that type. Row clicks go to the item
 * click listener, clicks on the views an {@link ItemEventHook} names go to that hook.
 */
public abstract class CementAdapter extends RecyclerView.Adapter<CementViewHolder> {

    public interface ViewHolderCreator<VH extends CementViewHolder> {
        VH create(View view);
    }

    public interface CementItemClickListener {
        void onItemClick(CementViewHolder holder, int position, CementItem item);
    }

    public final ArrayList<CementItem> models = new ArrayList<>();
    public final List<ItemEventHook> eventHooks = new ArrayList<>();
    public final SparseArray<CementItem> typeItems = new SparseArray<>();
    public CementItemClickListener itemClickListener;

    public void setItemClickListener(CementItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addEventHook(ItemEventHook hook) {
        eventHooks.add(hook);
    }

    /** The item at position, or null when position is outside the list (e.g. NO_POSITION). */
    public CementItem getModel(int position) {
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    public void setItems(Collection<? extends CementItem> items) {
        models.clear();
        if (items != null) {
            models.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addModels(Collection<? extends CementItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = models.size();
        models.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Puts items in place of the rows. With keepScroll the rows are changed, removed and inserted
     * by range, so the list keeps its scroll position; otherwise the whole list is redrawn.
     */
    public void replaceAll(Collection<? extends CementItem> items, boolean keepScroll) {
        int oldSize = models.size();
        models.clear();
        if (items != null) {
            models.addAll(items);
        }
        if (!keepScroll) {
            notifyDataSetChanged();
            return;
        }
        int newSize = models.size();
        int common = Math.min(oldSize, newSize);
        if (common > 0) {
            notifyItemRangeChanged(0, common);
        }
        if (oldSize > newSize) {
            notifyItemRangeRemoved(newSize, oldSize - newSize);
        } else if (newSize > oldSize) {
            notifyItemRangeInserted(oldSize, newSize - oldSize);
        }
    }

    /** Rebinds the row of item, if it is in the list. */
    public void notifyModelChanged(CementItem item) {
        int index = models.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        CementItem item = models.get(position);
        int type = item.getViewType();
        if (typeItems.get(type) == null) {
            typeItems.put(type, item);
        }
        return type;
    }

    @Override
    public CementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CementItem item = typeItems.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
        final CementViewHolder holder = item.getViewHolderCreator().create(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            CementItem clicked = getModel(position);
            if (itemClickListener != null && clicked != null) {
                itemClickListener.onItemClick(holder, position, clicked);
            }
        });
        for (ItemEventHook hook : eventHooks) {
            hook.attach(this, holder);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(CementViewHolder holder, int position) {
        models.get(position).bindData(holder);
    }
}
