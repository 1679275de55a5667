/*
 * Turns each inflated time filter row into a TimeFilterViewHolder that caches its image and name
 * views.
 */
package app.filter;

import android.view.View;

import com.mm.recorduisdk.base.cement.CementAdapter;

public class TimeFilterViewHolderCreator implements CementAdapter.ViewHolderCreator<TimeFilterItemModel.TimeFilterViewHolder> {
    @Override
    public TimeFilterItemModel.TimeFilterViewHolder create(View root) {
        return new TimeFilterItemModel.TimeFilterViewHolder(root);
    }
}
