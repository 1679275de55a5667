package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.StickerPanelBinder;
import moment.KeyHolder;
import sticker.MomentStickerAdapter;

/**
 * The image sticker panel: a grid of stickers; a tap places the sticker on the picture (through
 * StickerPanelBinder), a tap outside the grid closes the panel through the screen (StickerPanelClickListener).
 */
public class MomentStickerPanel extends FrameLayout {
    /** The screen the panel places stickers for. */
    public interface StickerPanelListener {
    }

    public StickerPanelListener stickerPanelListener;
    public MomentStickerAdapter stickerAdapter;
    public RecyclerView recyclerView;

    public MomentStickerPanel(Context context) {
        this(context, null);
    }

    public MomentStickerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setStickers(new ArrayList<KeyHolder>());
        setOnClickListener(new StickerPanelClickListener(this));
    }

    public void setStickers(List<KeyHolder> stickers) {
        stickerAdapter = new MomentStickerAdapter(stickers);
        stickerAdapter.listener = new StickerPanelBinder(this, getContext());
        recyclerView.setAdapter(stickerAdapter);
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
