/*
 * Tracks detected faces across camera frames and builds the per-frame input for a face-warp beauty
 * effect, while holding make-up layers until a user face entry exists. updateFaces is the
 * per-frame entry point. When the face count changes, it rebuilds filterMap by matching tracking
 * ids and merges the stored user settings from userFaceParams into the matched faces. On every
 * frame that has faces, it fills the shared warpParams with image size, rotation degrees, adjusted
 * 104-point landmarks, Euler angles and warp levels. applyMakeUpLayers writes layers into both
 * maps, or parks them in pendingLayers and makeUpAlpha, which updateFaces replays and clears once
 * a face is tracked.
 */
package app.beauty.face

import android.graphics.PointF
import android.text.TextUtils
import app.effects.FrameInfo
import com.talvetra.doki.media.entity.FaceParameter
import com.momocv.SingleFaceInfo
import com.momocv.beauty.BeautyWarpInfo
import com.momocv.beauty.BeautyWarpParams
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import app.collections.CollectionUtils

class FaceBeautyManager {

    companion object {
        @JvmField
        val instance: FaceBeautyManager = Holder.INSTANCE
    }

    object Holder { val INSTANCE = FaceBeautyManager() }

    /**
     * Tracked faces for the current frames; a ConcurrentHashMap allows iteration while entries are
     * replaced.
     */
    val filterMap: ConcurrentHashMap<String, FaceParameter> = ConcurrentHashMap()
    /**
     * Stored user settings (style, warp levels, make-up, attributes), read and written only under
     * the "USER_ID" key in this class.
     */
    val userFaceParams: ConcurrentHashMap<String, FaceParameter> = ConcurrentHashMap()

    /**
     * Face count seen at the last rebuild in updateFaces; a mismatch with the frame's count
     * triggers a new rebuild.
     */
    var faceCount = 0
    /**
     * Make-up layers waiting for a user entry, paired with makeUpAlpha; both are reset after
     * updateFaces replays them.
     */
    val pendingLayers = CopyOnWriteArrayList<Any>()
    var makeUpAlpha: Int = 0

    /**
     * Replaces the layer list of the "USER_ID" entry in both maps and stores value divided by 100
     * as a fraction (80 becomes 0.8). An empty list is ignored. With no user entry yet, the list
     * and value are parked instead for updateFaces to apply later.
     */
    fun applyMakeUpLayers(value:Int, layerList:List<Any>){
        if(layerList.size==0)
            return
        if(userFaceParams.isEmpty()){
            pendingLayers.clear()
            pendingLayers.addAll(layerList)
            makeUpAlpha = value
            return
        }
        if(userFaceParams.containsKey("USER_ID")){
            userFaceParams["USER_ID"]!!.makeUp.layersList.clear()
            userFaceParams["USER_ID"]!!.makeUp.layersList.addAll(layerList)
            // Only the user entry also records the first layer in its layers map; the tracked face
            // entry below gets the list and fraction alone.
            userFaceParams["USER_ID"]!!.makeUp.layers["USER_ID"] = layerList[0]
            userFaceParams["USER_ID"]!!.makeUp.value = value / 100f
        }
        if(filterMap.containsKey("USER_ID") && filterMap["USER_ID"]!=null){
            filterMap["USER_ID"]!!.makeUp.layersList.clear()
            filterMap["USER_ID"]!!.makeUp.layersList.addAll(layerList)
            filterMap["USER_ID"]!!.makeUp.value = value / 100f
        }
    }

    init {
        BeautyWarpInfo()
    }

    /**
     * A single params object is reused and overwritten on every frame rather than allocated per
     * call.
     */
    val warpParams:BeautyWarpParams = BeautyWarpParams()

