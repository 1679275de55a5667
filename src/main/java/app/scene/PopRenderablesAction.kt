/*
 * Moves the next batch of ready renderable ids from the asset into the viewer's shared buffer and
 * stores the count in the shared IntRef. It returns true when at least one id was written.
 */
package app.scene

import com.google.android.filament.gltfio.FilamentAsset
import kotlin.jvm.internal.Ref

internal class PopRenderablesAction(
    private val renderableCount: Ref.IntRef,
    private val asset: FilamentAsset,
    private val viewer: ModelViewer
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val count = asset.popRenderables(viewer.renderableBuffer)
        renderableCount.element = count

        return count != 0
    }
}
