/*
 * Base key holding the Class object a route resolves to; each subclass supplies that class.
 */
package app.router;

import org.jetbrains.annotations.NotNull;

public abstract class TypeKey<T> {
    @NotNull
    public final Class<T> type;

    public TypeKey(@NotNull Class type) {
        this.type = type;
    }
}
