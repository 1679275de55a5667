/*
 * An annotation descriptor for the built-in deprecated annotation, built from an AnnotationModel,
 * that reports one fixed message argument.
 */
package descriptors

import builtins.BuiltinNames
import constants.ConstantValue
import constants.StringValue
import names.Name
import resolve.ResolveContext
import storage.getValue
import structure.AnnotationModel

class DeprecatedAnnotationDescriptor(
    annotation : AnnotationModel?,
    c : ResolveContext
) : LazyAnnotationDescriptor(
    c
    , annotation
    , BuiltinNames.FqNames.deprecated
) {

    /**
     * Created once through the storage manager on first read; it replaces the parent's empty map
     * with a single message entry.
     */
    override val allValueArguments: Map<Name, ConstantValue<*>> by c.components.storageManager
        .createLazyValue {
            mapOf<Name, ConstantValue<*>>(Pair(AnnotationNames.messageName, StringValue("Deprecated in Java")))
        }
}
