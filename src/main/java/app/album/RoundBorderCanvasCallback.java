/*
 * Adapts a RoundBorderImageView to ViewClipHelper.ContentDrawer. When the helper asks for content,
 * draw hands the canvas to RoundBorderImageView.callSuperDraw for the stored view.
 */
package app.album;

import android.graphics.Canvas;

import app.anim.ViewClipHelper;
import com.mm.recorduisdk.widget.RoundBorderImageView;

/**
 * @see ViewClipHelper.ContentDrawer#draw(android.graphics.Canvas)
 */
public final class RoundBorderCanvasCallback implements ViewClipHelper.ContentDrawer {

    /**
     * This view is set once; every draw call renders into it.
     */
    public final RoundBorderImageView imageView;

    public RoundBorderCanvasCallback(RoundBorderImageView imageView) {
        super();

        this.imageView = imageView;
    }

    @SuppressWarnings(
            "deprecation"
    )
    @Override
    public final void draw(Canvas canvas) {
        RoundBorderImageView.callSuperDraw(this.imageView, canvas);
    }
}
