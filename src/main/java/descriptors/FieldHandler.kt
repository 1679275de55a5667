/*
 * A callback invoked for a field together with its property descriptor; NoOpFieldHandler does
 * nothing for any field.
 */
package descriptors

import impl.PropertyModel
import structure.FieldModel

interface FieldHandler {

    fun visitField(field: FieldModel, descriptor: PropertyModel)

    object NoOpFieldHandler : FieldHandler {
        override fun visitField(field: FieldModel, descriptor: PropertyModel) {}
    }
}
