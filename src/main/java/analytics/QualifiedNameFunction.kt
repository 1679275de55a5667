/*
 * Computes a dotted qualified name for a ParentedNode: the parent's qualified name, a dot, then
 * this node's name.
 */
package analytics

class QualifiedNameFunction(
    private val node : EventBase.ParentedNode,
    private val name : String
) : () -> kotlin.String {

    override fun invoke(): kotlin.String {
        return when(val p: EventBase.ParentedNode? = node.parent) {
            null -> name
            else -> when(p.qualifiedName.isBlank()){
                true -> name
                else -> "${p.qualifiedName}." + name
            }
        }

    }

}
