/*
 * Annotation descriptor built from a name and argument map; its type is resolved through the
 * module only when first read, and it has no source element.
 */
package app.annotations

import app.types.KotlinType
import kx.l_2
import nx.SourceElement
import ny.FqName
import ny.Name
import sy.ConstantValue

class LazyAnnotationDescriptor(
    val module: l_2,
    override val fqName: FqName,
    override val allValueArguments: Map<Name, ConstantValue<*>>
) : AnnotationDescriptor{

    private val typeLazy =
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                module.j(fqName).p()
            }

    override val type: KotlinType
        get() = typeLazy.value

    override val source: SourceElement
        get() = SourceElement.NO_SOURCE

}
