/*
 * Plain RecyclerView holder that stores the given item view and adds nothing.
 */
package app.search.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
