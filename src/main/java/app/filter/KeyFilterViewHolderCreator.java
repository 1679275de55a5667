/*
 * Turns each inflated cell root into a KeyFilterViewHolder, which also sets that cell's fixed
 * width.
 */
package app.filter;

import android.view.View;

import com.mm.recorduisdk.base.cement.CementAdapter;

public final class KeyFilterViewHolderCreator implements CementAdapter.ViewHolderCreator<KeyFilterItemModel.KeyFilterViewHolder> {
    @Override
    public KeyFilterItemModel.KeyFilterViewHolder create(View root) {
        return new KeyFilterItemModel.KeyFilterViewHolder(root);
    }
}
