/*
 * Page that lists four animation modes horizontally and keeps exactly one of them marked selected,
 * in step with the presenter's current mode. initViews builds the mode list, applies the first
 * mode to the presenter, marks type 1 as selected and attaches the adapter. A click on an
 * unselected item moves the selection to it and applies it to the presenter. refreshData later
 * re-marks the selection from whatever mode the presenter holds.
 */
package com.mm.recorduisdk.recorder.editor.image_composition_video.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.media.b;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter2;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.base.cement.eventhook.ItemEventHook;

import album.picker.AlbumPresenter;
import app.animate.LiveAnimate;
import app.recycler.decor.PaddingItemDecoration;
import item.AnimateItem;

import java.util.ArrayList;

public class AnimateFragment extends BaseLivePhotoFragment {

    public RecyclerView recyclerView;
    public CementAdapter2 adapter;
    /**
     * Stays null until initViews runs, and refreshData checks it for that reason.
     */
    public ArrayList items;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshData() {
        if (items == null) {
            return;
        }
        // Matches by animateType rather than by object, so a mode object the presenter built
        // elsewhere still selects the right item.
        LiveAnimate cur = ((AlbumPresenter) presenter).mode;
        for (CementItem item : (ArrayList<CementItem>)items) {
            LiveAnimate a = ((AnimateItem) item).animate;
            if (a.animateType == cur.animateType) {
                a.selected = true;
            } else {
                a.selected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.live_photo_animate_page_layout;
    }

    @Override
    public void initViews(View rootView) {
        AlbumPresenter albumPresenter = (AlbumPresenter) presenter;
        ArrayList<LiveAnimate> animates = new ArrayList<>();
        animates.add(new LiveAnimate("\u7b80\u5355", R.drawable.live_photo_animate_simple, 1));
        animates.add(new LiveAnimate("\u8f7b\u677e", R.drawable.live_photo_animate_soft, 2));
        animates.add(new LiveAnimate("\u6b22\u5feb", R.drawable.live_photo_animate_quic, 3));
        animates.add(new LiveAnimate("\u79c0\u52a8", R.drawable.live_photo_animate_show, 4));
        // Applies the first mode, which has type 1, so that the presenter agrees with the
        // selection marked in the loop below.
        albumPresenter.applyMode(animates.get(0));
        ArrayList<AnimateItem> animateItems = new ArrayList<>(animates.size());
        for (LiveAnimate animate : animates) {
            animateItems.add(new AnimateItem(animate));
        }
        items = animateItems;
        for (CementItem item : (ArrayList<CementItem>)items) {
            LiveAnimate a = ((AnimateItem) item).animate;
            if (a.animateType == 1) {
                a.selected = true;
            } else {
                a.selected = false;
            }
        }
        recyclerView = rootView.findViewById(R.id.animate_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new PaddingItemDecoration(b.N(28f), 0, b.N(8f)));
        // Turns off item animations, so notifyDataSetChanged redraws the selection state without
        // change animations.
        recyclerView.setItemAnimator(null);
        adapter = new CementAdapter2();
        adapter.addEventHook(new ItemEventHook(AnimateItem.AnimateItemHolder.class) {
            @Override
            public View onBind(CementViewHolder viewHolder) {
                // Uses the whole item view as the click target.
                return ((AnimateItem.AnimateItemHolder) viewHolder).itemView;
            }

            @Override
            public void onClick(View v, CementViewHolder holder, int position, CementItem item) {
                AnimateItem.AnimateItemHolder ah = (AnimateItem.AnimateItemHolder) holder;
                AnimateItem i = (AnimateItem) item;
                LiveAnimate a = i.animate;
                // A click on the item that is already selected does nothing and does not apply its
                // mode again.
                if (!a.selected) {
                    for (CementItem itemX : (ArrayList<CementItem>) items) {
                        ((AnimateItem) itemX).animate.selected = false;
                    }
                    // Sets selected after clearing every item, so only this one remains selected.
                    a.selected = true;
                    ((AlbumPresenter)presenter).applyMode(a);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
