/*
 * Hands a list of items to the shared recycler adapter base and renders every row with a single
 * ListDialogItem type.
 */
package com.galravan.photonim.imbase.view.listdialog;

import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;

import java.util.List;

public class ListDialogAdapter extends RvBaseAdapter {

    public ListDialogAdapter(List baseDataList) {
        super(baseDataList);
        addItemType(new ListDialogItem());
    }
}
