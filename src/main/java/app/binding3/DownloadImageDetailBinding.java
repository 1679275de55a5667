/*
 * Abstract data binding for a download image row: five final view references plus the
 * DownloadImageDetail last bound, kept in mDetail. setDetail is left to a subclass.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.download.DownloadImage.DownloadImageDetail;

public abstract class DownloadImageDetailBinding extends ViewDataBinding {
    public final AppCompatImageView avatarIcon;

    public final AppCompatImageView thumbIcon;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView moreIcon;

    public final TextView nameText;

    public DownloadImageDetail mDetail;

    public DownloadImageDetailBinding(Object _bindingComponent, View _root,
            AppCompatImageView avatarIcon,
            AppCompatImageView thumbIcon, ConstraintLayout contentLayout,
            AppCompatImageView moreIcon, TextView nameText) {
        // The 1 is the base class's count of local observable fields, so one field can be
        // registered for change events.
        super(_bindingComponent, _root, 1);
        this.avatarIcon = avatarIcon;
        this.thumbIcon = thumbIcon;
        this.contentLayout = contentLayout;
        this.moreIcon = moreIcon;
        this.nameText = nameText;
    }

    /**
     * Receives the detail object that this row's views show.
     */
    public abstract void setDetail(DownloadImageDetail detail);
}
