/*
 * A Gson model of a version record with a numeric type, a tag read from the versionStr key, and a
 * numeric version; isSafe requires a positive version.
 */
package talvetra.com.mklibrary.fep

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class FepVersion {
    @Expose
    @SerializedName("type")
    var type: Int = 0

    @Expose
    @SerializedName("versionStr")
    var tag: String? = null

    @Expose
    @SerializedName("version")
    var version: Long = 0

    val isSafe: Boolean
        get() = version > 0

    /**
     * An empty argument list always gives false.
     */
    fun isSupportType(vararg types: Int): Boolean {
        return types.indexOf(type) >= 0
    }
}
