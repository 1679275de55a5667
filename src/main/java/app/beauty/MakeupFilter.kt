/*
 * Turns the makeup layers of a FaceParameter into a list of per-layer filter groups and runs them
 * as passes of a multi-pass filter. applyFaceParameter compares the incoming layer ids with those
 * it last built. When they differ, it tears down the draw list and builds one group per layer,
 * chosen by metadata type. It then links the shared mask textures from textureSource and
 * secondarySource into the groups that use them. Each call then forwards the parameter to every
 * group and rescales intensities. setMMCVInfo passes frame detection data to the same groups. Both
 * texture sources must be set before a rebuild, because they are only linked in while the list is
 * being built.
 */
package app.beauty

import android.text.TextUtils
import app.beauty.face.FaceTriangulation
import app.effects.FrameInfo
import app.effects.MMCvInfoReceiver
import app.facefilter.BlendModeFilter
import app.facefilter.EyeLutFilter
import app.facefilter.LipGlowFilter
import app.facefilter.LipStickFilter
import app.facefilter.MaskBlendFilter
import app.facefilter.PupilColorFilter
import app.facemesh.TriangleMaskFilter
import app.gl.filter.Effect
import app.gl.filter.FaceEffect
import app.gl.filter.FaceParameterCallback
import app.gl.filter.IntensityListener
import app.gl.filter.MultiPassFilter
import app.resource.ResourceExtractor
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeupLayer
import com.talvetra.doki.media.entity.MetaDataConstants
import java.io.File
import project.android.imageprocessing.input.GLTextureOutputRenderer
import project.android.imageprocessing.input.a_2

class MakeupFilter : MultiPassFilter(0), MMCvInfoReceiver, FaceParameterCallback, IntensityListener {
    /**
     * Shared mask renderer. Each lip-stick group uses it as its intensityFilter, and its output
     * texture becomes that group's glow texture.
     */
    var textureSource: FaceMaskFilter? = null
    /**
     * Renderer whose output texture is handed to both eye LUT filters of every pupil group.
     */
    var secondarySource: GLTextureOutputRenderer? = null
    /**
     * Ids of the layers in the current draw list. They are compared against each incoming
     * parameter to decide whether the list must be rebuilt.
     */
    private val layerIds = arrayListOf<String>()

