/*
 * Defines a filter stage that can report activity, take level and strength, and be released.
 */
package app.gl.filter;

public interface Effect {

    boolean isActive();

    void setLevel(int level);

    void setStrength(int strength);

    void destroy();
}
