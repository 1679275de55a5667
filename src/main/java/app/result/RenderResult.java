package app.result;

/**
 * A result a render pass hands back to its render thread, which passes it to onResult on its own
 * thread.
 */
public interface RenderResult {
}
