/*
 * Passes intensity changes on to intensityTarget when it implements IntensityListener, after the
 * base FaceEffect has handled them. The two EyeLutFilter fields are only stored here.
 */
package app.beauty

import app.facefilter.EyeLutFilter

import app.gl.filter.FaceEffect
import app.gl.filter.IntensityListener

import project.android.imageprocessing.input.GLTextureOutputRenderer

class ImageIntensityFilterGroup : FaceEffect() {
    var eyeShadowParams: EyeLutFilter? = null
    var lipGlossParams: EyeLutFilter? = null
    var intensityTarget: GLTextureOutputRenderer? = null
    override fun setIntensity(intensity: Float) {
        super.setIntensity(intensity)
        if (intensityTarget is IntensityListener) (intensityTarget as IntensityListener).setIntensity(
            intensity
        )
    }
}
