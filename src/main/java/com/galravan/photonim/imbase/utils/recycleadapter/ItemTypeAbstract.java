package com.galravan.photonim.imbase.utils.recycleadapter;

/**
 * One kind of row of an RvBaseAdapter: its layout, its view type and how it fills a holder.
 * Clicks and long clicks on the listed views go to the adapter's RvListenerImpl when opened.
 */
public abstract class ItemTypeAbstract {

    public abstract int getLayout();

    public abstract int getType();

    public abstract void fillContent(RvViewHolder holder, int position, ItemData data);

    public boolean openClick() {
        return false;
    }

    public boolean openLongClick() {
        return false;
    }

    public int[] getOnClickViews() {
        return new int[0];
    }

    public int[] getOnLongClickViews() {
        return new int[0];
    }
}
