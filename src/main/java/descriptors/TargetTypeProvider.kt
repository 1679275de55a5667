/*
 * Gives a module the type of the target value parameter of the built-in annotation target class.
 */
package descriptors

import app.types.ErrorTypes
import app.types.KotlinType
import builtins.BuiltinNames
import model.ModuleModel

object TargetTypeProvider : Function1<ModuleModel, KotlinType> {

    override fun invoke(module: ModuleModel): KotlinType {
        // When the lookup returns null, an error type labeled as an AnnotationTarget array is
        // returned instead.
        return ParameterLookup.findValueParameter(AnnotationNames.targetName, module.builtIns.getBuiltInClass(BuiltinNames.FqNames.annotationTarget))
            ?.type
            ?: ErrorTypes.createErrorType("Error: AnnotationTarget[]")
    }

}
