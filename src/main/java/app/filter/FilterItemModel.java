/*
 * Binds a filter's name and image resource into a list row. The row layout is paired with a holder
 * that finds both views once and keeps them.
 */
package app.filter;

import android.view.View;
import android.widget.TextView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.recorder.specialfilter.widget.FilterImageView;

import filterdata.FilterData;

public final class FilterItemModel extends CementItem {
    /**
     * Read on every bind, so the same data is redrawn whenever a recycled row is reused.
     */
    public final FilterData filterData;

    public FilterItemModel(FilterData filterData) {
        this.filterData = filterData;
    }

    @Override
    public final void bindData(CementViewHolder holder) {
        // The cast holds because getViewHolderCreator only builds FilterViewHolder instances for
        // this item.
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        filterViewHolder.nameView.setText(filterData.name);
        filterViewHolder.imageView.setImageResource(filterData.imageResId);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.edit_video_frame_filter_model;
    }

    @Override
    public final CementAdapter.ViewHolderCreator<FilterViewHolder> getViewHolderCreator() {
        return new FilterViewHolderCreator();
    }

    public static final class FilterViewHolder extends CementViewHolder {
        public final TextView  nameView;
        public final FilterImageView imageView;

        /**
         * The root must be inflated from the row layout, since both ids are looked up here and
         * views are kept for reuse.
         */
        public FilterViewHolder(View root) {
            super(root);
            nameView = root.findViewById(R.id.fiter_name);
            imageView = root.findViewById(R.id.filter_img);
        }
    }
}
