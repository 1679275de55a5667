/*
 * Type key that pairs an implementation class with the source class that ComponentRegistry uses as
 * its lookup key.
 */
package app.router;

import org.jetbrains.annotations.NotNull;

public final class ClassMapping<T> extends TypeKey<T> {
    @NotNull
    public final Class<?> sourceClass;

    public ClassMapping(@NotNull Class<?> sourceClass, int id, @NotNull Class<T> typeClass) {
        super(typeClass);
        this.sourceClass = sourceClass;
    }
}
