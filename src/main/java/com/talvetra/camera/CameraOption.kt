/*
 * Holds camera screen settings built through a Builder and carries them across a Parcel. The
 * constructor copies every Builder value into its own fields and keeps the Builder itself; writing
 * to a Parcel writes only that Builder, and reading creates a fresh Builder and runs the same
 * constructor on it. Builder values changed after build() are therefore what gets written, while
 * changes to this object's own var fields are not written at all.
 */
package com.talvetra.camera

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.talvetra.camera.data.MomentMaskModel

import java.util.LinkedHashMap

/**
 * Parceling keeps the configured values except maskModel, which is neither Parcelable nor
 * Serializable and reads back as null.
 */
@Keep
class CameraOption(
    builder: Builder
):Parcelable  {
    val builder: Builder
    val canSave: Boolean
    val canChangeZoom: Boolean
    val canSwitch: Boolean
    val forceFrontCamera: Boolean
    val forceBackCamera: Boolean
    val canStrogeDirection: Boolean
    val cornerRadius: Int
    val borderColor: Int
    val borderWidth: Int
    /**
     * Same map instance as the Builder's, not a copy, so later edits through either are seen by
     * both.
     */
    val extraParams: Map<String, String>?
    var canRecordVideo: Boolean = false// 是否可以录制视频
    var maskModel: MomentMaskModel? = null
    val extraString: String?
    val extraGoto: String?
    var videoRotate = 0
    var recordType = 0
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes what Builder.writeToParcel writes; the fields above are rebuilt from it.
        builder.writeToParcel(dest, flags)
    }

    @Keep
    class Builder : Parcelable {
        var canSave = true
        var canChangeZoom = true
        var canSwitch = true
        var forceFrontCamera = false
        var forceBackCamera = false
        var canStrogeDirection = true
        var cornerRadius = 0
        var borderColor = -0x1000000
        var borderWidth = 0
        /**
         * Replaced by a new LinkedHashMap when read from a Parcel, which keeps the order in which
         * the written map's entries were iterated.
         */
        var extraParams: Map<String, String> = LinkedHashMap()
        var canRecordVideo = true// 是否可以录制视频
        var maskModel: MomentMaskModel? = null
        /**
         * extraString, extraGoto and recordType have private setters, so outside Builder they stay
         * null, null and 0 unless the Builder came from createFromParcel.
         */
        var extraString: String? = null
            private set
        var extraGoto: String? = null
            private set
        var videoRotate = 0
        var recordType = 0
            private set
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The boolean array has 7 entries and the int array 5, and createFromParcel reads them
            // by position. Adding a field means appending it here and reading the same index
            // there; for example, recordType is ints[4].
            dest.writeBooleanArray(booleanArrayOf(canSave, canChangeZoom, canSwitch, forceFrontCamera, forceBackCamera, canStrogeDirection, canRecordVideo))
            dest.writeIntArray(intArrayOf(cornerRadius, borderColor, borderWidth, videoRotate, recordType))
            dest.writeMap(extraParams)
            dest.writeString(extraString)
            dest.writeString(extraGoto)
        }

        fun build(): CameraOption {
            return CameraOption(this)
        }

        companion object CREATOR : Parcelable.Creator<Builder> {
            override fun createFromParcel(parcel: Parcel): Builder {
                // Reads the values in the order writeToParcel writes them.
                val booleans = parcel.createBooleanArray()!!
                // The !! holds because writeToParcel always writes both arrays non-null; a Parcel
                // whose arrays are null throws here.
                val ints = parcel.createIntArray()!!
                return Builder().apply {
                    canSave = booleans[0]
                    canChangeZoom = booleans[1]
                    canSwitch = booleans[2]
                    forceFrontCamera = booleans[3]
                    forceBackCamera = booleans[4]
                    canStrogeDirection = booleans[5]
                    canRecordVideo = booleans[6]
                    cornerRadius = ints[0]
                    borderColor = ints[1]
                    borderWidth = ints[2]
                    videoRotate = ints[3]
                    recordType = ints[4]
                    extraParams = LinkedHashMap<String, String>().also { parcel.readMap(it, String::class.java.classLoader) }
                    extraString = parcel.readString()
                    extraGoto = parcel.readString()
                }
            }

            override fun newArray(size: Int): Array<Builder?> {
                return arrayOfNulls(size)
            }
        }
    }



    /**
     * Copies each Builder value once, so a later change to a Builder primitive leaves these fields
     * as they are but still changes what writeToParcel emits.
     */
    init {
        val parcelBuilder = builder
        this.builder = parcelBuilder
        canSave = parcelBuilder.canSave
        canChangeZoom = this.builder.canChangeZoom
        val parcelBuilder1 = this.builder
        canSwitch = parcelBuilder1.canSwitch
        forceFrontCamera = this.builder.forceFrontCamera
        forceBackCamera = this.builder.forceBackCamera
        canStrogeDirection = this.builder.canStrogeDirection
        cornerRadius = this.builder.cornerRadius
        borderColor = this.builder.borderColor
        borderWidth = this.builder.borderWidth
        extraParams = this.builder.extraParams
        canRecordVideo = this.builder.canRecordVideo
        maskModel = this.builder.maskModel
        extraString = this.builder.extraString
        extraGoto = this.builder.extraGoto
        videoRotate = this.builder.videoRotate
        recordType = this.builder.recordType
    }

    /**
     * Rebuilds through Builder.CREATOR, so the constructor runs the same copying as build().
     */
    class CameraOptionCreator : Parcelable.Creator<CameraOption> {
        override fun createFromParcel(inp: Parcel): CameraOption {
            return CameraOption(Builder.CREATOR.createFromParcel(inp))
        }

        override fun newArray(size: Int): Array<CameraOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val KEY_CAMERA_OPTION = "camera_option"

        @JvmField
        val CREATOR: Parcelable.Creator<CameraOption> = CameraOptionCreator()
    }
}
