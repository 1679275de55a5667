package app.beauty

import app.effects.FrameInfo
import app.effects.MMCvInfoReceiver
import project.android.imageprocessing.filter.GroupFilter

/**
 * The filters of [MakeupFilterGroup]: the makeup filter draws the face's makeup layers, then the
 * eye shadow filter, which gives the chain's output. The lip saturation sample feeds the face
 * mask (with the mask of the frame before), which the lip layers take as their mask; the eye
 * pupil sample is the source of the pupil layers. The group registers the samplers and the mask
 * as initial filters only while a layer needs them.
 */
class MakeupChainFilter : GroupFilter(), MMCvInfoReceiver {
    val makeupFilter = MakeupFilter()
    val faceMaskFilter = FaceMaskFilter()
    val lipSaturationFilter = LipSaturationFilter()
    val eyePupilFilter = EyePupilFilter()
    val eyeShadowFilter = EyeShadowFilter()

    /** Whether the pupil sampler / the lip sampler and mask were initial filters at the last face. */
    var pupilActive = false
    var lipActive = false

    init {
        faceMaskFilter.maxValueInput = lipSaturationFilter
        faceMaskFilter.preMaskInput = faceMaskFilter
        makeupFilter.textureSource = faceMaskFilter
        makeupFilter.secondarySource = eyePupilFilter
        makeupFilter.addTarget(eyeShadowFilter)
        registerFilter(eyePupilFilter)
        registerFilter(lipSaturationFilter)
        registerFilter(faceMaskFilter)
        registerFilter(makeupFilter)
        registerFilter(eyeShadowFilter)
        registerInitialFilter(makeupFilter)
        registerTerminalFilter(eyeShadowFilter)
    }

    override fun setMMCVInfo(frameInfo: FrameInfo?) {
        makeupFilter.setMMCVInfo(frameInfo)
    }
}
