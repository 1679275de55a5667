/*
 * Binds a time filter's name and background into a list row and shows whether it is selected. A
 * selected filter gets a highlighted name and a fixed selection drawable instead of its own
 * background. The holder finds both views once for reuse.
 */
package app.filter;

import android.view.View;
import android.widget.TextView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;

import filterdata.TimeFilterData;

public final class TimeFilterItemModel extends CementItem {
    public final TimeFilterData filterData;

    public TimeFilterItemModel(TimeFilterData filterData) {
        this.filterData = filterData;
    }

    @Override
    public final void bindData(CementViewHolder viewHolder) {
        TimeFilterViewHolder holder = (TimeFilterViewHolder) viewHolder;
        holder.nameView.setText(filterData.name);
        // The filter's own background is set first and replaced only when selected. Both branches
        // set the name's selected state, so a recycled row never keeps stale selection.
        holder.filterImage.setBackgroundResource(filterData.backgroundRes);
        if (filterData.selected) {
            holder.nameView.setSelected(true);
            // Overrides the background set above, so a selected filter always shows this drawable
            // instead of its own.
            holder.filterImage.setBackgroundResource(R.drawable.ic_filter_selected);
        } else {
            holder.nameView.setSelected(false);
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.edit_video_time_filter_model;
    }

    @Override
    public final CementAdapter.ViewHolderCreator<TimeFilterViewHolder> getViewHolderCreator() {
        return new TimeFilterViewHolderCreator();
    }

    public static final class TimeFilterViewHolder extends CementViewHolder {
        public final View     filterImage;
        public final TextView nameView;

        /**
         * Both ids must exist in the time filter row layout; the views are looked up once and
         * kept.
         */
        public TimeFilterViewHolder(View root) {
            super(root);
            filterImage = root.findViewById(R.id.filter_img);
            nameView = root.findViewById(R.id.fiter_name);
        }
    }
}
