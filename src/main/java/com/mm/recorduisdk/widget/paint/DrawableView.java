/*
 * Records touch strokes as StrokePath objects that copy the brush's colour, width and type when a
 * finger goes down. Points are divided by committer.scale and onDraw scales back up, so strokes
 * are kept in unscaled coordinates. Kept strokes sit in paths in drawing order, with activePath
 * drawn over them. Both onDraw and getDrawState paint them through drawPaths into an offscreen
 * layer, so eraser strokes can clear earlier ones.
 */
package com.mm.recorduisdk.widget.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.paint.DrawingSurface;
import app.paint.StrokeCommitter;
import bounds.DrawableBounds;
import brush.BrushSettings;
import paint.ScalableView;
import stroke.StrokeMode;
import stroke.StrokePath;

/**
 * The canvas of the paint panel: a finger draws strokes with the current brush (paint or eraser);
 * finished strokes are kept in paths and can be undone.
 */
public class DrawableView extends View implements DrawingSurface, ScalableView {
    /** Told when a stroke was finished. */
    public interface StrokeListener {
    }

    /**
     * Order matters: an eraser stroke clears only the strokes listed before it.
     */
    public final ArrayList<StrokePath> paths = new ArrayList<>();
    /**
     * Number of ERASER strokes in paths; undo lowers it and clear resets it.
     */
    public int eraserCount;
    public StrokePath activePath;
    public StrokeListener strokeListener;
    public final StrokeCommitter committer = new StrokeCommitter(this);
    public final DrawableBounds bounds = new DrawableBounds(this);
    public final BrushSettings brush = new BrushSettings();
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawableView(Context context) {
        this(context, null);
    }

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        committer.brushSettings = brush;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.setSize(w, h);
        committer.dirtyRect.set(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scale 2, a touch at x 300 is stored as 150 and drawn back at 300.
        float x = event.getX() / committer.scale;
        float y = event.getY() / committer.scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Copying the brush means later colour or eraser choices leave a started stroke
                // unchanged.
                StrokePath path = new StrokePath();
                path.color = brush.color;
                path.width = brush.width;
                path.type = brush.type;
                path.start(x, y);
                committer.currentPath = path;
                committer.drawing = true;
                activePath = path;
                break;
            case MotionEvent.ACTION_MOVE:
                if (committer.currentPath != null) {
                    committer.currentPath.extend(x, y);
                    committer.drawing = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                committer.finishStroke();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the stroke in progress.
                committer.currentPath = null;
                activePath = null;
                break;
            default:
                break;
        }
        // Redraws on every event so the growing stroke shows at once; returning true keeps the
        // rest of the gesture coming here.
        invalidate();
        return true;
    }

    /** Takes back the last stroke; false when there is none. */
    public boolean undo() {
        if (paths.isEmpty()) {
            return false;
        }
        StrokePath last = paths.remove(paths.size() - 1);
        if (last.type == StrokeMode.StrokeType.ERASER) {
            eraserCount--;
        }
        invalidate();
        return true;
    }

    public void clear() {
        paths.clear();
        eraserCount = 0;
        activePath = null;
        invalidate();
    }

    public boolean hasStrokes() {
        return !paths.isEmpty();
    }

    /** The strokes drawn so far, as a bitmap of the view's size (null when nothing is drawn or the view has no size). */
    public Bitmap getDrawState() {
        // Returns null, not an empty bitmap, when paths is empty; the size check also avoids
        // createBitmap failing on a zero size before layout.
        if (paths.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn without committer.scale, so the bitmap holds the unscaled stroke coordinates.
        drawPaths(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.scale(committer.scale, committer.scale);
        drawPaths(canvas);
        canvas.restore();
    }

    private void drawPaths(Canvas canvas) {
        // CLEAR from eraser strokes empties pixels of this layer only; drawn straight onto the
        // view's canvas, it would clear more than the strokes.
        int layer = canvas.saveLayer(null, null);
        for (StrokePath path : paths) {
            drawPath(canvas, path);
        }
        if (activePath != null) {
            drawPath(canvas, activePath);
        }
        canvas.restoreToCount(layer);
    }

    private void drawPath(Canvas canvas, StrokePath path) {
        strokePaint.setStrokeWidth(path.width);
        if (path.type == StrokeMode.StrokeType.ERASER) {
            // CLEAR ignores colour, so only paint strokes set one, and the shared paint drops the
            // mode again for them.
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            strokePaint.setXfermode(null);
            strokePaint.setColor(path.color);
        }
        canvas.drawPath(path, strokePaint);
    }
}
