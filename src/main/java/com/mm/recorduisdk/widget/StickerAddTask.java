/*
 * Adds a chosen sticker to the image-edit fragment, centred over an anchor view. The bitmap is
 * loaded twice: first through ImageRequest, to check it and to size the placement, and then
 * through Glide, which gives the bitmap that is actually placed. Placement then moves to the host
 * activity's UI thread. There the code enforces a 20-sticker limit, adds the sticker to the
 * fragment's sticker container, closes the panel, and records the new view against the adapter's
 * key.
 */
package com.mm.recorduisdk.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.bumptech.glide.Glide;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;

import java.util.HashMap;

import oaid2.OaidApplication;
import app.recorder.callbacks.ImageEditStickerPanelListener;
import imageloader.ImageRequest;
import app.log2.LogHelper;
import moment.KeyHolder;
import app.album.StickerPanelBinder;
import app.toast.ToastUtil;

public final class StickerAddTask implements Runnable {
    public final StickerPanelBinder host;
    public final KeyHolder sticker;
    /**
     * Holds the anchor's origin; index 0 is x and index 1 is y. The centring offsets are added to
     * it.
     */
    public final int[] location;
    public final View anchor;
    /**
     * Position in the sticker adapter's list. The key stored for the new view is read from that
     * list at this position.
     */
    public final int index;

    public StickerAddTask(StickerPanelBinder binder, KeyHolder sticker, int[] iArr, View view, int i) {
        this.host = binder;
        this.sticker = sticker;
        this.location = iArr;
        this.anchor = view;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Bitmap stickerBitmap = ImageRequest.create(this.sticker.key).loadBitmap();
        // A missing or recycled bitmap stops the task before the Glide load or any UI work, so no
        // sticker is added.
        if (stickerBitmap == null || stickerBitmap.isRecycled()) {
            return;
        }
        Bitmap fetchedBitmap = null;
        try {
            // submit().get() waits for the load to finish, so it runs here off the UI thread.
            // Any failure leaves the bitmap null, and then no sticker is added.
            String url = sticker.key;
            fetchedBitmap = Glide.with(OaidApplication.getApp().getApplicationContext()).asBitmap().load(url).submit().get();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        final Bitmap preloadedBitmap = fetchedBitmap;
        ((Activity) host.context).runOnUiThread(new Runnable() { // from class: com.mm.recorduisdk.widget.StickerAddTask.1
            @Override // java.lang.Runnable
            public final void run() {
                StickerAddTask task = StickerAddTask.this;
                // The sticker is centred on the anchor with integer division. For example, origin
                // x 100, anchor width 200 and bitmap width 80 give 100 + 60 = 160.
                int x = task.location[0] + ((task.anchor.getWidth() - stickerBitmap.getWidth()) / 2);
                int y = task.location[1] + ((task.anchor.getHeight() - stickerBitmap.getHeight()) / 2);
                LogHelper.getInstance().logInfo("dev-----放置位置 " + x + ":" + y);
                MomentStickerPanel.StickerPanelListener listener = task.host.panel.stickerPanelListener;
                if (listener != null) {
                    KeyHolder key = task.host.panel.stickerAdapter.stickers.get(task.index);
                    ImageEditStickerPanelListener imageEditListener = (ImageEditStickerPanelListener) listener;
                    ImageEditFragment fragment = imageEditListener.fragment;
                    // The limit check comes before the bitmap check, so at 20 stickers the toast
                    // appears and the panel closes even if the Glide load failed.
                    if (fragment.getStickerCount() >= 20) {
                        ToastUtil.showToast("最多只能添加 20 个贴纸");
                        fragment.hideStickerPanel();
                        return;
                    }
                    Bitmap loadedBitmap = preloadedBitmap;
                    // If the Glide load failed, the panel stays open and nothing is added.
                    if (loadedBitmap == null || loadedBitmap.isRecycled()) {
                        return;
                    }
                    Rect rect = new Rect();
                    fragment.previewView.getGlobalVisibleRect(rect);
                    StickerContainerView stickerContainer = fragment.stickerContainer;
                    // The preview's on-screen rect is assigned before addSticker, so the container
                    // holds current bounds when it places the sticker.
                    stickerContainer.visibleRect = rect;
                    StickerView stickerView = stickerContainer.addSticker(loadedBitmap, null, 0, x, y);
                    fragment.hideStickerPanel();
                    if (fragment.stickerMap == null) {
                        fragment.stickerMap = new HashMap<>();
                    }
                    // An existing entry for this view is left unchanged.
                    if (fragment.stickerMap.containsKey(stickerView)) {
                        return;
                    }
                    fragment.stickerMap.put(stickerView, key);
                }
            }
        });
    }
}
