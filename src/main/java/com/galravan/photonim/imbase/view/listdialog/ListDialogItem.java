/*
 * Defines the one row type of the list dialog: the layout it inflates, its type number, the root
 * view that reports taps, and how each row's text is written into tvContent.
 */
package com.galravan.photonim.imbase.view.listdialog;

import android.widget.TextView;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemTypeAbstract;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;

public class ListDialogItem extends ItemTypeAbstract {
    @Override
    public int getLayout() {
        return R.layout.dialog_list;
    }

    @Override
    public int getType() {
        return 16;
    }

    @Override
    public boolean openClick() {
        return true;
    }

    @Override
    public int[] getOnClickViews() {
        return new int[]{R.id.root};
    }

    @Override
    public void fillContent(RvViewHolder rvViewHolder, int position, ItemData itemData) {
        // The cast assumes every item given to this row type is a Listitemdata; any other ItemData
        // subclass throws ClassCastException here.
        Listitemdata data = (Listitemdata) itemData;
        TextView tvContent = (TextView) rvViewHolder.getView(R.id.tvContent);
        tvContent.setText(data.getContent());
    }
}
