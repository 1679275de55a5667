package app.recycler2;

import app.recycler.visibility.FooterViewHolder;

/**
 * Declares no members; it only fixes the holder type bound.
 */
public abstract class BaseRecyclerAdapter<VH extends FooterViewHolder> {
}
