/*
 * Abstract type that forwards its arguments, constructor, nullability, annotations and member
 * scope to the type returned by getDelegate. getUnwrapped follows nested delegating types down to
 * the innermost one.
 */
package app.types;

import java.util.List;

import app.annotations.Annotations;
import app.members.Placeholder;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingType extends FeedStateListener {
    @NotNull
    public abstract FeedStateListener getDelegate();

    @Override
    @NotNull
    public final List<TypeProjection> getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    @NotNull
    public final TypeConstructor getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public final boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    @Override
    @NotNull
    public final SimpleType getUnwrapped() {
        // Each step asks the current wrapper for its delegate. The first non-delegating type must
        // be a SimpleType, or the cast throws ClassCastException.
        FeedStateListener type = getDelegate();
        while (type instanceof DelegatingType) {
            type = ((DelegatingType) type).getDelegate();
        }
        return (SimpleType) type;
    }

    // Whether the delegate is available yet; toString() only reads it when this is true.
    public boolean isComputed() {
        return true;
    }

    @Override
    @NotNull
    public final Annotations getAnnotations() {
        return getDelegate().getAnnotations();
    }

    @Override
    @NotNull
    public final Placeholder getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    @NotNull
    public final String toString() {
        return isComputed() ? getDelegate().toString() : "<Not computed yet>";
    }
}
