/*
 * Abstract data binding for a single feed picture: one image view plus the FeedPicVOListItem in
 * mFeedPic.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.FeedPicVOListItem;

public abstract class FeedPicBinding extends ViewDataBinding {
    public final AppCompatImageView picIcon;

    public FeedPicVOListItem mFeedPic;

    public FeedPicBinding(Object _bindingComponent, View _root,
            AppCompatImageView picIcon) {
        // Zero local observable fields, so this binding registers no field for change events.
        super(_bindingComponent, _root, 0);
        this.picIcon = picIcon;
    }
}
