package com.mm.recorduisdk.recorder.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.FinishGotoInfo;
import com.mm.recorduisdk.bean.MMImageEditParams;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.widget.MomentEdittextPannel;
import com.mm.recorduisdk.widget.MomentStickerPanel;
import com.mm.recorduisdk.widget.paint.PaintPanelView;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.recorder.callbacks.ImageEditPaintCallback;
import app.recorder.callbacks.ImageEditStickerPanelListener;
import app.recorder.callbacks.ImageEditTextCallback;
import app.recorder.callbacks.StickerCallback;
import moment.KeyHolder;

/**
 * Edits one image (params under "key_image_edit_params"): paint, text and image stickers over the
 * preview; the painted layers and the stickers are drawn onto the image when it is composed. Panels: 0 none, 1 paint, 2 text,
 * 3 sticker, 4 filter.
 */
public class ImageEditFragment extends Fragment {
    public static int sFlag;
    /**
     * Top of a new text sticker, in screen pixels: set when the text panel opens, a quarter down the picture and
     * lower by the height of each text already on it (starting over at its top where the next would pass its bottom).
     */
    public static int textStickerTop = 300;

    public static final int PANEL_NONE = 0;
    public static final int PANEL_PAINT = 1;
    public static final int PANEL_TEXT = 2;
    public static final int PANEL_STICKER = 3;
    public static final int PANEL_FILTER = 4;

    public MMImageEditParams params;
    public String finishText;
    /** The painted layers (the saved drawing and the one being drawn), drawn over the image. */
    public Bitmap paintLayer;
    public Bitmap mosaicLayer;

    public int skinLevelIndex;
    public int faceLevelIndex;
    public int slimmingLevelIndex;
    public int longLegLevelIndex;
    public float slimmingValue;
    public float longLegValue;
    public int filterIndex;
    /** Stays true while every beauty level and the filter are at their first choice. */
    public boolean allDefault = true;
    public List filterList = new ArrayList();

    public View previewView;
    /** Shows the painted layer over the preview once the paint panel is closed. */
    public android.widget.ImageView paintLayerView;
    public View editContainer;
    public View loadingView;
    public View hintView;
    public View filterView;
    public View momentFilterPanel;
    public TextView filterNameView;
    public StickerContainerView stickerContainer;
    public PaintPanelView paintPanel;
    public MomentEdittextPannel textPanel;
    public MomentStickerPanel stickerPanel;
    public StickerCallback stickerCallback;
    /** The sticker layer, redrawn when a sticker changes. */
    public StickerContainerView stickerEditor;

    public StickerView editingTextSticker;
    public StickerView selectedSticker;
    public ArrayList<StickerView> textStickers;
    public ArrayList<StickerView> stickerEntities;
    public HashMap<StickerView, KeyHolder> stickerMap;
    public int currentPanel = PANEL_NONE;

