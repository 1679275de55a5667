/*
 * Abstract binding for a profile page built on a drawer layout. It holds an included toolbar
 * binding, navigation, content and footer layouts, an avatar and eight included menu item
 * bindings, along with the profile view model and the author. Subclasses pass these to the
 * constructor and implement the two setters.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.local.profile.ProfileViewModel;

/**
 * 数据绑定接口实现（用于生成布局关联的数据绑定类）
 */
public abstract class ProfileMainBinding extends ViewDataBinding {
    public ProfileViewModel mViewModel;

    public AuthorBean mAuthor;

    /**
     * toolbarBinding is the binding of an included layout rather than a view, so its views are
     * reached through it.
     */
    public final TabBarBinding toolbarBinding;

    public final DrawerLayout drawerLayout;

    public final LinearLayoutCompat navLayout;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView avatarView;

    /**
     * menuItem1 to menuItem8 share one binding type; they are told apart only by their position in
     * the constructor.
     */
    public final ProfileAuthorBindingBase menuItem1;

    public final ProfileAuthorBindingBase menuItem2;

    public final ProfileAuthorBindingBase menuItem3;

    public final ProfileAuthorBindingBase menuItem4;

    public final ProfileAuthorBindingBase menuItem5;

    public final ProfileAuthorBindingBase menuItem6;

    public final ProfileAuthorBindingBase menuItem7;

    public final ProfileAuthorBindingBase menuItem8;

    public final ConstraintLayout footerLayout;

    /**
     * 构造数据绑定实例
     */
    public ProfileMainBinding(Object _bindingComponent, View _root, TabBarBinding toolbarBinding, DrawerLayout drawerLayout, LinearLayoutCompat navLayout, ConstraintLayout contentLayout, AppCompatImageView avatarView, ProfileAuthorBindingBase menuItem1, ProfileAuthorBindingBase menuItem2, ProfileAuthorBindingBase menuItem3, ProfileAuthorBindingBase menuItem4, ProfileAuthorBindingBase menuItem5, ProfileAuthorBindingBase menuItem6, ProfileAuthorBindingBase menuItem7, ProfileAuthorBindingBase menuItem8, ConstraintLayout footerLayout) {
        // 16 is the number of observable slots reserved in the base class. Among the sixteen
        // parameters are eight of the same type in a row, so arguments must follow the declared
        // order because a swap still compiles.
        super(_bindingComponent, _root, 16);
        this.toolbarBinding = toolbarBinding;
        this.drawerLayout = drawerLayout;
        this.navLayout = navLayout;
        this.contentLayout = contentLayout;
        this.avatarView = avatarView;
        this.menuItem1 = menuItem1;
        this.menuItem2 = menuItem2;
        this.menuItem3 = menuItem3;
        this.menuItem4 = menuItem4;
        this.menuItem5 = menuItem5;
        this.menuItem6 = menuItem6;
        this.menuItem7 = menuItem7;
        this.menuItem8 = menuItem8;
        this.footerLayout = footerLayout;
    }

    public abstract void setViewModel(ProfileViewModel viewModel);

    public abstract void setAuthor(AuthorBean author);
}
