/*
 * A second singleton key with type Void.class; it is a separate instance from VoidKey's singleton.
 */
package app.router;

import org.jetbrains.annotations.NotNull;

public final class VoidResultKey extends TypeKey {
    @NotNull
    public static final VoidResultKey INSTANCE = new VoidResultKey();

    public VoidResultKey() {
        super(Void.class);
    }
}
