package com.mm.recorduisdk.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import entity.StickerEntity;

/**
 * One sticker on the editor: a picture sticker (stickerEntity set) or a text sticker whose
 * textBitmap is the rendered text, with the text and the chosen colour kept so it can be edited
 * again. The view is exactly the size of its bitmap; the container moves it by x and y.
 */
public class StickerView extends View {

    public Bitmap textBitmap;
    public StickerEntity stickerEntity;
    public String textContent;
    public int textColorIndex;
    /** Draws a frame around the sticker while it is being edited. */
    public boolean showEditBorder;
    public final android.graphics.Paint borderPaint = new android.graphics.Paint();

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_STICKER = 2;

    public StickerView(Context context, Bitmap bitmap, StickerEntity stickerEntity) {
        super(context);
        this.textBitmap = bitmap;
        this.stickerEntity = stickerEntity;
        setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
    }

    public StickerEntity getStickerEntity() {
        return stickerEntity;
    }

    /** The picture sticker's id, -1 for a text sticker. */
    public long getStickerId() {
        return stickerEntity != null ? stickerEntity.id : -1L;
    }

    public int getType() {
        return stickerEntity != null ? TYPE_STICKER : TYPE_TEXT;
    }

    public void setShowEditBorder(boolean show) {
        showEditBorder = show;
        invalidate();
    }

    public String getText() {
        return textContent;
    }

    public int getChosenTextColorIndex() {
        return textColorIndex;
    }

    /** Resizes the view to its current bitmap, after the bitmap was replaced. */
    public void refreshSize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = textBitmap.getWidth();
        params.height = textBitmap.getHeight();
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(textBitmap.getWidth(), textBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!textBitmap.isRecycled()) {
            canvas.drawBitmap(textBitmap, 0f, 0f, null);
        }
        if (showEditBorder) {
            borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2f);
            borderPaint.setColor(0xFFFFFFFF);
            canvas.drawRect(1f, 1f, getWidth() - 1f, getHeight() - 1f, borderPaint);
        }
    }

    public interface StickerListener {
    }
}
