/*
 * Routes frames through a FrameTargetFilter into one MakeupChainFilter, whose output comes back to
 * this group. For each face update, it hands the first face to every sub-filter of the chain. It
 * then decides from the makeup layers which analysis filters are registered as initial inputs of
 * the chain. The pupil filter is an input only when the pupil layer's value is above zero. The lip
 * saturation and face mask filters are inputs only when the lipstick layer's value is above zero.
 * When the pupil or lip state changes, the makeup filter is removed and registered again. Frame
 * info is forwarded to the chain.
 */
package app.beauty

import app.effects.FrameInfo
import app.effects.MMCvInfoReceiver

import app.gl.filter.FaceParameterListener

import app.resource.FrameTargetFilter

import com.talvetra.doki.media.entity.FaceParameter

import project.android.imageprocessing.filter.GroupFilter
import project.android.imageprocessing.input.a_2

import java.util.LinkedList

class MakeupFilterGroup : GroupFilter(), MMCvInfoReceiver,
    FaceParameterListener {
    /**
     * Chain filters queued here are destroyed and cleared on every new texture and on destroy.
     */
    private val chainFilters: LinkedList<MakeupChainFilter> = LinkedList()
    /**
     * This is a copy of the last face collection passed in, kept even when that collection is
     * empty.
     */
    private var lastFaces: ArrayList<FaceParameter>? = null
    private val makeupChain: MakeupChainFilter
    override fun destroy() {
        super.destroy()
        val size = chainFilters.size
        if (size > 0) {
            val iterator: Iterator<MakeupChainFilter> = chainFilters.iterator()
            while (iterator.hasNext()) {
                iterator.next().destroy()
            }
            chainFilters.clear()
        }
        lastFaces = null
    }

    /**
     * The wiring is map → makeupChain → this group, with map as the group's input and makeupChain
     * as its output.
     */
    init {
        val map = FrameTargetFilter()
        makeupChain = MakeupChainFilter()
        map.addTarget(makeupChain)
        makeupChain.addTarget(this)
        registerInitialFilter(map)
        registerTerminalFilter(makeupChain)
    }


    override fun applyFaceParameters(collection: Collection<FaceParameter>) {
        val size =
            if (collection.isEmpty()) 0 else collection.size
        if (size > 0 && !collection.isEmpty()) {
            // Only the first face drives the makeup; any other faces are only recorded in
            // lastFaces.
            val parameter = collection.elementAtOrNull(0)!!
            var pupil = false
            var lipStick = false
            var eyeShadow_intensity = false
            val makeupFilter = makeupChain.makeupFilter
            makeupFilter.applyFaceParameter(parameter)
            val faceMaskFilter = makeupChain.faceMaskFilter
            faceMaskFilter.faceParameter = parameter
            val lipSaturationFilter = makeupChain.lipSaturationFilter
            lipSaturationFilter.faceParameter = parameter
            val eyePupilFilter = makeupChain.eyePupilFilter
            eyePupilFilter.faceParameter = parameter
            val eyeShadowFilter = makeupChain.eyeShadowFilter
            eyeShadowFilter.faceParameter = parameter
            eyeShadowFilter.innerFilter().faceParameter = parameter
            // Eye shadow intensity follows the eyeSparkle warp level of this face.
            eyeShadowFilter.setIntensity(parameter.xCameraWarpLevelParams.eyeSparkle)
            val layers = parameter.makeUp.layers
            if (layers.containsKey("makeup_type_pupil")) {
                if (layers["makeup_type_pupil"]!!.value > 0.0f) {
                    // The contains check stops eyePupilFilter from being registered twice as an
                    // initial filter.
                    if (!makeupChain.initialFilters.contains(eyePupilFilter)) makeupChain.registerInitialFilter(
                        eyePupilFilter
                    )
                    pupil = true
                } else {
                    // A disabled filter is taken out of the initial inputs but still registered
                    // with the chain.
                    makeupChain.removeInitialFilter(eyePupilFilter)
                    makeupChain.registerFilter(eyePupilFilter)
                }
            } else {
                makeupChain.removeInitialFilter(eyePupilFilter)
                makeupChain.registerFilter(eyePupilFilter)
            }
            if (layers.containsKey("makeup_type_lip_stick")) {
                if (layers["makeup_type_lip_stick"]!!.value > 0.0f) {
                    if (!makeupChain.initialFilters.contains(lipSaturationFilter)) makeupChain.registerInitialFilter(
                        lipSaturationFilter
                    )
                    if (!makeupChain.initialFilters.contains(faceMaskFilter)) makeupChain.registerInitialFilter(
                        faceMaskFilter
                    )
                    lipStick = true
                } else {
                    makeupChain.removeInitialFilter(lipSaturationFilter)
                    makeupChain.removeInitialFilter(faceMaskFilter)
                    makeupChain.registerFilter(lipSaturationFilter)
                    makeupChain.registerFilter(faceMaskFilter)
                }
            } else {
                makeupChain.removeInitialFilter(lipSaturationFilter)
                makeupChain.removeInitialFilter(faceMaskFilter)
                makeupChain.registerFilter(lipSaturationFilter)
                makeupChain.registerFilter(faceMaskFilter)
            }
            if (layers.containsKey("makeup_type_blend")) eyeShadow_intensity = true
            // Re-registering makeupFilter happens only when the pupil or lip state differs from
            // the flags stored in the chain, and storing the new flags limits it to real changes.
            if (pupil != makeupChain.pupilActive || lipStick != makeupChain.lipActive) {
                makeupChain.removeInitialFilter(makeupFilter)
                makeupChain.registerInitialFilter(makeupFilter)
                makeupChain.pupilActive = pupil
                makeupChain.lipActive = lipStick
            }
        }
        if (lastFaces == null) lastFaces = ArrayList()
        lastFaces!!.clear()
        lastFaces!!.addAll(collection)
    }

    /**
     * Pending chain filters are destroyed before the frame is passed on through the group.
     */
    override fun newTextureReady(texture: Int, textureInput: a_2?, newData: Boolean) {
        for (chainFilter in chainFilters) {
            chainFilter.destroy()
        }
        chainFilters.clear()
        super.newTextureReady(texture, textureInput, newData)
    }

    override fun setMMCVInfo(frameInfo: FrameInfo?) {
        makeupChain.setMMCVInfo(frameInfo)
    }

}
