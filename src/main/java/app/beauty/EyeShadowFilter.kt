package app.beauty

import app.facefilter.BlendModeFilter
import app.gl.filter.IntensityListener
import app.gl.filter.MultiPassFilter
import com.talvetra.doki.media.entity.FaceParameter

/**
 * The makeup chain's eye shadow: draws its inner blend program over the face mesh onto the frame
 * that the makeup filter passes on. The intensity goes to the inner program.
 */
class EyeShadowFilter : MultiPassFilter(), IntensityListener {
    var faceParameter: FaceParameter? = null
    private val inner = BlendModeFilter()

    init {
        drawList.add(inner)
    }

    fun innerFilter(): BlendModeFilter = inner

    override fun setIntensity(intensity: Float) {
        inner.setIntensity(intensity)
    }
}
