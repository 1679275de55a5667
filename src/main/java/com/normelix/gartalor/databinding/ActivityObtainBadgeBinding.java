package com.normelix.gartalor.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;
import com.normelix.gartalor.view.HerEmptyView;

/**
 * Views of activity_obtain_badge: the close button, the badge's 3D surface, its name and
 * description, the owner's avatar and nick, the badge's small cover, the wear button and the
 * reload view.
 */
public final class ActivityObtainBadgeBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView ivClose;

    public final SurfaceView badgeIv;

    public final TextView title;

    public final TextView subTitle;

    public final ImageView pic;

    public final TextView nickName;

    public final ImageView badgeLittleIv;

    public final TextView wearBadge;

    public final HerEmptyView emptyView;

    public ActivityObtainBadgeBinding(FrameLayout rootView, ImageView ivClose, SurfaceView badgeIv, TextView title, TextView subTitle, ImageView pic, TextView nickName, ImageView badgeLittleIv, TextView wearBadge, HerEmptyView emptyView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.badgeIv = badgeIv;
        this.title = title;
        this.subTitle = subTitle;
        this.pic = pic;
        this.nickName = nickName;
        this.badgeLittleIv = badgeLittleIv;
        this.wearBadge = wearBadge;
        this.emptyView = emptyView;
    }

    public static ActivityObtainBadgeBinding inflate(LayoutInflater inflater) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_obtain_badge, null, false);
        return new ActivityObtainBadgeBinding(root,
                root.findViewById(R.id.iv_close),
                root.findViewById(R.id.badge_iv),
                root.findViewById(R.id.title),
                root.findViewById(R.id.sub_title),
                root.findViewById(R.id.pic),
                root.findViewById(R.id.nick_name),
                root.findViewById(R.id.badge_little_iv),
                root.findViewById(R.id.wear_badge),
                root.findViewById(R.id.empty_view));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
