/*
 * Gives typed access to the views of the publish screen. inflate builds the root from
 * activity_publish, looks each child up by id under it, and passes them to the constructor in the
 * same order as its fields. getRoot returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.normelix.gartalor.R;

/**
 * Views of activity_publish: the close buttons, the feed/ask tabs and pager, the title shown in
 * place of the tabs, and the container of the single answer page.
 */
public final class ActivityPublishBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView closeImageView;

    public final ImageView closeImageBackView;

    public final TabLayout tabLayout;

    public final TextView textPublishTitle;

    public final ViewPager2 viewPager;

    public final FrameLayout fragmentContainerLayout;

    public ActivityPublishBinding(ConstraintLayout rootView, ImageView closeImageView, ImageView closeImageBackView, TabLayout tabLayout, TextView textPublishTitle, ViewPager2 viewPager, FrameLayout fragmentContainerLayout) {
        this.rootView = rootView;
        this.closeImageView = closeImageView;
        this.closeImageBackView = closeImageBackView;
        this.tabLayout = tabLayout;
        this.textPublishTitle = textPublishTitle;
        this.viewPager = viewPager;
        this.fragmentContainerLayout = fragmentContainerLayout;
    }

    public static ActivityPublishBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the root goes. The
        // cast holds only while the layout's top element is a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_publish, null, false);
        // The lookups are not checked, so an id missing from the layout leaves its field null
        // instead of failing here.
        return new ActivityPublishBinding(root,
                root.findViewById(R.id.close_image_view),
                root.findViewById(R.id.close_image_back_view),
                root.findViewById(R.id.tab_layout),
                root.findViewById(R.id.text_publish_title),
                root.findViewById(R.id.view_pager),
                root.findViewById(R.id.fragment_container_layout));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
