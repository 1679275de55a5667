/*
 * A base annotation descriptor. It resolves its type lazily from the module built-ins by fully
 * qualified name and takes its source from the annotation model, or an empty source when there is
 * none. It reports no value arguments unless a subclass overrides them.
 */
package descriptors

import annotations.AnnotationDescriptor
import app.types.SimpleType
import constants.ConstantValue
import markers.ExternalAnnotationMarker
import model.SourceElement
import names.FqName
import names.Name
import resolve.ResolveContext
import storage.getValue
import structure.AnnotationArgument
import structure.AnnotationModel

open class LazyAnnotationDescriptor(
    c : ResolveContext,
    annotation : AnnotationModel?,
    fqName : FqName
) : AnnotationDescriptor, ExternalAnnotationMarker {

    final override val fqName : FqName = fqName
    final override val source: SourceElement = annotation?.let(c.components.sourceFactory::source) ?: SourceElement.EMPTY
    /**
     * Looked up on first access, so creating the descriptor does not touch the built-ins.
     */
    final override val type: SimpleType by c.components.storageManager.createLazyValue {
        c.components.module.builtIns.getBuiltInClass(fqName)
            .defaultType
    }
    /**
     * Null when the annotation is null or has no arguments.
     */
    val firstArgument: AnnotationArgument? = annotation?.arguments?.firstOrNull()
    final override val isIdeExternalAnnotation: Boolean = false

    init {
        annotation?.isExternal
    }

    override val allValueArguments: Map<Name, ConstantValue<*>>
        get() = emptyMap()

}
