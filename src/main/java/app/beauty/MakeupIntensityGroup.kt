/*
 * Always reports itself as active. It passes intensity on to intensityFilter when that filter
 * implements IntensityListener, after the base FaceEffect has handled it. The filter name list and
 * the lip, eye and face parameter fields are only stored here.
 */
package app.beauty

import app.facefilter.LipGlowFilter
import app.facefilter.LipStickFilter
import app.facefilter.MaskBlendFilter

import app.gl.filter.FaceEffect
import app.gl.filter.IntensityListener

class MakeupIntensityGroup : FaceEffect() {
    var filters: ArrayList<String>? = null
    var lipParams: LipStickFilter? = null
    var eyeParams: LipGlowFilter? = null
    var faceParams: MaskBlendFilter? = null
    var intensityFilter: FaceMaskFilter? = null
    override fun isActive(): Boolean {
        return true
    }

    override fun setIntensity(intensity: Float) {
        super.setIntensity(intensity)
        if (intensityFilter is IntensityListener) (intensityFilter as IntensityListener).setIntensity(
            intensity
        )
    }
}
