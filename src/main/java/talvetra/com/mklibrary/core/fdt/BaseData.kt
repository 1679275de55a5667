package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import java.io.Serializable

/**
 * The payload of a SocketProtocol message; Gson fills it from the "data" object.
 */
@Keep
open class BaseData : Serializable
