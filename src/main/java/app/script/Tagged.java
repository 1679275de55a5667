package app.script;

/**
 * Marker interface.
 */
public interface Tagged {
}
