package com.mm.recorduisdk.base.cement;

/**
 * One row of a {@link CementAdapter}: names its layout, makes its holder and binds its data.
 * Rows of the same layout share a view type, so their holders are reused for each other.
 */
public abstract class CementItem<VH extends CementViewHolder> {

    public abstract int getLayoutRes();

    public abstract CementAdapter.ViewHolderCreator<VH> getViewHolderCreator();

    /**
     * Fills the holder's views. An item whose layout shows no data of its own keeps them as
     * inflated.
     */
    public void bindData(VH holder) {
    }

    public int getViewType() {
        return getLayoutRes();
    }
}
