/*
 * Listener for render lifecycle events; errors arrive as a source tag plus cause text.
 */
package app.render;

public interface RenderController {
    public void onStart();
    public void onPrepare();
    public void onStop();
    public void onResult(Object obj);
    public void onError(String from , String cause);
    public void onRelease();
}
