/*
 * Annotation set with no members, reached through Annotations.EMPTY and printed as "EMPTY".
 */
package app.annotations

import ny.FqName

object EmptyAnnotations : Annotations{
    /**
     * Goes through the default helper, which calls findAnnotation below, so the answer is always
     * false.
     */
    override fun hasAnnotation(fqName: FqName): Boolean = Annotations.AnnotationsDefaults.hasAnnotationImpl(this,fqName)

    override fun findAnnotation(fqName: FqName):AnnotationDescriptor? = null

    override fun isEmpty(): Boolean = true

    override fun iterator(): Iterator<AnnotationDescriptor> = emptyList<AnnotationDescriptor>().iterator()

    override fun toString(): String = "EMPTY"

}
