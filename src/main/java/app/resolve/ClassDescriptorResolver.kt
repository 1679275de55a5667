/*
 * Maps a Java class to a class descriptor, resolving nested classes through their outer class and
 * top-level ones through the g_2 context.
 */
package app.resolve

import mw.s_2
import zx.g_2

internal class ClassDescriptorResolver(
    private val context: g_2,
) {

    fun resolveClass(jClass: ey.g_2): nx.e_2? {
        val fqName = jClass.c()
        if (fqName != null) {
            jClass.M()
        }

        val outer = jClass.n()
        // The outer class is resolved first, and this class is then looked up in it by name; a
        // null at any step returns null.
        if (outer != null) {
            return resolveClass(outer)?.V()?.f(jClass.getName(), vx.c_2.FROM_JAVA_LOADER) as? nx.e_2
        }

        if (fqName == null) return null

        val pkg = s_2.B(context.b(fqName.e())) ?: return null
        return pkg.e0.d.v(jClass.getName(), jClass)
    }
}
