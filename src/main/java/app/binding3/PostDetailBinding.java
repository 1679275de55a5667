/*
 * Holds the views of a post detail screen: a top background, close and share controls, goto tip
 * and goto-publish entries, two favorite icons, and a nested ConstraintItemBinding for the
 * content. The constructor only stores references, and getRoot returns the outer ConstraintLayout.
 * The nested binding's views are reached through contentView.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PostDetailBinding implements ViewBinding {
    public final ImageView bgTop;
    public final ImageView rightFavorite;
    /**
     * shareView is a Button, the only argument of that type, unlike the ImageView controls around
     * it.
     */
    public final Button shareView;
    public final ImageView gotoTip;
    public final ImageView rightFavoriteList;
    public final ConstraintLayout root;
    public final ImageView closeView;
    public final ConstraintItemBinding contentView;
    public final TextView gotoPublish;

    /**
     * The ImageViews map by position: top background, close, then goto tip, favorite and favorite
     * list. The nested content binding sits between them and the goto-publish TextView.
     */
    public PostDetailBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ConstraintItemBinding constraintItemBinding, TextView textView, ImageView imageView3, ImageView imageView4, ImageView imageView5, Button button) {
        this.root = constraintLayout;
        this.bgTop = imageView;
        this.closeView = imageView2;
        this.contentView = constraintItemBinding;
        this.gotoPublish = textView;
        this.gotoTip = imageView3;
        this.rightFavorite = imageView4;
        this.rightFavoriteList = imageView5;
        this.shareView = button;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
