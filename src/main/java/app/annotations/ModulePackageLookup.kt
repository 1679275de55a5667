/*
 * Function object that maps a module descriptor to the result of calls on it and on the provider.
 */
package app.annotations

import kx.l_2
import nx.ModuleDescriptor

class ModulePackageLookup(val provider: l_2) : (ModuleDescriptor) -> Any? {
    override fun invoke(module: ModuleDescriptor): Any? {
        return module.l().h(provider.v())
    }
}
