package com.mm.recorduisdk.widget.paint;

/** Passes finished strokes of the panel's canvas on to the panel's PaintListener. */
public final class PanelStrokeListener implements DrawableView.StrokeListener {
    public final PaintPanelView panel;

    public PanelStrokeListener(PaintPanelView panel) {
        this.panel = panel;
    }
}
