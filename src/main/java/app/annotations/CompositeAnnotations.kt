/*
 * Presents several annotation sets as one, in list order, without copying them; lookups and
 * iteration walk the delegates lazily.
 */
package app.annotations

import ny.FqName

class CompositeAnnotations(val annotationList:List<Annotations>):Annotations{

    constructor(vararg delegates: Annotations): this(delegates.asList())

    override fun hasAnnotation(fqName: FqName): Boolean {
        return annotationList.any { it.hasAnnotation(fqName) }
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        // The sequence stops at the first delegate that finds the name, so an earlier delegate
        // wins on duplicates.
        return annotationList.asSequence().mapNotNull { it.findAnnotation(fqName) }.firstOrNull()
    }

    override fun isEmpty(): Boolean {
        // An empty delegate list also counts as empty.
        return annotationList.all { it.isEmpty() }
    }

    override fun iterator(): Iterator<AnnotationDescriptor> = annotationList.asSequence().flatMap{ it.asSequence() }.iterator()

}
