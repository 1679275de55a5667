/*
 * Gives each instance its own empty, raw-typed ArrayList of items, created at construction.
 */
package app.recycler2;

import app.recycler.visibility.FooterViewHolder;

import com.normelix.gartalor.view.recycler.RecyclerItem;

import java.util.ArrayList;

public final class RecyclerItemHolder<VH extends FooterViewHolder> {

    public final ArrayList items = new ArrayList<>();

    public RecyclerItemHolder(RecyclerItem recyclerItem) {
    }
}
