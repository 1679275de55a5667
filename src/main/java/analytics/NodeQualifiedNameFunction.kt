/*
 * Builds a dotted qualified name for a NamedNode by prefixing its parent's qualified name,
 * recursing up through each parent's lazy property.
 */
package analytics

class NodeQualifiedNameFunction(
    private val node : EventBase.NamedNode,
    private val name : String
) : () -> kotlin.String {

    override fun invoke(): kotlin.String {
        return when(val p = node.parent) {
            null -> name
            else -> when(p.qualifiedName.isBlank()){
                true -> name
                else -> "${p.qualifiedName}." + name
            }
        }

    }

}
