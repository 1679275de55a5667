/*
 * A bottom-aligned four-column grid of stickers, with a thin line below it that starts invisible.
 * setStickers replaces the adapter, and StickerLoader marks the item being downloaded on whichever
 * adapter is current. Taps on the panel itself go to DynamicStickerPanelClickListener, and
 * scrolling goes to StickerScrollListener; both are given the panel.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import app.album.DynamicStickerPanelClickListener;
import app.album.StickerScrollListener;
import sticker.DynamicStickerAdapter;
import sticker.StickerItem;

/**
 * The dynamic sticker panel of the video editor: a grid of downloadable stickers. A tap on a
 * downloaded one goes to the SelectListener; others are downloaded first (the loader shows their
 * progress). A tap outside the grid hides the panel.
 */
public class DynamicStickerPanel extends FrameLayout {
    /** The editor's side: a sticker was chosen. */
    public interface SelectListener {
    }

    /** Shows which sticker is being downloaded. */
    public final class StickerLoader {
        /**
         * -1 means no single item; startLoading(-1) refreshes the whole grid.
         */
        public int loadingPosition = -1;

        public void startLoading(int position) {
            loadingPosition = position;
            // The flag is set on the current adapter; only the given item is redrawn when its
            // position is known.
            adapter.showLoading = true;
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public DynamicStickerAdapter adapter;
    public SelectListener selectListener;
    public final StickerLoader stickerLoader = new StickerLoader();
    public final RecyclerView recyclerView;
    public final View scrollIndicator;

    public DynamicStickerPanel(Context context) {
        this(context, null);
    }

    public DynamicStickerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Four stickers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.addOnScrollListener(new StickerScrollListener(this));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        scrollIndicator = new View(context);
        scrollIndicator.setBackgroundColor(0x33FFFFFF);
        scrollIndicator.setVisibility(View.INVISIBLE);
        // A 2 px line along the bottom edge, translucent white; INVISIBLE keeps its space in the
        // layout.
        addView(scrollIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, 2, Gravity.BOTTOM));
        // Starting with an empty list means adapter is never null for the loader.
        setStickers(new ArrayList<StickerItem>());
        setOnClickListener(new DynamicStickerPanelClickListener(this));
    }

    public void setStickers(List<StickerItem> stickers) {
        // Every call makes a new adapter, so its listener must be set again each time, as the next
        // line does.
        adapter = new DynamicStickerAdapter(stickers);
        adapter.listener = new StickerPanelHolderListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
    }
}
