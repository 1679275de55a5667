/*
 * Adapts a RoundCornerImageView to CanvasHelper.DrawCallback: each onDraw passes the canvas,
 * together with the held view, to RoundCornerImageView.callSuperDraw.
 */
package ui.drawable;

import android.graphics.Canvas;

import com.talvetra.momo.android.view.RoundCornerImageView;

import render.CanvasHelper;

public final class CanvasDrawCallback implements CanvasHelper.DrawCallback {

    public final RoundCornerImageView view;

    public CanvasDrawCallback(RoundCornerImageView view) {
        this.view = view;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        RoundCornerImageView.callSuperDraw(view, canvas);
    }

}
