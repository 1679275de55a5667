/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

public class View {
    public enum BlendMode { OPAQUE, TRANSLUCENT }

    private Scene scene;
    private Camera camera;
    private Viewport viewport = new Viewport(0, 0, 0, 0);
    private BlendMode blendMode = BlendMode.OPAQUE;

    public Scene getScene() { return scene; }
    public void setScene(Scene scene) { this.scene = scene; }
    public Camera getCamera() { return camera; }
    public void setCamera(Camera camera) { this.camera = camera; }
    public Viewport getViewport() { return viewport; }
    public void setViewport(Viewport viewport) { this.viewport = viewport; }
    public BlendMode getBlendMode() { return blendMode; }
    public void setBlendMode(BlendMode mode) { blendMode = mode; }
}