    override fun applyFaceParameter(param: FaceParameter) {
        val extraLayers = arrayListOf<MakeupLayer>()
        // A rebuild is needed when the layer count changed. With the same count, any id not seen
        // before also forces one, so reordered or identical ids keep the existing passes.
        var rebuild = param.makeUp.layersList.size + extraLayers.size != layerIds.size
        if (!rebuild) {
            rebuild = param.makeUp.layersList.any { !layerIds.contains(it.id) } ||
                extraLayers.any { !layerIds.contains(it.id) }
        }

        // rebuild draw list
        if (rebuild) {
            // The old passes are released before new ones are made, so they are not kept alive
            // alongside the replacements.
            destroyDrawList()
            val list = arrayListOf<Effect>()
            val makeup = param.makeUp
            if (makeup?.layersList != null && makeup.layersList.isNotEmpty()) {
                makeup.layersList.forEach { layerFormat ->
                    when (layerFormat.metaData?.type) {
                        // Blend and face highlight/shadow layers become one triangle-mask program
                        // per resource image, all inside a BlendLayer.
                        MetaDataConstants.TYPE_BLEND, MetaDataConstants.TYPE_FACE_HIGH_LIGHT_SHADOW -> {
                            val layer = BlendLayer()
                            layer.label = layerFormat.id
                            layer.clearPrograms()
                            val metaData = layerFormat.metaData
                            if (metaData?.resourceNames != null) {
                                metaData.resourceNames!!.forEach { name ->
                                    val program = if (metaData.parameters!!.landmarksType!!.lowercase() == MetaDataConstants.LANDMARK_TYPE_FACE) {
                                        TriangleMaskFilter(FaceTriangulation.getTriangulation(2)!!.indexes!!,  TriangleMaskFilter.YZLX)
                                    } else {
                                        TriangleMaskFilter(FaceTriangulation.getTriangulation(1)!!.indexes!!, 0)
                                    }
                                    val blendType = metaData.parameters!!.blendMode!!
                                    if (program.blendMode != blendType) {
                                        program.blendMode = blendType
                                        program.setDirty(false)
                                    }
                                    program.landmarksType = metaData.parameters!!.landmarksType!!
                                    // The layer path and resource name are joined directly, so the
                                    // layer path must already end with a separator.
                                    program.path = layerFormat.path + name
                                    program.setHasPath(true)
                                    layer.addProgram(program)
                                }
                            }

                            // The layer's maxValue is the group's own intensity. setIntensity
                            // later multiplies it by the overall makeup value.
                            layer.updateIntensity(layerFormat.maxValue)
                            list.add(layer)
                        }
                        // A lip-stick layer becomes three passes in this order: lip colour from a
                        // LUT, glow limited to the lip mask, then a mask blend that uses the input
                        // texture.
                        MetaDataConstants.TYPE_LIP_STICK -> {
                            val layer = MakeupIntensityGroup()
                            layer.label = layerFormat.id
                            layer.clearPrograms()

                            if (layerFormat.metaData != null) {
                                if (layerFormat.metaData!!.resourceNames != null && layerFormat.metaData!!.parameters != null) {
                                    val lipParam = LipStickFilter()

                                    if (layer.filters == null) {
                                        // Mask paths are loaded once per group. Index 0 is the
                                        // default lip mask, index 1 is the mask for the "yc" mask
                                        // type, and index 2 is the glow mask.
                                        layer.filters = ResourceExtractor.getMaskPaths()
                                    }
                                    var blendMode = ""
                                    var blendPath = ""
                                    // The first resource is always the LUT. A second resource is
                                    // an optional blend image whose mode is read from the second
                                    // dot-separated part of its name.
                                    val lutPath = layerFormat.path + layerFormat.metaData!!.resourceNames!![0]
                                    if (layerFormat.metaData!!.resourceNames!!.size > 1) {
                                        blendMode = layerFormat.metaData!!.resourceNames!![1].split(".")[1]
                                        blendPath = layerFormat.path + layerFormat.metaData!!.resourceNames!![1]
                                    }
                                    var mask = ""

                                    val maskType = layerFormat.metaData!!.parameters!!.maskType
                                    // An empty mask type, or any value other than "yc" in any
                                    // case, uses mask 0. If the mask list is null or empty, the
                                    // mask stays an empty string.
                                    if (TextUtils.isEmpty(maskType) || !TextUtils.equals(maskType!!.lowercase(), "yc")) {
                                        if (!layer.filters.isNullOrEmpty()) {
                                            mask = layer.filters!![0]
                                        }
                                    } else {
                                        if (!layer.filters.isNullOrEmpty()) {
                                            mask = layer.filters!![1]
                                        }
                                    }
                                    // The filter is new, so these checks compare against its
                                    // initial paths. A dirty flag is set only when the new path
                                    // differs, which tells the filter to reload that image.
                                    if (mask != lipParam.maskPath) {
                                        lipParam.maskPath = mask
                                        lipParam.maskDirty = true
                                    }
                                    if (lutPath != lipParam.lutPath) {
                                        lipParam.lutPath = lutPath
                                        lipParam.lutDirty = true
                                    }
                                    if (blendPath != lipParam.blendPath) {
                                        lipParam.blendPath = blendPath
                                        lipParam.blendDirty = true
                                    }
                                    // Blending is switched on only when a second resource supplied
                                    // a blend image.
                                    lipParam.blend = if (blendPath.isNotEmpty()) 1f else 0f
                                    lipParam.blendMode = (if (TextUtils.equals(blendMode, "Multiply")) 1 else if (TextUtils.equals(blendMode, "Overlay")) 2 else 0)
                                    layer.lipParams = lipParam

                                    val eyeParams = LipGlowFilter()
                                    // The glow is limited to the same lip mask as the lip colour pass.
                                    eyeParams.maskPath = mask
                                    // The group's intensityFilter may not be assigned yet here.
                                    // The linking loop after the build sets it from textureSource
                                    // and sets glowTexture again.
                                    layer.intensityFilter?.let { eyeParams.glowTexture = it.getTextOutID() }
                                    layer.eyeParams = eyeParams
                                    // highlighted and plain lips share the same glow filter
                                    if (layerFormat.metaData!!.parameters!!.highLighted) {
                                        layer.eyeParams!!
                                    } else {
                                        layer.eyeParams!!
                                    }
                                    val faceParams = MaskBlendFilter()
                                    faceParams.usesInputTexture = true
                                    mask = ""
                                    var glow = ""
                                    if (layer.filters == null) {
                                        layer.filters = ResourceExtractor.getMaskPaths()
                                    }

                                    val faceMaskType = layerFormat.metaData!!.parameters!!.maskType
                                    // The same mask selection is repeated for the blend pass. That
                                    // pass also takes the glow mask at index 2 as its first mask.
                                    if (TextUtils.isEmpty(faceMaskType) || !TextUtils.equals(faceMaskType!!.lowercase(), "yc")) {
                                        if (!layer.filters.isNullOrEmpty()) {
                                            mask = layer.filters!![0]
                                        }
                                    } else {
                                        if (!layer.filters.isNullOrEmpty()) {
                                            mask = layer.filters!![1]
                                        }
                                    }
                                    if (!layer.filters.isNullOrEmpty()) {
                                        glow = layer.filters!![2]
                                    }

                                    faceParams.firstMaskPath = glow
                                    faceParams.secondMaskPath = mask
                                    layer.faceParams = faceParams
                                    layer.addProgram(layer.lipParams!!)
                                    layer.addProgram(layer.eyeParams!!)
                                    layer.addProgram(layer.faceParams!!)
                                }
                            }
                            layer.updateIntensity(layerFormat.maxValue)
                            list.add(layer)
                        }
                        // Eye-area blends pair each resource image with a lookup table from
                        // BlendLookupResolver.
                        MetaDataConstants.TYPE_EYES_AREA_BLEND -> {
                            val layer = BlendLookupResolver()
                            layer.label = layerFormat.id
                            layer.clearPrograms()
                            if (layerFormat.metaData != null && layerFormat.metaData!!.resourceNames != null && layerFormat.metaData!!.parameters != null) {
                                val resourceNames = layerFormat.metaData!!.resourceNames!!
                                // With a single resource, the default lookup table (null type) and
                                // the first blend mode are used. No program is added unless at
                                // least one blend mode is listed.
                                if (resourceNames.size == 1) {
                                    if (layerFormat.metaData?.parameters?.blendModes?.size!! > 0) {
                                        val program = BlendModeFilter()
                                        val fileName = layerFormat.path + resourceNames[0]
                                        val blendMode = layerFormat.metaData!!.parameters!!.blendModes!![0]!!
                                        val lookup = BlendLookupResolver.getLookupTablePath(null)
                                        program.mask1Path = fileName
                                        program.mask2Path = lookup
                                        program.setBlendMode(blendMode)
                                        layer.addProgram(program)
                                    }
                                } else {
                                    // With several resources, blendParameters and blendModes are
                                    // indexed by the resource position, so both must have at least
                                    // as many entries as there are resources. An empty resource
                                    // list adds no program.
                                    for ((i, fileName) in resourceNames.withIndex()) {
                                        val program = BlendModeFilter()
                                        val lookup = BlendLookupResolver.getLookupTablePath(layerFormat.metaData!!.parameters!!.blendParameters!![i].type)
                                        val blendMode = layerFormat.metaData!!.parameters!!.blendModes!![i]
                                        program.mask1Path = layerFormat.path + fileName
                                        program.mask2Path = lookup
                                        program.setBlendMode(blendMode)
                                        layer.addProgram(program)
                                    }
                                }
                            }
                            layer.updateIntensity(layerFormat.maxValue)
                            list.add(layer)
                        }
                        // A pupil layer gets two EyeLutFilters, one per eye. eyeShadowParams holds
                        // the left eye and lipGlossParams the right eye, and both share the first
                        // resource as their LUT.
                        MetaDataConstants.TYPE_PUPIL -> {
                            val layer = ImageIntensityFilterGroup()
                            layer.label = layerFormat.id
                            layer.clearPrograms()
                            if (layerFormat.metaData != null && layerFormat.metaData!!.resourceNames != null && layerFormat.metaData!!.parameters != null) {
                                var program1: EyeLutFilter

                                program1 = EyeLutFilter()
                                program1.leftEye = true
                                layer.eyeShadowParams = program1
                                program1 = EyeLutFilter()
                                program1.leftEye = false
                                layer.lipGlossParams = program1

                                val lutPath = layerFormat.path + layerFormat.metaData!!.resourceNames!![0]

                                layer.eyeShadowParams!!.lutPath = lutPath
                                // Setting imageDirty makes each eye filter load the new LUT image.
                                layer.eyeShadowParams!!.imageDirty = true
                                layer.lipGlossParams!!.lutPath = lutPath
                                layer.lipGlossParams!!.imageDirty = true

                                val eyeShadowParams = layer.eyeShadowParams!!
                                // The eye texture is set only if an intensityTarget already
                                // exists. The linking loop below sets it again from
                                // secondarySource.
                                layer.intensityTarget?.getTextOutID()?.let { eyeShadowParams.eyeTextureId = it }
                                val lipGlossParams = layer.lipGlossParams!!
                                layer.intensityTarget?.getTextOutID()?.let { lipGlossParams.eyeTextureId = it }

                                layer.addProgram(layer.eyeShadowParams!!)
                                layer.addProgram(layer.lipGlossParams!!)
                            }

                            layer.updateIntensity(layerFormat.maxValue)
                            list.add(layer)
                        }
                        MetaDataConstants.TYPE_PUPIL_BLEND -> {
                            val layer = PupilBlendLayer()
                            layer.label = layerFormat.id
                            layer.clearPrograms()
                            if (layerFormat.metaData != null && layerFormat.metaData!!.resourceNames != null && layerFormat.metaData!!.parameters != null) {
                                layerFormat.metaData!!.resourceNames!!.forEach {
                                    // Unlike the other branches, the path here is joined with
                                    // File.separator.
                                    val filePath = "${layerFormat.path}${File.separator}$it"
                                    // Each pupil-blend resource adds two PupilColorFilters, left
                                    // eye first and then right, both pointing at the same image.
                                    var program = PupilColorFilter()
                                    program.useLeftEye = true
                                    program.imagePath = filePath
                                    program.imageDirty = true
                                    layer.addProgram(program)

                                    program = PupilColorFilter()
                                    program.useLeftEye = false
                                    program.imagePath = filePath
                                    program.imageDirty = true
                                    layer.addProgram(program)
                                }
                            }
                            layer.updateIntensity(layerFormat.maxValue)
                            list.add(layer)
                        }
                    }
                }
            }

            // connect the shared mask texture sources to the layers that use them
            list.forEach {
                if (it is MakeupIntensityGroup) {
                    textureSource?.let { tx ->
                        it.intensityFilter = tx
                        it.eyeParams?.glowTexture = tx.getTextOutID()
                    }
                }
                if (it is ImageIntensityFilterGroup) {
                    secondarySource?.let { tx ->
                        it.intensityTarget = tx
                        it.eyeShadowParams?.let { filter ->
                            tx.getTextOutID()?.let { tex ->
                                filter.eyeTextureId = tex
                            }
                        }
                        it.lipGlossParams?.let { filter ->
                            tx.getTextOutID()?.let { tex ->
                                filter.eyeTextureId = tex
                            }
                        }
                    }
                }
            }

            // Only entries that are FaceEffects have their labels recorded. The size check at the
            // top of this method compares against this count.
            drawList = list
            layerIds.clear()
            drawList.forEach {
                if (it is FaceEffect) layerIds.add(it.label!!)
            }
        }

        // This runs on every call, whether or not the list was rebuilt, so each group gets the
        // latest parameter before the intensities are scaled.
        drawList?.forEach {
            if (it is FaceParameterCallback) {
                it.applyFaceParameter(param)
            }
        }
        // Scaling comes last, after the groups have taken the new parameter.
        setIntensity(param.makeUp.value)
    }

    override fun setIntensity(intensity: Float) {
        drawList?.forEach {
            if (it is IntensityListener) {
                // The final intensity is the layer's own intensity times the overall value. For
                // example, a layer at 0.8 with a makeup value of 0.5 gets 0.4. Listeners that are
                // not FaceEffects get the overall value unchanged.
                val reduced = if (it is FaceEffect) it.intensity else 1f
                it.setIntensity(reduced * intensity)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Clearing the ids means the next parameter that has any layers triggers a rebuild.
        layerIds.clear()
    }

    /**
     * Passes the texture straight to the multi-pass base class, which drives the passes.
     */
    override fun newTextureReady(textureId: Int, source: a_2?, newData: Boolean) {
        super.newTextureReady(textureId, source, newData)
    }

    override fun setMMCVInfo(infoList: FrameInfo?) {
        // Frame detection data is handed to each pass that can receive it. Passes that cannot
        // receive it are skipped.
        drawList?.forEach {
            if (it is MMCvInfoReceiver) {
                it.setMMCVInfo(infoList)
            }
        }
    }
}
