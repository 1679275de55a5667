package lib.app.main.module.poll

/** Poll option shares that add up to exactly 100 (largest remainder). */
object PollPercentUtils {

    /**
     * The percentage of option [index] among [counts], with [precision] decimals. A [total] of 0
     * or less is taken as the sum of the counts; no votes at all give 0.
     */
    fun percent(counts: Array<Int>, total: Int, index: Int, precision: Int): Double {
        var sum = total.toDouble()
        if (sum <= 0) {
            sum = counts.sum().toDouble()
        }
        if (sum <= 0 || index !in counts.indices) {
            return 0.0
        }
        val scale = Math.pow(10.0, precision.toDouble())
        val exact = counts.map { it / sum * 100 * scale }
        val floors = exact.map { Math.floor(it) }.toMutableList()
        val rest = exact.mapIndexed { i, e -> e - floors[i] }.toMutableList()
        var given = floors.sum()
        while (given < 100 * scale) {
            val i = rest.indices.maxByOrNull { rest[it] } ?: break
            floors[i]++
            rest[i] = -1.0
            given++
        }
        return floors[index] / scale
    }
}
