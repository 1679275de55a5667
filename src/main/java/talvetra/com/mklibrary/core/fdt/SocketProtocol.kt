/*
 * A socket message envelope for Gson, pairing a type string with an optional BaseData payload.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class SocketProtocol : Serializable {

    @Expose
    @SerializedName("type")
    var type: String = ""

    @Expose
    @SerializedName("data")
    var data: BaseData? = null
}
