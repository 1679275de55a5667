package com.galravan.photonim.imbase.utils.recycleadapter;

/**
 * One row of an RvBaseAdapter; its item type picks the registered ItemTypeAbstract that draws it.
 */
public interface ItemData {

    /**
     * Same value as the getType() of the ItemTypeAbstract that binds this row.
     */
    int getItemType();
}
