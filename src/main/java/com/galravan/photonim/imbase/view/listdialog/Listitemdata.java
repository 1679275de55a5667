package com.galravan.photonim.imbase.view.listdialog;

import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;

/**
 * One text entry of a ListDialogFragment, drawn by ListDialogItem (type 16).
 */
public class Listitemdata implements ItemData {
    private final String content;

    public Listitemdata(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return 16;
    }
}
