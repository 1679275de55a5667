package com.mm.recorduisdk.base.cement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of a {@link CementAdapter}; each {@link CementItem} makes its own subclass.
 */
public class CementViewHolder extends RecyclerView.ViewHolder {

    public CementViewHolder(View itemView) {
        super(itemView);
    }
}
