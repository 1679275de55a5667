/*
 * Lazily loads face mesh data from JSON assets (triangle index lists and matching reference
 * landmark coordinates) and turns detected face points into vertex arrays for drawing. Both
 * getters choose an asset by type, parse it once and cache it in the object's private fields.
 * buildTriangleData joins the two for each triangle corner. The other functions convert point
 * arrays between pixel, [0,1] and [-1,1] spaces, or select triangles and edge midpoints.
 */
package app.beauty.face

import android.graphics.PointF
import com.core.glcore.util.FileUtil
import com.core.glcore.util.JsonUtil
import com.talvetra.doki.media.entity.FaceTriangulationEntity
import com.talvetra.doki.media.entity.LandMarksEntity
import base.AppContext
import java.io.InputStreamReader

object FaceTriangulation {

    /**
     * These cached parse results stay null until their loader succeeds, so a missing or empty
     * asset is read again on the next request.
     */
    private var triangulation137:FaceTriangulationEntity? = null

    private var triangulation104:FaceTriangulationEntity? = null

    private var landmarks137: LandMarksEntity? = null

    private var landmarks104: LandMarksEntity? = null

    private  var lipTeethLandmarks:LandMarksEntity? = null

    const val TYPE_DEFORM_LIQUID = 2
    const val TYPE_LIP_TEETH  = 3

    /**
     * Type 1 selects the 104-point mesh, while types 2, 3 and any other value share the 137-point
     * mesh. Exceptions from opening or parsing the asset are not caught here and reach the caller.
     */
    fun getTriangulation(type:Int):FaceTriangulationEntity?{
        return when(type){
            1->{
                if(triangulation104 == null){
                    triangulation104 = InputStreamReader(AppContext.getContext().assets.open("triangulation/face_104.json")).use {
                        JsonUtil.getInstance().fromJson(
                            it,
                            FaceTriangulationEntity::class.java,
                        )
                    }
                }
                triangulation104
            }

            TYPE_DEFORM_LIQUID,TYPE_LIP_TEETH->{
                loadTriangulation137()
                triangulation137
            }

            else -> {
                loadTriangulation137()
                triangulation137
            }
        }
    }

    private fun loadTriangulation137(){
        if(triangulation137 == null){
            triangulation137 = InputStreamReader(AppContext.getContext().assets.open("triangulation/face_137.json")).use {
                JsonUtil.getInstance().fromJson(
                    it,
                    FaceTriangulationEntity::class.java,
                )
            }
        }
    }

    /**
     * An unknown type falls back to the 104-point landmarks, and type 3 reads its own lip and
     * teeth file. A null or empty asset string leaves both the cache and the result null.
     */
    fun getLandmarks(type:Int):LandMarksEntity?{
        return when(type){
            1->{
                loadLandmarks104()
                landmarks104
            }
            TYPE_DEFORM_LIQUID->{
                if(landmarks137 == null){
                    FileUtil.readStrFromAssert(AppContext.getContext(), "triangulation/face_resource_indices_137.json")?.let{
                        if (it.isNotEmpty()) {
                            landmarks137 = JsonUtil.getInstance()
                                .fromJson(it, LandMarksEntity::class.java)
                        }
                    }
                }
                landmarks137
            }
            TYPE_LIP_TEETH->{
                if (lipTeethLandmarks == null){
                    FileUtil.readStrFromAssert(AppContext.getContext(),"triangulation/lip_face_landmarks_teeth.json")?.let{
                        if(it.isNotEmpty()){
                            lipTeethLandmarks = JsonUtil.getInstance().fromJson(it,LandMarksEntity::class.java)
                        }
                    }
                }
                lipTeethLandmarks
            }
            else -> {
                loadLandmarks104()
                landmarks104
            }
        }
    }

    /**
     * Entry i of indexes belongs to triangle i/3, and each corner of a listed triangle is copied
     * in order. For example, target [0,2] copies entries 0..2 and 6..8. Duplicate or out-of-range
     * target values leave trailing zeros.
     */
    fun selectTriangles(target: ShortArray):ShortArray{
        val triangles = getTriangulation(2)?.indexes!!
        val result = ShortArray(target.size * 3)
        var resultIndex = 0
        triangles.forEachIndexed { index, shorts ->
            val triangleIndex = index/3
            if(target.contains(triangleIndex.toShort())){
                result[resultIndex++] = shorts
            }
        }
        return result
    }

