/*
 * Turns pinch gestures into an accumulated zoom factor kept in a ScaleState and clamped to that
 * state's minimum and maximum. On each scale event, the clamped factor resizes the DrawableView's
 * bounds rectangle. It then resizes the committer's dirty rectangle in the committer's current
 * scale units. Only after that does it make the new factor the committer's scale.
 */
package paint;

import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import com.mm.recorduisdk.widget.paint.DrawableView;

import app.paint.StrokeCommitter;

import bounds.DrawableBounds;

public final class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
    public final ScaleTarget target;

    public ScaleGestureHandler(ScaleState state) {
        this.target = state;
    }

    @Override 
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true makes the detector keep delivering onScale events for this gesture.
        return true;
    }

    @Override 
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // The constructor's target must be a ScaleState whose view is a DrawableView, or these
        // casts throw.
        ScaleState state = (ScaleState) target;
        float f = state.scale *= scaleFactor;
        // Clamp the accumulated scale between the configured bounds.
        float clamped = Math.max(state.minScale, Math.min(f, state.maxScale));
        state.scale = clamped;
        DrawableView drawableView = (DrawableView) state.view;
        DrawableBounds vb = drawableView.bounds;
        RectF rectF = vb.rect;
        // Example: bounds 200 by 100 at scale 1.5 give a rect of 300 by 150. With the committer's
        // previous scale of 2, the dirty rect becomes 150 by 75. The committer's scale is set to
        // 1.5 only afterwards, so this order matters.
        float right = rectF.right = vb.width * clamped;
        float bottom = rectF.bottom = vb.height * clamped;
        StrokeCommitter committer = ((DrawableView) vb.view).committer;
        RectF dirtyRect = committer.dirtyRect;
        float committerScale = committer.scale;
        dirtyRect.right = right / committerScale;
        dirtyRect.bottom = bottom / committerScale;
        drawableView.committer.scale = clamped;
        // Returning true makes the detector measure the next factor from this event, so
        // multiplying step by step accumulates the gesture.
        return true;
    }

    @Override 
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public interface ScaleTarget {
    }

}