    public Handler mainHandler;
    public final Runnable hideFilterNameTask = new Runnable() {
        @Override
        public void run() {
            if (filterNameView != null) {
                filterNameView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(filterNameView, View.GONE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_edit, container, false);
        previewView = root.findViewById(R.id.image_edit_preview);
        paintLayerView = root.findViewById(R.id.image_edit_paint_layer);
        editContainer = root.findViewById(R.id.image_edit_container);
        stickerContainer = root.findViewById(R.id.image_edit_sticker_container);
        loadingView = root.findViewById(R.id.image_edit_loading);
        hintView = root.findViewById(R.id.image_edit_hint);
        filterView = root.findViewById(R.id.image_edit_filter_btn);
        momentFilterPanel = root.findViewById(R.id.image_edit_filter_panel);
        filterNameView = root.findViewById(R.id.image_edit_filter_name);
        paintPanel = root.findViewById(R.id.image_edit_paint_panel);
        textPanel = root.findViewById(R.id.image_edit_text_panel);
        stickerPanel = root.findViewById(R.id.image_edit_sticker_panel);

        stickerEditor = stickerContainer;
        stickerCallback = new StickerCallback(this);
        stickerContainer.actionListener = stickerCallback;
        paintPanel.paintCallback = new ImageEditPaintCallback(this);
        textPanel.textEditCallback = new ImageEditTextCallback(this);
        stickerPanel.stickerPanelListener = new ImageEditStickerPanelListener(this);

        Bundle args = getArguments();
        if (args != null) {
            params = args.getParcelable("key_image_edit_params");
            finishText = args.getString("key_finish_text");
        }
        if (params != null && params.imagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(params.imagePath);
            if (bitmap != null && previewView instanceof android.widget.ImageView) {
                ((android.widget.ImageView) previewView).setImageBitmap(bitmap);
            }
        }
        root.findViewById(R.id.image_edit_paint_btn).setOnClickListener(new PanelClick(PANEL_PAINT));
        root.findViewById(R.id.image_edit_text_btn).setOnClickListener(new PanelClick(PANEL_TEXT));
        root.findViewById(R.id.image_edit_sticker_btn).setOnClickListener(new PanelClick(PANEL_STICKER));
        filterView.setOnClickListener(new PanelClick(PANEL_FILTER));
        TextView finish = root.findViewById(R.id.image_edit_finish);
        if (!TextUtils.isEmpty(finishText)) {
            finish.setText(finishText);
        }
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                compose();
            }
        });
        return root;
    }

    private final class PanelClick implements View.OnClickListener {
        final int panel;

        PanelClick(int panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switchPanel(currentPanel == panel ? PANEL_NONE : panel, true);
        }
    }

    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public Object getTaskTag() {
        return getClass().getName() + '@' + Integer.toHexString(hashCode());
    }

    public int getStickerCount() {
        return stickerContainer == null ? 0 : stickerContainer.stickerViews.size();
    }

    /** Shows one panel (or none) and hides the others. */
    public void switchPanel(int panel, boolean animate) {
        currentPanel = panel;
        setShown(paintPanel, panel == PANEL_PAINT);
        setShown(paintLayerView, panel != PANEL_PAINT);
        setShown(textPanel, panel == PANEL_TEXT);
        setShown(stickerPanel, panel == PANEL_STICKER);
        setShown(momentFilterPanel, panel == PANEL_FILTER);
        if (panel != PANEL_TEXT) {
            // Leaving the text panel unconfirmed leaves a tapped text as it was: the next text is a new one.
            editingTextSticker = null;
            if (textPanel != null) {
                textPanel.clear();
            }
        }
        android.graphics.RectF place = panel == PANEL_TEXT ? picturePlace() : null;
        if (place != null && !place.isEmpty()) {
            int below = 0;
            int height = 0;
            for (StickerView text : textStickers != null ? textStickers : new ArrayList<StickerView>()) {
                below += text.getHeight();
                height = text.getHeight();
            }
            textStickerTop = (int) (place.top + (place.height() / 4 + below) % Math.max(1, (int) place.height() - height));
        }
    }

    /** Where the preview draws the picture (fitCenter), in screen pixels; empty while the preview shows none or is not laid out. */
    public android.graphics.RectF picturePlace() {
        android.graphics.RectF place = new android.graphics.RectF();
        if (previewView instanceof android.widget.ImageView && previewView.getWidth() > 0
                && ((android.widget.ImageView) previewView).getDrawable() != null) {
            android.widget.ImageView preview = (android.widget.ImageView) previewView;
            place.set(0, 0, preview.getDrawable().getIntrinsicWidth(), preview.getDrawable().getIntrinsicHeight());
            preview.getImageMatrix().mapRect(place);
            int[] origin = new int[2];
            preview.getLocationOnScreen(origin);
            place.offset(origin[0] + preview.getPaddingLeft(), origin[1] + preview.getPaddingTop());
        }
        return place;
    }

    /** Draws a view (or the layer bitmap drawn by it) where it stands on the screen, mapped by toPicture. */
    private static void drawOnPicture(Bitmap result, android.graphics.Matrix toPicture, View view, Bitmap layer) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        canvas.concat(toPicture);
        int[] origin = new int[2];
        view.getLocationOnScreen(origin);
        canvas.translate(origin[0], origin[1]);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        } else {
            view.draw(canvas);
        }
    }

    private static void setShown(View view, boolean shown) {
        if (view == null) {
            return;
        }
        int visibility = shown ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(view, visibility);
    }

    public void hideStickerPanel() {
        if (currentPanel == PANEL_STICKER) {
            switchPanel(PANEL_NONE, true);
        }
    }

    /** Opens the text panel on a chosen text sticker's colour and text. */
    public void applyTextStyle(int colorIndex, String text) {
        editingTextSticker = selectedSticker;
        switchPanel(PANEL_TEXT, true);
        textPanel.setText(colorIndex, text);
    }

    /** Keeps the painted layers, to be drawn over the image when it is composed. */
    public static void applyPaintBitmaps(ImageEditFragment fragment, Bitmap paint, Bitmap mosaic) {
        fragment.paintLayer = paint != null && !paint.isRecycled() ? paint : null;
        fragment.mosaicLayer = mosaic != null && !mosaic.isRecycled() ? mosaic : null;
        if (fragment.paintLayerView != null) {
            fragment.paintLayerView.setImageBitmap(fragment.mosaicLayer);
        }
    }

    /** Draws the stickers over the image and writes it to the output path. */
    public void compose() {
        if (params == null || params.imagePath == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE);
        Bitmap source = BitmapFactory.decodeFile(params.imagePath);
        String out = TextUtils.isEmpty(params.outputPath) ? params.imagePath : params.outputPath;
        boolean saved = false;
        if (source != null) {
            Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
            // The layers are drawn as they stand on the screen, mapped from the picture's place there onto its
            // pixels: what lies outside the picture falls outside the file.
            android.graphics.RectF place = picturePlace();
            if (!place.isEmpty()) {
                android.graphics.Matrix toPicture = new android.graphics.Matrix();
                toPicture.setTranslate(-place.left, -place.top);
                toPicture.postScale(result.getWidth() / place.width(), result.getHeight() / place.height());
                for (Bitmap layer : new Bitmap[]{mosaicLayer, paintLayer}) {
                    if (layer != null && !layer.isRecycled()) {
                        drawOnPicture(result, toPicture, paintPanel.drawingView, layer);
                    }
                }
                if (stickerContainer != null && stickerContainer.getWidth() > 0) {
                    drawOnPicture(result, toPicture, stickerContainer, null);
                }
            }
            try (java.io.FileOutputStream stream = new java.io.FileOutputStream(out)) {
                saved = result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } catch (java.io.IOException e) {
                saved = false;
            }
        }
        app.recorder.callbacks.ImageEditCallback callback = new app.recorder.callbacks.ImageEditCallback(this);
        if (saved) {
            callback.notifyMessage(out);
        } else {
            callback.notifyDone();
        }
    }

    /** Sends the edited image on as the finish info asks: back to the caller, or to the next screen. */
    public void onComposeSuccess(String path) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(new java.io.File(path)));
        // The next screen reads the edited photo from EXTRA_KEY_IMAGE_DATA (GotoTestActivity).
        Photo photo = new Photo();
        photo.path = params != null ? params.imagePath : path;
        photo.editedPath = path;
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        intent.putExtra("EXTRA_KEY_IMAGE_DATA", photos);
        FinishGotoInfo info = params != null ? params.finishGotoInfo : null;
        if (info == null) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        if (info.extras != null) {
            intent.putExtras(info.extras);
        }
        if (info.returnResult) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        if (!TextUtils.isEmpty(info.gotoActivityName)) {
            intent.setComponent(new ComponentName(activity, info.gotoActivityName));
            activity.startActivity(intent);
            if (info.finishAfterGoto) {
                activity.finish();
            }
        }
    }

    /** Closes an open panel first; true when the press was used. */
    public boolean onBackPressed() {
        if (currentPanel != PANEL_NONE) {
            switchPanel(PANEL_NONE, true);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
