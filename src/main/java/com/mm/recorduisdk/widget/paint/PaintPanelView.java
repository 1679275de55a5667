/*
 * Stacks a full-size DrawableView under a bottom tool row built in code: colour swatches from
 * BRUSH_COLORS, then eraser, undo and done buttons. The buttons change the canvas's brush or call
 * undo and getDrawState, and they send bitmaps to paintCallback only when one is set. The default
 * paintListener forwards a finished stroke's bitmap to paintCallback.onPaintChanged. The callback
 * field is read at call time, so it can be assigned after construction.
 */
package com.mm.recorduisdk.widget.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import stroke.StrokeMode;

/**
 * The paint panel: a canvas over the picture and a tool row (colours, eraser, undo, done).
 * Each finished stroke goes to the PaintListener (by default: onPaintChanged of the callback);
 * "done" hands the drawing to onPaintSaved.
 */
public class PaintPanelView extends FrameLayout {
    /**
     * One swatch per entry, laid out left to right in this order.
     */
    public static final int[] BRUSH_COLORS = {Color.WHITE, Color.BLACK, 0xFFFF4A4A, 0xFFFFC53D, 0xFF52C41A, 0xFF1890FF};

    /** The screen's side of the panel. */
    public interface PaintCallback {
        void onPaintChanged(Bitmap drawing);

        void onPaintPreview(Bitmap drawing);

        void onPaintSaved(Bitmap drawing, Bitmap preview);
    }

    /** Told after each finished stroke, with the drawing so far. */
    public interface PaintListener {
        void onStrokeFinished(Bitmap drawing);
    }

    public PaintCallback paintCallback;
    public PaintListener paintListener;
    public final DrawableView drawingView;
    public final LinearLayout toolLayout;

    public PaintPanelView(Context context) {
        this(context, null);
    }

    public PaintPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawingView = new DrawableView(context);
        // The canvas reports finished strokes to PanelStrokeListener, which is given this panel.
        drawingView.strokeListener = new PanelStrokeListener(this);
        addView(drawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paintListener = new PaintListener() {
            @Override
            public void onStrokeFinished(Bitmap drawing) {
                if (paintCallback != null) {
                    paintCallback.onPaintChanged(drawing);
                }
            }
        };
        toolLayout = new LinearLayout(context);
        toolLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 28dp in pixels: at density 2 each swatch is 56px square, with 14px vertical padding on
        // the row and a 7px margin on each side of a swatch.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        toolLayout.setGravity(Gravity.CENTER_VERTICAL);
        toolLayout.setBackgroundColor(0xFF666666);
        toolLayout.setPadding(0, size / 4, 0, size / 4);
        for (final int color : BRUSH_COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    drawingView.brush.color = color;
                    // Choosing a colour also leaves eraser mode.
                    drawingView.brush.type = StrokeMode.StrokeType.PAINT;
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 8, 0, size / 8, 0);
            toolLayout.addView(swatch, lp);
        }
        toolLayout.addView(tool(context, "橡皮", new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the type changes; the brush colour stays for when a swatch is picked again.
                drawingView.brush.type = StrokeMode.StrokeType.ERASER;
            }
        }));
        toolLayout.addView(tool(context, "撤销", new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A preview goes out only when a stroke was removed; after the last one is undone,
                // getDrawState returns null.
                if (drawingView.undo() && paintCallback != null) {
                    paintCallback.onPaintPreview(drawingView.getDrawState());
                }
            }
        }));
        toolLayout.addView(tool(context, "完成", new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (paintCallback != null) {
                    Bitmap drawing = drawingView.getDrawState();
                    // The same bitmap goes as both drawing and preview; it is null when the canvas
                    // holds no strokes.
                    paintCallback.onPaintSaved(drawing, drawing);
                }
            }
        }));
        // Added after the canvas, so the tool row is drawn over the bottom of the canvas.
        addView(toolLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView tool(Context context, String label, OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        // This padding is in pixels, not density-scaled like the swatches.
        view.setPadding(16, 8, 16, 8);
        view.setOnClickListener(listener);
        return view;
    }

    /** True while the canvas holds strokes. */
    public boolean isActive() {
        return drawingView.hasStrokes();
    }
}
