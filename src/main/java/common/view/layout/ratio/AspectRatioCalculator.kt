package common.view.layout.ratio

/**
 * Holds a width/height ratio and the size last measured for it; the sizes stay null until a
 * measure pass sets them.
 */
class AspectRatioCalculator(val aspectRatio: Double) {
    var measuredWidth: Int? = null
    var measuredHeight: Int? = null
}
