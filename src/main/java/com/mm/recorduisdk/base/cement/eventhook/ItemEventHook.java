package com.mm.recorduisdk.base.cement.eventhook;

import android.view.View;

import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;

import java.util.List;

/**
 * Click hook for the holders of one class: the views that onBind or onBindMany name get a click
 * listener that reports the row's position and item to onClick.
 */
public abstract class ItemEventHook<VH extends CementViewHolder> {

    public final Class<VH> holderClass;

    public ItemEventHook(Class<VH> holderClass) {
        this.holderClass = holderClass;
    }

    /** The one view of the holder that takes clicks, or null. */
    public View onBind(VH holder) {
        return null;
    }

    /** The views of the holder that take clicks, or null. */
    public List<? extends View> onBindMany(VH holder) {
        return null;
    }

    public abstract void onClick(View view, VH holder, int position, CementItem item);

    public final void attach(final CementAdapter adapter, CementViewHolder holder) {
        if (!holderClass.isInstance(holder)) {
            return;
        }
        final VH typed = holderClass.cast(holder);
        View.OnClickListener listener = v -> {
            int position = typed.getAdapterPosition();
            CementItem item = adapter.getModel(position);
            if (item != null) {
                onClick(v, typed, position, item);
            }
        };
        View single = onBind(typed);
        if (single != null) {
            single.setOnClickListener(listener);
        }
        List<? extends View> many = onBindMany(typed);
        if (many != null) {
            for (View view : many) {
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }
}
