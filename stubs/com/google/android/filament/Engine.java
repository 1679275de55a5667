/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

public class Engine {
    private final EntityManager entityManager = EntityManager.get();
    private final TransformManager transformManager = new TransformManager();
    private final RenderableManager renderableManager = new RenderableManager();
    private boolean destroyed;

    public static Engine create() {
        return new Engine();
    }

    public Renderer createRenderer() { return new Renderer(); }
    public Scene createScene() { return new Scene(); }
    public Camera createCamera(@Entity int entity) { return new Camera(entity); }
    public View createView() { return new View(); }
    public SwapChain createSwapChain(Object surface) { return new SwapChain(surface); }
    public EntityManager getEntityManager() { return entityManager; }
    public TransformManager getTransformManager() { return transformManager; }
    public RenderableManager getRenderableManager() { return renderableManager; }
    public void destroySwapChain(SwapChain swapChain) { swapChain.release(); }
    /**
     * Returns at once here, whereas Filament blocks until all queued commands have run.
     */
    public void flushAndWait() { }
    /**
     * Only drops the stored transform, whereas Filament removes every component of the entity.
     */
    public void destroyEntity(@Entity int entity) { transformManager.remove(entity); }
    public void destroyRenderer(Renderer renderer) { }
    public void destroyView(View view) { view.setScene(null); }
    public void destroyScene(Scene scene) { scene.clear(); }
    public void destroyCameraComponent(@Entity int entity) { }
    public void destroy() { destroyed = true; }
    public boolean isValid() { return !destroyed; }
}
