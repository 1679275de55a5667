/*
 * A Gson request body with a bid and the current version string; both default to empty rather than
 * null.
 */
package talvetra.com.mklibrary.fep.download

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class OfflineMkRequest {

    @Expose
    @SerializedName("bid")
    var bid = ""
    /**
     * 当前版本
     */
    @Expose
    @SerializedName("version")
    var version = ""
}
