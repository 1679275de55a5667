/*
 * List item with no data of its own: it names a fixed layout resource and builds a holder that
 * keeps only the inflated view.
 */
package app.face.empty;

import android.view.View;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;

public final class EmptyFaceModel extends CementItem<EmptyFaceModel.EmptyFaceHolder> {

    @Override
    public final int getLayoutRes() {
        return R.layout.listitem_face_empty_model;
    }

    @Override
    public final CementAdapter.ViewHolderCreator<EmptyFaceHolder> getViewHolderCreator() {
        // Constructor reference bound to this item, since the holder is an inner, non-static
        // class.
        return EmptyFaceHolder::new;
    }

    public final class EmptyFaceHolder extends CementViewHolder {

        protected EmptyFaceHolder(View itemView) {
            super(itemView);
        }

    }
}
