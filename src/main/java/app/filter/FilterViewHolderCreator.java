/*
 * Turns an inflated filter row into a FilterViewHolder, which caches the row's name and image
 * views.
 */
package app.filter;

import android.view.View;

import com.mm.recorduisdk.base.cement.CementAdapter;

public final class FilterViewHolderCreator implements CementAdapter.ViewHolderCreator<FilterItemModel.FilterViewHolder> {
    @Override
    public FilterItemModel.FilterViewHolder create(View root) {
        return new FilterItemModel.FilterViewHolder(root);
    }
}
