/*
 * Each item holds one face, or none, for the life of the item. The adapter builds a
 * MomentFaceHolder through the creator from the item layout, and bindData then fills that holder's
 * one ImageView: with the face image when there is a face, or with the plain background when there
 * isn't.
 */
package app.face.empty;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.bean.MomentFace;

/**
 * One cell of the face grid, showing the face's icon. Made without a face it is the empty cell
 * that takes the face off.
 */
public final class MomentFaceItem extends CementItem<MomentFaceItem.MomentFaceHolder> {

    public final MomentFace momentFace;
    public final boolean empty;

    public MomentFaceItem(MomentFace momentFace) {
        this.momentFace = momentFace;
        // Whether the item is empty is decided only here. When the face is null, bindData never
        // reads it.
        this.empty = momentFace == null;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.listitem_moment_face;
    }

    @Override
    public final CementAdapter.ViewHolderCreator<MomentFaceHolder> getViewHolderCreator() {
        return MomentFaceHolder::new;
    }

    @Override
    public final void bindData(MomentFaceHolder holder) {
        if (empty) {
            // Clearing first stops any Glide load still pending on a reused view, so an image from
            // the face shown there before can't replace the background after it is set.
            Glide.with(holder.faceView).clear(holder.faceView);
            holder.faceView.setImageResource(R.drawable.bg_face_item);
        } else {
            Glide.with(holder.faceView).load(momentFace.imageUrl).placeholder(R.drawable.bg_face_item).into(holder.faceView);
        }
    }

    public static final class MomentFaceHolder extends CementViewHolder {
        public final ImageView faceView;

        public MomentFaceHolder(View itemView) {
            super(itemView);
            faceView = itemView.findViewById(R.id.moment_face_icon);
        }
    }
}
