package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view binding for the post detail screen. titleBar is a nested binding, not a view.
 */
public final class PostDetailBinding implements ViewBinding {
    public final ImageView backIcon;
    public final ImageView collectIcon;
    public final Button followButton;
    public final ImageView likeIcon;
    public final ImageView moreIcon;
    public final ConstraintLayout root;
    public final ImageView shareIcon;
    public final ConstraintItemBinding titleBar;
    public final TextView titleView;

    /**
     * The ImageViews map by position: back, share, then like, collect and more. The nested title
     * bar binding sits between them and the title TextView.
     */
    public PostDetailBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ConstraintItemBinding constraintItemBinding, TextView textView, ImageView imageView3, ImageView imageView4, ImageView imageView5, Button button) {
        this.root = constraintLayout;
        this.backIcon = imageView;
        this.shareIcon = imageView2;
        this.titleBar = constraintItemBinding;
        this.titleView = textView;
        this.likeIcon = imageView3;
        this.collectIcon = imageView4;
        this.moreIcon = imageView5;
        this.followButton = button;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
