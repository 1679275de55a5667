/*
 * Single-method contract reporting, as a boolean, whether an implementer is ready.
 */
package app.render;

public interface ReadyCheck {
    public boolean isReady();
}
