/*
 * A Gson request body carrying an appId and a version string, both defaulting to empty.
 */
package talvetra.com.mklibrary.fep.download

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class OfflineMgsRequest {
    @Expose
    @SerializedName("appId")
    var appId = ""

    @Expose
    @SerializedName("version")
    var version = ""
}
