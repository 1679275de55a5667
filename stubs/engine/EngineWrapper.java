// Stand-in for the media SDK's offscreen GL engine wrapper (an EGL context and surface that the renderer
// draws in; the maker's SDK, which neither the project nor a registry holds): there is no GL here, so it only
// keeps whether its context has been made and made current.
package engine;

public class EngineWrapper {
    private boolean created;
    private boolean current;

    /** Makes the context (once). */
    public void create() {
        created = true;
    }

    /** Makes the context current; a context not made yet is made first. */
    public void activate() {
        if (!created) {
            create();
        }
        current = true;
    }

    /** Drops the context; it has to be made again before use. */
    public void release() {
        created = false;
        current = false;
    }
}
