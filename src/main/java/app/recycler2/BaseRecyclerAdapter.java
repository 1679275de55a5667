package app.recycler2;

import app.recycler.visibility.FooterViewHolder;

/**
 * Fixes the holder type bound; its creators make the holders of an item.
 */
public abstract class BaseRecyclerAdapter<VH extends FooterViewHolder> {

    public interface ViewHolderCreator<VH extends FooterViewHolder> {
        VH create(android.view.View view);
    }
}
