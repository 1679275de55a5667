/*
 * Singleton type key with type Void.class; ComponentRegistry lists it but stores it in no map.
 */
package app.router;

import org.jetbrains.annotations.NotNull;

public final class VoidKey extends TypeKey {
    @NotNull
    public static final VoidKey INSTANCE = new VoidKey();

    public VoidKey() {
        super(Void.class);
    }
}
