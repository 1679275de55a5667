/*
 * Shared mutable effect state: a mode, an index and an enabled flag.
 */
package app.effects;

public abstract class BaseEffectState {
    public int mode = 0;
    public int index = 0;
    public boolean enabled = false;
}
