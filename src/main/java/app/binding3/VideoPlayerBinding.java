/*
 * Plain view binding for a screen with a surface view, avatar and icon images, a close icon, a
 * button, a divider, an empty view, a tab row, a header layout and six text views. The constructor
 * only stores the sixteen views it is given, and getRoot returns rootLayout. There is no
 * observable data or rebind step.
 */
package app.binding3;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.view.HerEmptyView;

import androidx.viewbinding.ViewBinding;

/**
 * 数据绑定接口实现（用于生成布局关联的数据绑定类）
 */
public final class VideoPlayerBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView avatarView;

    public final SurfaceView surfaceView;

    public final TextView titleView;

    /**
     * dividerView is typed as a plain View, so any view type is accepted for it.
     */
    public final View dividerView;

    public final Button actionButton;

    public final TextView subtitleView;

    public final AppCompatImageView iconView;

    public final HerEmptyView emptyView;

    public final AppCompatImageView closeIcon;

    public final TextView countView;

    public final TextView tipView;

    public final LinearLayoutCompat tabsLayout;

    public final ConstraintLayout headerLayout;

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * 构造数据绑定实例
     */
    public VideoPlayerBinding(ConstraintLayout rootLayout, AppCompatImageView avatarView, SurfaceView surfaceView, TextView titleView, View dividerView, Button actionButton, TextView subtitleView, AppCompatImageView iconView, HerEmptyView emptyView, AppCompatImageView closeIcon, TextView countView, TextView tipView, LinearLayoutCompat tabsLayout, ConstraintLayout headerLayout, TextView primaryText, TextView secondaryText) {
        // Among the sixteen parameters are six text views, three image views and two constraint
        // layouts. Callers must follow the declared order, because a swap of same-type arguments
        // compiles and binds the wrong view.
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.surfaceView = surfaceView;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.emptyView = emptyView;
        this.closeIcon = closeIcon;
        this.countView = countView;
        this.tipView = tipView;
        this.tabsLayout = tabsLayout;
        this.headerLayout = headerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
