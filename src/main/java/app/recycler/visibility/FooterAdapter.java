/*
 * Binds a list footer whose label follows the public state field: 0 shows loading, 1 (the default)
 * click to load, 2 click to retry.
 */
package app.recycler.visibility;

import com.normelix.gartalor.view.recycler.RecyclerItem;
import com.normelix.gartalor.view.recycler.SectionAdapter;

public abstract class FooterAdapter<VH extends FooterViewHolder> extends RecyclerItem<VH>
{
    public int state = 1;

    @Override
    final public void bind(VH holder)
    {
        // Any other state leaves the label untouched, so a recycled holder keeps its previous
        // text.
        switch (state)
        {
            // The holder must really be a section view holder to reach titleView, or the cast
            // throws ClassCastException.
            case 0:
                ((SectionAdapter.SectionItem.SectionViewHolder) holder).titleView.setText("loading...");
                break;
            case 1:
                ((SectionAdapter.SectionItem.SectionViewHolder) holder).titleView.setText("click to load");
                break;
            case 2:
                ((SectionAdapter.SectionItem.SectionViewHolder) holder).titleView.setText("click to retry");
                break;
            default:
                break;
        }
    }
}
