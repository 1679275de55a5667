/*
 * Pager adapter whose pages are ImageItemLayout views, one per AvatarSelection in items.
 * createItemView inflates a detached page, wires tap and long-press handlers when a listener
 * exists, tags the page with its item and starts loading the item's url into the PhotoView.
 * destroyItem, isViewFromObject and setPrimaryItem then treat the page view itself as the pager's
 * key object.
 */
package app.imagebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.talvetra.momo.android.view.photoview.PhotoView;
import com.yo.wrapper_imagebrowser.AvatarSelection;
import com.yo.wrapper_imagebrowser.ImageBrowserListener;
import com.yo.wrapper_imagebrowser.ImageItemLayout;
import com.yo.wrapper_imagebrowser.R;

import java.util.List;

import app.dispatch4.DispatchAdapter;
import app.dispatch4.ListenerAdapter;
import bitmap.BitmapLoader;
import base.AppContext;

public class ImagePagerAdapter extends PagerAdapter {
    public final Context context;
    /**
     * Null until the pager first reports a primary page that is a View.
     */
    public View currentView;
    public final List<AvatarSelection> items;
    public final ImageBrowserListener listener;

    public ImagePagerAdapter(Context context, ImageBrowserListener imageBrowserListener, List<AvatarSelection> list) {
        this.context = context;
        this.items = list;
        this.listener = imageBrowserListener;
    }

    public final ImageItemLayout createItemView(int position) {
        // Inflated with a null parent, so the page is returned unattached.
        ImageItemLayout layout = (ImageItemLayout) LayoutInflater.from(AppContext.context).inflate(R.layout.wrapper_item_zoomable_parent, (ViewGroup) null);
        PhotoView photoViewSwitcher = layout.getPhotoViewSwitcher();
        photoViewSwitcher.setVisibility(View.VISIBLE);
        if (this.listener != null) {
            photoViewSwitcher.setOnViewTapListener(new ListenerAdapter(8, this));
            photoViewSwitcher.setOnLongClickListener(new LongClickDispatcher(0, this));
        }
        AvatarSelection avatarSelection = this.items.get(position);
        // Writes the position into the list item, so item and page id agree: position 2 gives
        // index 2 and view id 2.
        avatarSelection.index = position;
        layout.setId(position);
        layout.setTag(R.id.photo_tag, avatarSelection);
        // DrawableScaleCallback adjusts the zoom levels to the loaded drawable's height.
        new BitmapLoader().load(this.context, photoViewSwitcher, avatarSelection.url, null, new DrawableScaleCallback(photoViewSwitcher));
        layout.setFinishCallback(new DispatchAdapter(11, this));
        return layout;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        List<AvatarSelection> list = this.items;
        // A null list reports zero pages.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
        super.setPrimaryItem(viewGroup, position, obj);
        // Objects that are not Views leave currentView unchanged.
        if (obj instanceof View) {
            this.currentView = (View) obj;
        }
    }
}
