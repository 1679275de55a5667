/*
 * Abstract binding for a profile header card. It holds an avatar, a background image, follow and
 * stats rows and three text views, along with the author view model, the author and the profile
 * data. Subclasses pass the views to the constructor and implement the three setters.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.local.main.AuthorViewModel;
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData;

/**
 * 数据绑定接口实现（用于生成布局关联的数据绑定类）
 */
public abstract class ProfileHeaderBinding4 extends ViewDataBinding {
    public AuthorViewModel mViewModel;

    public AuthorBean mAuthor;

    public ProfileData mProfile;

    public final AppCompatImageView avatarView;

    public final AppCompatImageView backgroundView;

    public final ConstraintLayout cardLayout;

    public final LinearLayoutCompat followLayout;

    public final LinearLayoutCompat statsLayout;

    public final TextView nameView;

    public final TextView bioView;

    public final TextView locationView;

    /**
     * 构造数据绑定实例
     */
    public ProfileHeaderBinding4(Object _bindingComponent, View _root, AppCompatImageView avatarView, AppCompatImageView backgroundView, ConstraintLayout cardLayout, LinearLayoutCompat followLayout, LinearLayoutCompat statsLayout, TextView nameView, TextView bioView, TextView locationView) {
        // 3 is the number of observable slots reserved in the base class. The parameters include
        // two image views, two linear layouts and three text views in a row, so swapped same-type
        // arguments still compile but bind the wrong views.
        super(_bindingComponent, _root, 3);
        this.avatarView = avatarView;
        this.backgroundView = backgroundView;
        this.cardLayout = cardLayout;
        this.followLayout = followLayout;
        this.statsLayout = statsLayout;
        this.nameView = nameView;
        this.bioView = bioView;
        this.locationView = locationView;
    }

    public abstract void setViewModel(AuthorViewModel viewModel);

    public abstract void setAuthor(AuthorBean author);

    public abstract void setProfile(ProfileData profile);
}
