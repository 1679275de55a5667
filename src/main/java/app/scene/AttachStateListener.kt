/*
 * Tears down ModelViewer's Filament resources when its view leaves the window. The UI helper is
 * detached first, then the asset and loaders go, then the light, renderer, view, scene and camera.
 * The engine goes last because all the others were created from it.
 */
package app.scene

import android.view.View
import com.google.android.filament.EntityManager

internal class AttachStateListener(private val viewer: ModelViewer) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // do nothing
    }

    override fun onViewDetachedFromWindow(v: View) {
        with(viewer) {
            uiHelper.detach()

            unloadAsset()
            assetLoader.destroy()

            materialProvider.destroyMaterials()
            materialProvider.destroy()
            resourceLoader.destroy()

            engine.destroyEntity(lightEntity)
            engine.destroyRenderer(renderer)
            engine.destroyView(view)
            engine.destroyScene(scene)
            engine.destroyCameraComponent(camera.entity)
            EntityManager.get().destroy(camera.entity)
            EntityManager.get().destroy(lightEntity)

            engine.destroy()
        }
    }
}
