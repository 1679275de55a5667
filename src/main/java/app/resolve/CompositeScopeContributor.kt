/*
 * Passes each ScopeContributor call on to every delegate in list order. List results are
 * concatenated, and calls that take a result list let each delegate append to it in turn.
 */
package app.resolve

import ay.f_2
import nx.e_2

internal class CompositeScopeContributor : ScopeContributor {

    /**
     * With the list empty as initialised, each method returns an empty list and leaves result
     * unchanged.
     */
    val delegates: List<ScopeContributor> = emptyList()

    override fun collectConstructors(thisDescriptor: e_2): List<Any?> =
        delegates.flatMap { it.collectConstructors(thisDescriptor) }

    override fun collectSupertypeMembers(thisDescriptor: f_2): List<Any?> =
        delegates.flatMap { it.collectSupertypeMembers(thisDescriptor) }

    /**
     * Earlier delegates append first, so their entries come before later ones and duplicates are
     * kept.
     */
    public override fun collectFunctions(
        thisDescriptor: e_2,
        name: ny.f_2,
        result: ArrayList<Any?>,
    ) {
        delegates.forEach { it.collectFunctions(thisDescriptor, name, result) }
    }

    public override fun collectProperties(
        thisDescriptor: f_2,
        name: ny.f_2,
        result: ArrayList<Any?>,
    ) {
        delegates.forEach { it.collectProperties(thisDescriptor, name, result) }
    }

    public override fun collectNestedClasses(
        thisDescriptor: e_2,
        result: ArrayList<Any?>,
    ) {
        delegates.forEach { it.collectNestedClasses(thisDescriptor, result) }
    }
}
