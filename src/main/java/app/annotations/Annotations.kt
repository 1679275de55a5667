/*
 * Declares a queryable, iterable set of annotation descriptors, with shared lookup helpers and one
 * shared empty instance.
 */
package app.annotations

import ny.FqName

interface Annotations : Iterable<AnnotationDescriptor> {

    fun hasAnnotation(fqName: FqName): Boolean

    fun findAnnotation(fqName: FqName): AnnotationDescriptor?

    fun isEmpty(): Boolean

    object AnnotationsDefaults {
        /**
         * Linear scan that returns the first descriptor whose fqName equals the query;
         * hasAnnotationImpl goes through findAnnotation, so an override of findAnnotation changes
         * its answer too.
         */
        fun findAnnotationImpl(annotations: Annotations, fqName: FqName): AnnotationDescriptor? = annotations.firstOrNull { it.fqName == fqName }

        fun hasAnnotationImpl(annotations: Annotations, fqName: FqName): Boolean = annotations.findAnnotation(fqName) != null
    }

    companion object {
        val EMPTY: Annotations = EmptyAnnotations
    }

}
