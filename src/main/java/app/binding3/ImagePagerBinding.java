package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Plain view binding for a full-screen image pager.
 */
public final class ImagePagerBinding implements ViewBinding {
    public final ImageView closeView;
    public final ViewPager2 viewpager;
    public final ConstraintLayout root;
    public final ImageView rightShare;

    /**
     * The first ImageView is the close view and the second the share button. A swap still compiles.
     */
    public ImagePagerBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ViewPager2 viewPager2) {
        this.root = constraintLayout;
        this.closeView = imageView;
        this.rightShare = imageView2;
        this.viewpager = viewPager2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
