/*
 * Adapts a RoundCornerImageView to ViewClipHelper.ContentDrawer. When the helper asks for content,
 * draw hands the canvas to RoundCornerImageView.callSuperDraw for the stored view.
 */
package app.album;

import android.graphics.Canvas;

import app.anim.ViewClipHelper;
import com.mm.recorduisdk.widget.RoundCornerImageView;

/**
 * @see ViewClipHelper.ContentDrawer#draw(android.graphics.Canvas)
 */
public final class RoundCornerCanvasCallback implements ViewClipHelper.ContentDrawer {

    /**
     * This view is set once; every draw call renders into it.
     */
    public final RoundCornerImageView imageView;

    public RoundCornerCanvasCallback(RoundCornerImageView imageView) {
        super();

        this.imageView = imageView;
    }

    @SuppressWarnings(
            "deprecation"
    )
    @Override
    public final void draw(Canvas canvas) {
        RoundCornerImageView.callSuperDraw(this.imageView, canvas);
    }
}
