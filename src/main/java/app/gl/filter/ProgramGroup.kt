/*
 * Holds a list of effects that share one size and lifetime: the size setters and destroy are
 * forwarded to each member, and the group counts as active while it holds any.
 */
package app.gl.filter

abstract class ProgramGroup: Effect {
    @JvmField
    val programs = ArrayList<Effect>()

    override fun isActive() = programs.isNotEmpty()

    final override fun setLevel(level: Int) {
        programs.forEach{it.setLevel(level)}
    }

    final override fun setStrength(strength: Int) {
        programs.forEach{it.setStrength(strength)}
    }

    fun addProgram(effect: Effect) {
        if (!programs.contains(effect)) programs.add(effect)
    }

    /**
     * Unlike clearPrograms, keeps the destroyed members in the list.
     */
    final override fun destroy() {
        programs.forEach { it.destroy() }
    }

    fun clearPrograms() {
        programs.forEach { it.destroy() }
        programs.clear()
    }
}