    private  fun loadLandmarks104(){
        if(landmarks104 == null){
            FileUtil.readStrFromAssert(AppContext.getContext(), "triangulation/face_resource_indices_104.json")?.let{
                if (it.isNotEmpty()) {
                    landmarks104 = JsonUtil.getInstance()
                        .fromJson(it, LandMarksEntity::class.java)
                }
            }
        }
    }

    /**
     * @param pointLandmarks104 104点
     */
    fun buildTriangleData(pointLandmarks104:FloatArray,type:Int,out:Array<FloatArray>? = null):Array<FloatArray>{
        // The result holds three arrays of interleaved x,y pairs, with one pair per triangle
        // corner. A supplied out must match this shape. An empty array is returned when either
        // asset is missing.
        val entity = getTriangulation(type)
        val landmarksEntity = getLandmarks(type)
        if(entity == null || landmarksEntity == null){
            return arrayOf()
        }

        val result = out ?: Array(3){
            FloatArray(entity.indexes!!.size * 2)
        }


        val glVertex =  result[0]
        val imgVertex = result[1]
        val landmarkVertex = result[2]

        // Corner index s reads point s, so pointLandmarks needs at least (max index+1)*2 values.
        entity.indexes!!.forEachIndexed { index, s ->
            val x = pointLandmarks104[entity.indexes!![index] * 2]
            val y = pointLandmarks104[entity.indexes!![index] * 2 + 1]



            imgVertex[index * 2] = x
            imgVertex[index * 2 + 1] = y

            // This maps [0,1] to [-1,1], so x 0.25 becomes -0.5.
            glVertex[index * 2] = 2 * x - 1
            glVertex[index * 2 + 1] = 2 * y - 1

            // The same index reads the template position, pairing each detected corner with its
            // reference.
            landmarkVertex[index*2] = landmarksEntity.landmarks!![s * 2]
            landmarkVertex[index*2+1] = landmarksEntity.landmarks!![s * 2 + 1]
        }
        return result
    }

    /**
     * The input is planar (all x values, then all y values) and the output is interleaved, with y
     * flipped. For example, point (360,320) in a 720x1280 image gives (0.5,0.75).
     */
    fun normalizeLandmarks(landmarks:FloatArray,width:Int,height:Int,out: FloatArray? = null):FloatArray{
        val result =  out ?: FloatArray(landmarks.size)
        val halfSize = landmarks.size/2
        for (i in 0 until halfSize) {
            result[2*i] = landmarks[i]/width
            result[2*i+1] = 1f - landmarks[i+halfSize]/height
        }
        return result
    }

    /**
     * This uses the same layout change but maps into [-1,1] with y negated, so (360,320) in
     * 720x1280 gives (0.0,0.5).
     */
    fun toNormalizedDeviceCoords(landmarks:FloatArray,width:Int,height:Int,out: FloatArray? = null):FloatArray{
        val result =  out ?: FloatArray(landmarks.size)
        val halfSize = landmarks.size/2
        for (i in 0 until halfSize) {
            result[2*i] = landmarks[i]/width * 2 -1
            result[2*i+1] = - (landmarks[i+halfSize]/height * 2 - 1)
        }
        return result
    }

    /**
     * Each pair of point numbers yields a midpoint with y stored as 1-y. For example, (0.2,0.4)
     * and (0.4,0.8) give (0.3,0.4). An odd final index is ignored.
     */
    fun computeEdgeMidpoints(indices: ShortArray,pointLandMark:FloatArray):FloatArray{
        val result = FloatArray(indices.size / 2 * 2)
        val halfSize = indices.size/2
        for (i in 0 until halfSize){
            val indexA = indices[2*i]
            val indexB = indices[2*i+1]
            val a = PointF(pointLandMark[2*indexA],pointLandMark[2*indexA+1])
            val b = PointF(pointLandMark[2*indexB],pointLandMark[2*indexB+1])
            val point = PointF((a.x + b.x) * 0.5f, (a.y + b.y) * 0.5f)
            result[2*i] = point.x
            result[2*i+1] = 1f - point.y
        }
        return result
    }
}
