/*
 * Replaces uCrop's overlay drawing with a rounded-rectangle crop window. The constructor reads the
 * radius, border-image visibility and ratio from XML attributes, builds a white 4dp stroke paint,
 * decodes a border image, and creates a RenderScript blur pipeline. Attach and detach rebuild and
 * release that pipeline. Each onDraw lays out a centred window at 311:415 width to height (or
 * 1:1), covers everything outside it with a blurred dark tint, strokes its outline and may centre
 * the border image inside it. The setters change these fields and request layout.
 */
package com.luck.picture.lib.ud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.luck.picture.lib.R;
import com.yalantis.ucrop.view.OverlayView;

public class RoundedRectOverlayView extends OverlayView {

    public Context context;
    /**
     * Stored in pixels: both the constructor and setCornerRadius convert from dp and truncate to
     * int.
     */
    public int cornerRadius;
    /**
     * Recomputed on every onDraw from equalRatio, so writes from outside are overwritten.
     */
    public float sidePadding;
    public boolean equalRatio;
    public Paint borderPaint;
    public Bitmap borderBitmap;
    public boolean showDrawable;

    /**
     * Being final and true, onDraw always takes the blur path.
     */
    public final boolean useBlur = true;
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    /**
     * ARGB black with alpha 0x88, about 53% opacity.
     */
    public final int overlayColor = 0x88000000; // 设置为显著的半透明黑色

    public RoundedRectOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Load the attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedRectOverlayView, 0, 0);
        // The attribute is read as a dp integer (default 320) before conversion. This works
        // because context is assigned just above, and dpToPx depends on it.
        cornerRadius = (int) dpToPx(a.getInt(R.styleable.RoundedRectOverlayView_overlayViewRadius, 320));
        showDrawable = a.getBoolean(R.styleable.RoundedRectOverlayView_overlayViewIsShowDrawable, true);  // Provide a default value if needed
        equalRatio = a.getBoolean(R.styleable.RoundedRectOverlayView_overlayViewIsEqualRatio, false);  // Provide a default value if needed
        a.recycle();  // Don't forget to recycle the TypedArray

        // Initialize and configure the border paint
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(4));

        // Load the border image
        borderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pc_ic_border);

        // Created here and again in onAttachedToWindow when null, so a view that is detached and
        // reattached gets a fresh pipeline.
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setRadius(25f); // 设置模糊程度
    }

    public final float dpToPx(int dp) {
        // Example: 12dp at density 3 gives 36px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null only after onDetachedFromWindow, so the first attach reuses the instance from the
        // constructor.
        if (renderScript == null) {
            renderScript = RenderScript.create(context);
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setRadius(25f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The blur script is destroyed before its owning RenderScript context. Both are nulled so
        // the next attach rebuilds them.
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Trace for 1080x1920 at density 3 with equalRatio false: padding 96, maxWidth 888,
        // maxHeight 1728, height 888*415/311 ≈ 1185, which fits, so left = 96 and top ≈ 367.5.
        sidePadding = equalRatio ? dpToPx(12) : dpToPx(32);

        int width = getWidth();
        int height = getHeight();

        // Calculate drawable area with correct ratio
        float maxWidth = width - 2 * sidePadding;
        float maxHeight = height - 2 * sidePadding;
        float ratioHeight = equalRatio ? 311f : 415f;

        float drawableWidth = maxWidth;
        float drawableHeight = drawableWidth * ratioHeight / 311f;

        // If the window is too tall for the view, height is clamped to maxHeight and the width is
        // derived from it, keeping the same ratio.
        if (drawableHeight > maxHeight) {
            drawableHeight = maxHeight;
            drawableWidth = 311f * drawableHeight / ratioHeight;
        }

        float left = (width - drawableWidth) / 2;
        float top = (height - drawableHeight) / 2;

        float drawableRight = left + drawableWidth;
        float drawableBottom = top + drawableHeight;

        RectF drawableArea = new RectF(left, top, drawableRight, drawableBottom);

        // 使用Path来创建一个反转的圆角矩形
        Path overlayPath = new Path();
        overlayPath.addRoundRect(drawableArea, cornerRadius, cornerRadius, Path.Direction.CW);

        // 绘制除圆角矩形之外的区域
        canvas.save();
        // DIFFERENCE leaves only the area outside the rounded window drawable, so the tint never
        // covers the crop area.
        canvas.clipPath(overlayPath, Region.Op.DIFFERENCE);
        if (useBlur) {
            // A new full-size bitmap and two allocations are made on every draw, hence the
            // DrawAllocation suppression. The allocations are destroyed right after the blurred
            // pixels are copied back.
            Bitmap blurredMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas blurCanvas = new Canvas(blurredMask);
            blurCanvas.drawColor(overlayColor);
            Allocation inAlloc = Allocation.createFromBitmap(renderScript, blurredMask);
            Allocation outAlloc = Allocation.createTyped(renderScript, inAlloc.getType());
            blurScript.setInput(inAlloc);
            blurScript.forEach(outAlloc);
            outAlloc.copyTo(blurredMask);
            canvas.drawBitmap(blurredMask, 0, 0, null);
            inAlloc.destroy();
            outAlloc.destroy();
        } else {
            canvas.drawColor(overlayColor);
        }
        // Restoring before the stroke keeps the outline from being clipped by the DIFFERENCE
        // region.
        canvas.restore();


        canvas.drawRoundRect(drawableArea, cornerRadius, cornerRadius, borderPaint);

        if (showDrawable) {
            if (borderBitmap != null) {
                // Centres the image in the window; if the image is larger than the window, the
                // offsets go negative and it extends past the edge.
                float bitmapLeft = left + (drawableWidth - borderBitmap.getWidth()) / 2;
                float bitmapTop = top + (drawableHeight - borderBitmap.getHeight()) / 2;
                canvas.drawBitmap(borderBitmap, bitmapLeft, bitmapTop, null);
            }
        }

        // 禁用覆盖视图的网格绘制
        setShowCropGrid(false);
    }

    public void setCornerRadius(int cornerRadius) {
        // Input is in dp and is converted and truncated, e.g. 38dp at density 3 becomes 114px.
        this.cornerRadius = (int) dpToPx(cornerRadius);
        requestLayout();
    }

    public void setIsEqualRadio(boolean isEqualRadio) {
        this.equalRatio = isEqualRadio;
        requestLayout();
    }

    public void setIsShowDrawable(boolean isShowDrawable) {
        this.showDrawable = isShowDrawable;
        requestLayout();
    }

}
