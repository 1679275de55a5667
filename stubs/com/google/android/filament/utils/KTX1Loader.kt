/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.utils

import com.google.android.filament.Engine
import com.google.android.filament.IndirectLight
import java.nio.Buffer

object KTX1Loader {
    /** An image-based light for a KTX buffer; the stand-in keeps no texture data. */
    fun createIndirectLight(engine: Engine, buffer: Buffer): IndirectLight = IndirectLight()
}
