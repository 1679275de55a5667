package app.types

import app.annotations.AnnotationDescriptor
import app.descriptors.TypeAliasDescriptor
import app.descriptors.TypeVisitor

/**
 * Callbacks for events that concern type aliases, their arguments and annotations.
 */
interface TypeAliasVisitor {
    /**
     * Called with a type alias.
     */
    fun onTypeAlias(typeAlias: TypeAliasDescriptor)

    /**
     * Called with a type parameter, two types and a visitor.
     */
    fun onTypeParameter(
        typeParameter: TypeParameterDescriptor,
        lowerBound: KotlinType,
        upperBound: KotlinType,
        visitor: TypeVisitor
    )

    /**
     * Called when annotations need to be processed.
     */
    fun onAnnotation(annotation: AnnotationDescriptor)

    /**
     * Called when a type substitution is performed.
     */
    fun onSubstitution(
        typeAlias: TypeAliasDescriptor,
        substitutedArgument: UnwrappedType,
    )

    /**
     * No-op implementation.
     */
    object NoOpVisitor : TypeAliasVisitor {
        // Every callback ignores its arguments, so this object suits callers that must pass a
        // visitor but want no reaction to any event.
        override fun onTypeAlias(typeAlias: TypeAliasDescriptor) {}
        override fun onTypeParameter(
            typeParameter: TypeParameterDescriptor,
            lowerBound: KotlinType,
            upperBound: KotlinType,
            visitor: TypeVisitor,
        ) {}
        override fun onAnnotation(annotation: AnnotationDescriptor) {}
        // Substitutions are dropped too; nothing about the alias or the substituted argument is
        // kept.
        override fun onSubstitution(
            typeAlias: TypeAliasDescriptor,
            substitutedArgument: UnwrappedType,
        ) {}
    }
}
