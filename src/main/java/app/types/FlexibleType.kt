/*
 * Base for types bounded by a lower and an upper simple type. Arguments, constructor, nullability,
 * annotations and member scope all come from the subclass's delegate. toString renders through the
 * default renderer, and each subclass supplies its own renderType.
 */
package app.types

import app.annotations.Annotations
import app.renderer.DescriptorRenderer
import app.renderer.RenderingOptions
import app.scopes.MemberScope
import app.typesystem.FlexibleTypeMarker

/**
 * A type that has a lower and upper bound.
 * Most queries are answered by [delegate].
 */
abstract class FlexibleType(
    val lowerBound: SimpleType,
    val upperBound: SimpleType
) : UnwrappedType(), FlexibleTypeMarker {
    /**
     * Final, so subclasses can change arguments and the constructor only through the delegate.
     */
    final override val arguments: List<TypeProjection>
        get() = delegate.arguments

    final override val constructor: TypeConstructor
        get() = delegate.constructor

    override val isNullable: Boolean
        get() = delegate.isNullable

    override val annotations: Annotations
        get() = delegate.annotations

    override val memberScope: MemberScope
        get() = delegate.memberScope

    /**
     * Every forwarding getter reads this, so it must be usable whenever the type is queried.
     */
    abstract val delegate: SimpleType

    override fun toString(): String = DescriptorRenderer.DEFAULT.renderType(this)
    abstract fun renderType(renderer: DescriptorRenderer, options: RenderingOptions): String
}
