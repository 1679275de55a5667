/*
 * Builds makeup layers from the subfolders of a directory and hands them, with a strength, to the
 * shared FaceBeautyManager, or clears its makeup state. parseMakeupResources keeps the built
 * layers in layerList, which setMakeUpStrength reuses, so strength changes apply to the last
 * parsed set.
 */
package com.dorviria.mcamera.dokibeauty

import app.beauty.face.FaceBeautyManager
import com.core.glcore.util.FileUtil
import com.core.glcore.util.JsonUtil
import com.galravan.mdlog.MDLog
import com.talvetra.doki.media.entity.MakeMetaData
import com.talvetra.doki.media.entity.MakeupLayer
import java.io.File

object MakeupHelper {
    private var layerList: ArrayList<MakeupLayer>? = null

    /**
     * Empties the makeup layers of the "USER_ID" entry in both maps, drops pending layers and sets
     * the alpha to 0; other entries stay.
     */
    @JvmStatic
    fun clearMakeupLayer() {
        val instance = FaceBeautyManager.getInstance()
        if (instance.mFilterMap.containsKey("USER_ID")){
            instance.mFilterMap.get("USER_ID")!!.makeUp.layersList.clear()
        }
        if (instance.userFaceParams.containsKey("USER_ID")){
            instance.userFaceParams.get("USER_ID")!!.makeUp.layersList.clear()
        }
        instance.pendingLayers.clear()
        instance.makeUpAlpha = 0
    }

    /**
     * Unlike clearMakeupLayer, empties both face parameter maps entirely.
     */
    @JvmStatic
    fun destroyMakeResource(){
        val faceBeautyManager = FaceBeautyManager.getInstance()
        faceBeautyManager.mFilterMap.clear()
        faceBeautyManager.userFaceParams.clear()
        faceBeautyManager.pendingLayers.clear()
        faceBeautyManager.makeUpAlpha = 0
    }

    /**
     * Each direct subdirectory of path becomes one layer; plain files are skipped. If the path
     * cannot be listed, it logs and returns with layerList unchanged; otherwise the new layers are
     * applied at strength 100.
     */
    @JvmStatic
    fun parseMakeupResources(path: String){
        val list:MutableList<String> = mutableListOf()
        var childroot = File(path)
        val files = childroot.listFiles()?:let{
            MDLog.e("makeup","The makeup file is null !!!")
            return
        }
        for (file in files) {
            if (file.isDirectory)
                list.add(file.getAbsolutePath())
        }
        layerList = ArrayList<MakeupLayer>()
        for (p in list) {
            var path = p + "/"
            val layer = buildMakeupLayer(p, path)
            layerList!!.add(layer)
            MDLog.e("MMEdiaSDK","build make resouce id = $path")
        }

        MDLog.e("MMEdiaSDK","chage bueautyMake layerList size is ${layerList!!.size}")

        val faceBeautyManager = FaceBeautyManager.getInstance()
        faceBeautyManager.applyMakeUpLayers(100, layerList)
    }

    /**
     * Reads metadata.json from the layer folder into MakeMetaData and sets the layer's maxValue to
     * 0.5.
     */
    private fun buildMakeupLayer(id: String, path: String): MakeupLayer {
        val layer = MakeupLayer()
        layer.id = id
        layer.path = path
        val metaPath = File(path,"metadata.json")
        var metaDataJson: String? = metaPath?.let { FileUtil.readString(it) }

        val metaData : MakeMetaData? = JsonUtil.getInstance().fromJson(metaDataJson,MakeMetaData::class.java)
        layer.metaData = metaData
        layer.maxValue = 0.5f
        return layer
    }

    /**
     * Before any parse, layerList is null and that null is passed on.
     */
    @JvmStatic
    fun setMakeUpStrength(strength : Int){
        val faceBeautyManager = FaceBeautyManager.getInstance()
        faceBeautyManager.applyMakeUpLayers(strength,layerList)
    }
}
