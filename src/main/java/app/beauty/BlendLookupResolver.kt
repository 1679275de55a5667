/*
 * Builds two lookup-table PNG paths in the internal "Internal.Resource" directory and returns one.
 * A tone equal to "Light" picks the second path. Any other tone, null included, picks the first,
 * because TextUtils.equals treats null as unequal to "Light".
 */
package app.beauty

import android.text.TextUtils
import base.AppContext
import app.gl.filter.FaceEffect
import app.resource.ResourceFlags
import app.storage2.InternalStorage
import java.io.File

class BlendLookupResolver : FaceEffect() {
    companion object {
        @JvmStatic
        fun getLookupTablePath(tone: String?): String {
            val context = AppContext.getContext()
            val internalDir = InternalStorage.getInternalDir(context)
            val resourceFlag = ResourceFlags.flag
            val resourceDir = File(internalDir, "Internal.Resource")
            val imageNames = mutableListOf<String>()
            imageNames.add(resourceDir.absolutePath + File.separator + "blend_lookup_table.png")
            imageNames.add(resourceDir.absolutePath + File.separator + "blend_lookup_table_l.png")
            return if (imageNames.isEmpty()) "" else imageNames[if (TextUtils.equals(tone, "Light")) 1 else 0]
        }
    }
}
