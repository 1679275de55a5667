/*
 * Footer row holder that carries a public RecyclerItem reference alongside the usual view holder
 * state.
 */
package app.recycler.visibility;

import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.view.recycler.RecyclerItem;

public class FooterViewHolder extends RecyclerView.ViewHolder
{
    public RecyclerItem adapter;

    protected FooterViewHolder()
    {
        super(null);
    }

    protected FooterViewHolder(android.view.View itemView)
    {
        super(itemView);
    }

}