    fun updateFaces(faceInfo: FrameInfo) {
        // No video info or no faces empties the tracked map and resets faceCount to 0, so the next
        // frame with faces always differs from faceCount and forces a rebuild.
        if ((faceInfo.videoInfo == null) || faceInfo.faceCount == 0) {
            filterMap.clear()
            faceCount = 0
        }
        // The rebuild runs only when the count changed; frames with the same count only refresh
        // geometry in the warp section further down.
        if (faceCount != faceInfo.faceCount) {
            val facesInfo: Array<SingleFaceInfo> = faceInfo.videoInfo.facesinfo_

            //删除旧脸
            val size = facesInfo.size
            // Collects the new face set, keyed by the old key for matched faces or by a fresh id
            // for new ones, before it replaces the contents of filterMap.
            val tmp = HashMap<String, FaceParameter>(facesInfo.size)
            facesInfo.forEach {  newFace ->
                var isOldDataExist = false

                val newFaceParam = FaceParameter()
                newFaceParam.landMark104 = newFace.landmarks_104_
                newFaceParam.landMark137 = newFace.landmarks_137_
                newFaceParam.eulerAngles = newFace.euler_angles_
                newFaceParam.faceID = newFace.tracking_id_
                newFaceParam.detectTime = System.currentTimeMillis()
                newFaceParam.finderColor = if (size > 1) "#FFFFFF" else ""

                // width is read as a rotation in degrees: 90 or 270 gives a zero remainder mod 90
                // and a non-zero one mod 180, so preview width and height are swapped; 0 or 180
                // keeps angle as width and flags as height.
                val reversed = faceInfo.width % 90 == 0 && faceInfo.width % 180 != 0 // 需要旋转
                newFaceParam.previewWidth = if(reversed) faceInfo.flags else faceInfo.angle
                newFaceParam.previewHeight = if (reversed) faceInfo.angle else faceInfo.flags

                // The 104-point set is required here; the 137-point set is converted only when
                // present.
                newFaceParam.pointVertexCoord104 = FaceTriangulation.toNormalizedDeviceCoords(newFaceParam.landMark104!!, newFaceParam.previewWidth, newFaceParam.previewHeight, newFaceParam.pointVertexCoord104)

                if(newFaceParam.landMark137!=null){
                    newFaceParam.pointVertexCoord137 = FaceTriangulation.toNormalizedDeviceCoords(newFaceParam.landMark137!!, newFaceParam.previewWidth, newFaceParam.previewHeight, newFaceParam.pointVertexCoord137)
                    newFaceParam.pointLandMark137 = FaceTriangulation.normalizeLandmarks(newFaceParam.landMark137!!, newFaceParam.previewWidth, newFaceParam.previewHeight, newFaceParam.pointLandMark137)
                }

                newFaceParam.pointLandMark104 = FaceTriangulation.normalizeLandmarks(newFaceParam.landMark104!!, newFaceParam.previewWidth, newFaceParam.previewHeight, newFaceParam.pointLandMark104)

                // Faces are matched to earlier entries by tracking id. A match keeps the stored
                // object, so its user settings survive, and only its geometry is refreshed.
                for ((oldFaceKey, oldFaceValue) in filterMap) {
                    if (oldFaceValue.faceID == newFaceParam.faceID) {
                        oldFaceValue.landMark104 = newFaceParam.landMark104
                        oldFaceValue.landMark137 = newFaceParam.landMark137
                        oldFaceValue.eulerAngles = newFaceParam.eulerAngles
                        oldFaceValue.previewWidth = newFaceParam.previewWidth
                        oldFaceValue.previewHeight = newFaceParam.previewHeight

                        // The finder colour keeps following the face count only until detection is
                        // marked complete, which the merge step below does.
                        if (!oldFaceValue.isFaceDetectComplete) {
                            oldFaceValue.finderColor = newFaceParam.finderColor
                        }
                        tmp[oldFaceKey] = oldFaceValue
                        isOldDataExist = true
                        break
                    }
                }
                if (!isOldDataExist) {
                    // An unmatched face gets a random UUID as both its userId and its key in tmp.
                    val newUserId = UUID.randomUUID().toString()
                    newFaceParam.userId = newUserId
                    tmp[newUserId] = newFaceParam
                }
            }
            filterMap.clear()
            tmp.forEach {
                filterMap["USER_ID"] = it.value
            }
            tmp.clear()
            //处理新增人脸
            for (faceInfo in faceInfo.videoInfo.facesinfo_) {
                var userId = ""
                for ((cacheUserId, cacheFaceParam) in filterMap) {
                    if (cacheFaceParam.faceID == faceInfo.tracking_id_) {
                        userId = cacheUserId
                        break
                    }
                }
                if (!TextUtils.isEmpty(userId)) {
                    val faceParam = filterMap.get(userId)
                    faceParam?.let {
                        val userParam = userFaceParams
                        // If user settings exist, they are copied onto the tracked face and it is
                        // flagged as detected with a fresh createTime. Otherwise this face itself
                        // becomes the stored user entry.
                        if (userParam.containsKey("USER_ID")) {
                            val userParams = userParam["USER_ID"]
                            it.userId = userParams!!.userId
                            it.style = userParams.style
                            it.styleId = userParams.styleId
                            it.styleVersion = userParams.styleVersion
                            it.xCameraWarpLevelParams = userParams.xCameraWarpLevelParams
                            it.makeUp = userParams.makeUp
                            it.isParamsChanged = userParams.isParamsChanged
                            it.topLeft = userParams.topLeft
                            it.topRight = userParams.topRight
                            it.bottomLeft = userParams.bottomLeft
                            it.bottomRight = userParams.bottomRight
                            it.age = userParams.age
                            it.gender = userParams.gender
                            it.recognizeNum = userParams.recognizeNum
                            it.skinQuality = userParams.skinQuality
                            it.faceShape = userParams.faceShape
                            it.isFirstDetect = true
                            it.isApplicationFirstDetect = false
                            it.isFaceDetectComplete = true
                            it.createTime = System.currentTimeMillis()
                            it.data1k = userParams.data1k
                            it.data10k = userParams.data10k
                        } else
                            userParam["USER_ID"] = faceParam
                        filterMap.remove(userId)
                        filterMap["USER_ID"] = faceParam
                    }
                }
            }
            // Recording the count here is what stops the rebuild from repeating on later frames
            // with the same number of faces.
            faceCount = faceInfo.faceCount
        }

        // Runs on every frame with a non-empty face list, whether or not a rebuild happened.
        val facesInfo: Array<SingleFaceInfo>? = faceInfo.videoInfo?.facesinfo_
        if (!facesInfo.isNullOrEmpty()) {
            var imageWidth: Int = faceInfo.angle
            var imageHeight: Int = faceInfo.flags

            val beautyParams = warpParams

            // The params receive angle and flags as given, because the swap further down happens
            // after these assignments; only the landmark normalisation uses the rotated size.
            beautyParams.image_width_ = imageWidth
            beautyParams.image_height_ = imageHeight
            beautyParams.is_stable_ = false
            beautyParams.multifaces_switch_ = true

            beautyParams.fliped_show_ = faceInfo.flipped

            beautyParams.warp_type_ = 10

            // Here width and height carry the restore and rotate degrees, not pixel sizes.
            beautyParams.restore_degree_ = faceInfo.width
            beautyParams.rotate_degree_ = faceInfo.height
            beautyParams.face_warp_gradual_switch_ = true
            // Per-face arrays are sized to this frame's face count and filled by index in the loop
            // below.
            beautyParams.warp_level_group_ = arrayOfNulls(facesInfo.size)
            beautyParams.landmarks104_ = arrayOfNulls(facesInfo.size)
            beautyParams.euler_angle_ = arrayOfNulls(facesInfo.size)
            val reversed = faceInfo.width % 90 == 0 && faceInfo.width % 180 != 0 // 需要旋转
            if (reversed) {
                val i = imageHeight
                imageHeight = imageWidth
                imageWidth = i
            }
            facesInfo.forEachIndexed { index, it ->
                var arrayFace: FaceParameter? = null
                // Without a break, the last entry with a matching tracking id wins. A face with no
                // entry gets a new FaceParameter that is not added to filterMap.
                for (faceId in filterMap) {
                    val faceValue = faceId.value
                    if (faceValue.faceID == it.tracking_id_) {
                        arrayFace = faceId.value
                    }
                }
                if(arrayFace == null) {
                    arrayFace = FaceParameter()
                }
                arrayFace.landMark104 = it.landmarks_104_
                arrayFace.landMark137 = it.landmarks_137_
                arrayFace.eulerAngles = it.euler_angles_
                arrayFace.faceBoundArray = it.face_rect_
                arrayFace.pointVertexCoord104 = FaceTriangulation.toNormalizedDeviceCoords(arrayFace.landMark104!!, imageWidth, imageHeight, arrayFace.pointVertexCoord104)
                if(arrayFace.landMark137 != null){
                    arrayFace.pointVertexCoord137 = FaceTriangulation.toNormalizedDeviceCoords(arrayFace.landMark137!!, imageWidth, imageHeight, arrayFace.pointVertexCoord137)
                    arrayFace.pointLandMark137 = FaceTriangulation.normalizeLandmarks(arrayFace.landMark137!!, imageWidth, imageHeight, arrayFace.pointLandMark137)
                }
                arrayFace.pointLandMark104 = FaceTriangulation.normalizeLandmarks(arrayFace.landMark104!!, imageWidth, imageHeight, arrayFace.pointLandMark104)
                // 获取原始 104 点数据
                var landMark104 = it.landmarks_104_
                // An earlier warped buffer on the face is reused when present, so it is
                // overwritten in place.
                var face104Warp: FloatArray? = arrayFace.faceWarpLandMark104

                if (landMark104 != null && landMark104.isNotEmpty()) {
                    val triangulation = FaceTriangulation.triangulation104
                    if (triangulation != null) {
                        // Point i has x at index i and y at index i + 104; base offsets the
                        // start..end range into the y half.
                        val start = triangulation.left
                        val end = triangulation.right
                        val base = triangulation.landmarks

                        val left = PointF(landMark104[0], landMark104[0 + 104])
                        val right = PointF(landMark104[18], landMark104[18 + 104])
                        // The midpoint between points 0 and 18 is the fixed centre for scaling.
                        val mid = PointF(
                            (left.x + right.x) / 2,
                            (left.y + right.y) / 2
                        )
                        if (face104Warp == null) {
                            face104Warp = FloatArray(landMark104.size)
                        }
                        for (i in landMark104.indices) {
                            var value = landMark104[i]

                            var rate = 1.0

                            // In the x half, rate = 1 + (1 - index / 8) * 0.12, where index = i
                            // below 9 and 18 - i above. Example: i = 0 or 18 gives 1.12, and i = 4
                            // gives 1.06.
                            if (start <= i && end >= i) {
                                val index =
                                    if (i < 9) i else 18 - i // 关键点索引 [0-8]
                                // Point 9 is left out explicitly, because the formula would give 9
                                // / 8 and a rate of 0.985.
                                if (i < 9) { // 向右渐变
                                    rate += (1 - index / 8.0) * 0.12
                                } else if (i > 9) { // 向左渐变
                                    rate += (1 - index / 8.0) * 0.12
                                } else { // 中间点不变化

                                }
                                val tmpX = 1 - rate
                                // value * rate + (1 - rate) * mid scales away from the midpoint.
                                // With mid.x 0.5, value 0.3 and rate 1.12, the result is 0.276, so
                                // the distance grows from 0.2 to 0.224.
                                value = (value * rate + tmpX * mid.x).toFloat()
                            } else if (start + base <= i && end + base >= i) { // 只处理 Y
                                val index =
                                    if ((i - base) < 9) i - base else 18 - (i - base) // 关键点索引 [0-8]
                                if (i - base < 9) { // 向右渐变
                                    rate += (1 - index / 8.0) * 0.12
                                } else if (i - base > 9) { // 向左渐变
                                    rate += (1 - index / 8.0) * 0.12
                                } else { // 中间点不变化
                                }

                                // 以中间点为中心缩放 y
                                val tmpY = 1 - rate
                                value = (value * rate + tmpY * mid.y).toFloat()
                            }
                            face104Warp[i] = value
                        }
                    } else {
                        // Without a triangulation, the raw landmark array itself is used
                        // unchanged.
                        face104Warp = landMark104
                    }
                } else {
                    face104Warp = landMark104
                }
                arrayFace.faceWarpLandMark104 = face104Warp
                if(beautyParams.landmarks104_.size>index)
                    // The warped landmarks, not the raw ones, are what the warp params receive for
                    // this face.
                    beautyParams.landmarks104_[index] = arrayFace.getFaceWarpLandMark104()
                if(beautyParams.euler_angle_.size>index)
                    beautyParams.euler_angle_[index] = it.euler_angles_
                if(beautyParams.warp_level_group_.size>index){
                    var isError = false
                    // If any tracked face reports an error, the index-th entry of filterMap (or its
                    // last entry) supplies its levels uncloned. Otherwise this face's levels are cloned with
                    // eye_size_ zeroed, leaving its stored levels unchanged.
                    for (item in filterMap.values) {
                        if(item.isErrorFace())
                            isError = true
                    }
                    if(isError){
                        beautyParams.warp_level_group_[index] = CollectionUtils.elementAt(filterMap.values, index.coerceAtMost(filterMap.size - 1)).getXCameraWarpLevelParams()
                    }else{
                        beautyParams.warp_level_group_[index] = arrayFace.getXCameraWarpLevelParams().clone()
                        beautyParams.warp_level_group_[index]?.eye_size_ = 0f
                    }
                }
            }
        }

        // Pending make-up is replayed only once a face is tracked and filterMap has an entry;
        // after that the queue and alpha are reset.
        if (!(faceInfo.faceCount <= 0 || filterMap.size <= 0)) {
            if (pendingLayers.size > 0) {
                applyMakeUpLayers(makeUpAlpha, pendingLayers)

                pendingLayers.clear()
                makeUpAlpha = 0
            }
        }
    }

}
