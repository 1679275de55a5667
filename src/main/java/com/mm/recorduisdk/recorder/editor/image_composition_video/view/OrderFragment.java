/*
 * Page that lists the presenter's photos horizontally, where a tap removes a photo and dragging is
 * handled through ItemTouchHelper. photos and the wrapping PhotoItems are rebuilt from the
 * presenter in onAttach and in refreshData. updateItems marks every item sortable only when there
 * is more than one, and hands the list to the adapter once it exists. The lifecycle sets things up
 * in order: onAttach needs the presenter, initViews creates the adapter, and onLoad attaches it.
 */
package com.mm.recorduisdk.recorder.editor.image_composition_video.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.media.b;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter2;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.base.cement.eventhook.ItemEventHook;
import com.mm.recorduisdk.recorder.model.Photo;

import album.picker.AlbumPresenter;
import app.drag.PhotoDragCallback;
import app.recycler.decor.PaddingItemDecoration;
import item.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseLivePhotoFragment {

    public ArrayList photoItems;
    public List<Photo> photos;
    public RecyclerView recyclerView;
    public CementAdapter2 adapter;


    /**
     * Wraps each photo in a PhotoItem, keeping the same order; an empty list yields a new empty
     * list, and photos must not be null.
     */
    public static ArrayList buildItems(List<Photo> photos) {
        ArrayList ret = new ArrayList();
        if (photos.isEmpty()) {
            return ret;
        }
        for (Photo photo : photos) {
            PhotoItem item = new PhotoItem(photo);
            ret.add(item);
        }
        return ret;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // presenter must be assigned before the fragment attaches, because it is cast and read
        // here.
        photos = ((AlbumPresenter) presenter).photos;
        photoItems = buildItems(photos);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshData() {
        photos = ((AlbumPresenter) presenter).photos;
        photoItems = buildItems(photos);
        updateItems();
    }

    @Override
    public int getLayout() {
        return R.layout.live_photo_order_page_layout;
    }

    public void updateItems() {
        // For example, with one photo the item is not sortable, and with two or more photos every
        // item is sortable.
        boolean sortable = photoItems.size() > 1;
        for (CementItem item : (ArrayList<CementItem>)photoItems) {
            if (item instanceof PhotoItem)
                ((PhotoItem) item).sortable = sortable;
        }
        // probe for adapter created
        if (adapter != null) {
            adapter.setItems(photoItems);
        }
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.order_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new PaddingItemDecoration(b.N(28f), 0, b.N(8f)));

        recyclerView.setItemAnimator(null);

        // setup item touch helper.
        PhotoDragCallback callback = new PhotoDragCallback(new PhotoDragCallback.Host() {
        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        adapter = new CementAdapter2();
        adapter.addEventHook(new ItemEventHook(PhotoItem.PhotoItemHolder.class) {
            @Override
            public View onBind(CementViewHolder viewHolder) {
                return ((PhotoItem.PhotoItemHolder)viewHolder).view;
            }

            @Override
            public void onClick(View v, CementViewHolder holder, int position, CementItem item) {
                PhotoItem.PhotoItemHolder ph = (PhotoItem.PhotoItemHolder) holder;
                PhotoItem i = (PhotoItem) item;
                Photo p = i.photo;
                // Removes the wrapper from the local list directly instead of rebuilding from the
                // presenter. updateItems then recomputes sortable, so going from two photos to one
                // turns sorting off.
                photoItems.remove(i);
                ((AlbumPresenter)presenter).removePhoto(p);
                ((AlbumPresenter)presenter).syncPhotoList();
                updateItems();
            }
        });
    }

    @Override
    public void onLoad() {
        // Relies on initViews having already created the adapter; the items built in onAttach are
        // pushed to it here.
        recyclerView.setAdapter(adapter);
        updateItems();
    }
}
