/*
 * Wraps another annotation set and hides every annotation whose name fails the predicate.
 */
package app.annotations

import ny.FqName

class FilteredAnnotations(val delegate: Annotations, val predicate: (FqName) -> Boolean):Annotations{

    /**
     * Named queries test the predicate first and only ask the delegate when the name passes.
     */
    override fun hasAnnotation(fqName: FqName): Boolean {
        return predicate(fqName) && delegate.hasAnnotation(fqName)
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        return if(predicate(fqName)) delegate.findAnnotation(fqName)
        else null
    }

    override fun isEmpty(): Boolean {
        // Descriptors with a null fqName are treated as filtered out here and in iterator, so both
        // agree on what is visible.
        return delegate.none{ annotation -> annotation.fqName.let { it != null && predicate(it) } }
    }

    override fun iterator(): Iterator<AnnotationDescriptor> = delegate.filter{ annotation -> annotation.fqName.let { it != null && predicate(it) } }.iterator()

}
