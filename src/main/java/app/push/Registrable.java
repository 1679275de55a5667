/*
 * Contract for a paired register and unregister operation, neither taking arguments.
 */
package app.push;

public interface Registrable
{
    void register();

    void unregister();
}
