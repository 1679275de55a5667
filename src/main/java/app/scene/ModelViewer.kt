/*
 * Renders one glTF binary model with Filament inside a SurfaceView and turns touches into rotation
 * angles. Construction creates the engine, renderer, scene, camera, view, loaders and a
 * directional light. The init block wires the view to the scene and camera and hands surface
 * events to SurfaceCallback, which owns the swap chain, viewport and projection. Models arrive as
 * buffers from loadRemoteModel, go through loadModelGlb, which replaces any current asset, and
 * then centerAsset can scale and place them. onTouch drives GestureController and reports angles
 * through onAngleChanged, and AttachStateListener destroys everything once the view leaves its
 * window.
 */
package app.scene

import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import app.home.MainViewModel
import com.google.android.filament.Camera
import com.google.android.filament.Colors
import com.google.android.filament.Engine
import com.google.android.filament.Entity
import com.google.android.filament.EntityManager
import com.google.android.filament.LightManager
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.SwapChain
import com.google.android.filament.Viewport
import com.google.android.filament.android.UiHelper
import com.google.android.filament.gltfio.Animator
import com.google.android.filament.gltfio.AssetLoader
import com.google.android.filament.gltfio.FilamentAsset
import com.google.android.filament.gltfio.ResourceLoader
import com.google.android.filament.gltfio.UbershaderProvider
import com.google.android.filament.utils.Float3
import com.google.android.filament.utils.Manipulator
import com.google.android.filament.utils.length
import com.google.android.filament.utils.max
import com.google.android.filament.utils.scale
import com.google.android.filament.utils.translation
import com.google.android.filament.utils.transpose
import kotlin.math.abs

/**
 * This is a simple Filament viewer for glTF files.
 */
class ModelViewer(
    surfaceView: SurfaceView,
    val uiHelper: UiHelper,
    val cameraManipulator: Manipulator,

    private val onSceneReady: ((ModelViewer) -> Unit)? = null,
    private val onAngleChanged: ((Float) -> Unit)? = null

) : View.OnTouchListener {
    /**
     * Handed to setLensProjection in onResized as its first argument, the lens focal length in
     * millimetres.
     */
    private val fovDegrees = 53f
    /**
     * These are the near and far clipping distances; geometry closer than 0.05 or beyond 1000
     * units is clipped.
     */
    private val cameraNear = 0.05
    private val cameraFar = 1000.0

    /**
     * Every Filament object below is created from this engine, so it must be destroyed after all
     * of them, which AttachStateListener does last.
     */
    val engine: Engine = Engine.create()
    val renderer: Renderer = engine.createRenderer()
    val scene: Scene = engine.createScene()
    val camera: Camera = engine.createCamera(engine.entityManager.create())
    val view: com.google.android.filament.View = engine.createView()
    /**
     * Null until loadModelGlb succeeds and again after unloadAsset; animator follows it.
     */
    var asset: FilamentAsset? = null
    var animator: Animator? = null
    /**
     * Created for the current native window in SurfaceCallback, and null while no surface is
     * attached.
     */
    var swapChain: SwapChain? = null
    /**
     * Receives entity ids from asset.popRenderables in PopRenderablesAction, so at most 128 ids
     * are taken per call.
     */
    val renderableBuffer = IntArray(128)
    val materialProvider = UbershaderProvider(engine)
    val assetLoader = AssetLoader(engine, materialProvider, EntityManager.get())
    val resourceLoader = ResourceLoader(engine, true)

    /**
     * This entity holds the directional light built in init; it is added to the scene there and
     * destroyed in AttachStateListener.
     */
    @Entity
    val lightEntity = EntityManager.get().create()

    val scratchVectorA = DoubleArray(3)
    val scratchVectorB = DoubleArray(3)
    val scratchVectorC = DoubleArray(3)

    val surfaceView: SurfaceView? = surfaceView
    /**
     * Shares the manipulator with the viewer and uses the surface view's height to flip touch y
     * coordinates.
     */
    private val gestureDetector = GestureController(surfaceView, cameraManipulator)
    /**
     * Attached in SurfaceCallback when a native window appears, and detached when the surface goes
     * away.
     */
    private val displayHelper = DisplayRefreshHelper(surfaceView.context)

    companion object {
        // Target position for the model's bounding-box center, four units along negative z.
        val DEFAULT_CENTER = Float3(0f, 0f, -4f)

        /**
         * Reads the downloaded badge model fileName (md5(url).glb, see MainViewModel's
         * downloadBadgeModels) from the inner "badge" folder into a direct buffer for loadModelGlb.
         */
        fun loadRemoteModel(fileName: String, homeViewModel: MainViewModel?): Buffer {
            // The file is read whole into memory and then copied into a direct buffer in native
            // byte order; a missing file throws here.
            val bytes = File(MainViewModel.getInnerFilePath("badge"), fileName).readBytes()
            val buffer = ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder())
            buffer.put(bytes)
            // flip sets the position back to 0 and the limit to the byte count, so the reader sees
            // the whole model.
            buffer.flip()
            return buffer
        }
        // Does nothing when no asset is loaded, so it must run after loadModelGlb has produced
        // one.
        fun centerAsset(viewer: ModelViewer) {
            val center = DEFAULT_CENTER
            viewer.asset?.let { a ->
                val transformManager = viewer.engine.transformManager
                val assetCenter = Float3(a.boundingBox.center[0], a.boundingBox.center[1], a.boundingBox.center[2])
                val assetExtent = Float3(
                        a.boundingBox.halfExtent[0],
                        a.boundingBox.halfExtent[1],
                        a.boundingBox.halfExtent[2]
                )

                // This is the full size along the largest axis, then the factor that makes that
                // size 2 units. For example, half extents (1.5, 0.5, 1) give maxExtent 3 and
                // scaleFactor about 0.667.
                val maxExtent = 2.0f * max(assetExtent)
                val scaleFactor = 2f / maxExtent
                // Position the object root antipodal to the origin as reported by boundingBox.center.
                val centeredPos = Float3(center.x / scaleFactor, center.y / scaleFactor, center.z / scaleFactor)
                // Dividing the target by scaleFactor makes the box center land on DEFAULT_CENTER
                // after scaling. With scaleFactor 0.667, centeredPos is (0, 0, -6), and scaling
                // assetCenter - diff = (0, 0, -6) gives (0, 0, -4).
                val diff = Float3(assetCenter.x - centeredPos.x, assetCenter.y - centeredPos.y, assetCenter.z - centeredPos.z)
                // Translation is applied first, moving the box center to centeredPos, and then the
                // uniform scale.
                val transform = scale(Float3(scaleFactor)) * translation((diff).unaryMinus())

                // Set on the root's transform instance so the whole asset moves with it; the
                // matrix is transposed before flattening to floats.
                transformManager.setTransform(transformManager.getInstance(a.root), transpose(transform).toFloatArray())
            }
        }
    }

    /**
     * Replaces the shown model with the glb in buffer; its resources then load asynchronously
     * (asyncUpdateLoad each frame).
     */
    fun loadModelGlb(buffer: Buffer) {
        // Clearing first keeps only one asset and one pending resource load alive at a time.
        unloadAsset()
        // If the buffer cannot be parsed, the viewer is left empty, since the old asset is already
        // gone.
        val loaded = assetLoader.createAsset(buffer) ?: return
        asset = loaded
        // Textures and buffers keep loading in the background after this returns.
        resourceLoader.asyncBeginLoad(loaded)
        // This is the animator of the asset's primary instance, replaced on every load.
        animator = loaded.instance.animator
    }

    fun unloadAsset() {
        // Cancelling and evicting first leaves no pending load tied to the asset about to be
        // destroyed; these two calls run even when no asset is loaded.
        resourceLoader.asyncCancelLoad()
        resourceLoader.evictResourceData()

        asset?.let { a ->
            scene.removeEntities(a.entities)
            assetLoader.destroyAsset(a)
            asset = null
            animator = null
        }
    }

    init {
        // Aperture f/20, shutter 1/125 s and ISO 100 set how bright the 100000-lux light appears.
        camera.setExposure(20.0f, 1.0f / 125.0f, 100.0f)

        view.scene = scene
        view.camera = camera

        // This is the color of a 6500 K white point, split into r, g and b for the light builder.
        val (r, g, b) = Colors.cct(6_500.0f)
        // The light points straight down the negative y axis, casts shadows, and is built into
        // lightEntity.
        LightManager.Builder(LightManager.Type.DIRECTIONAL).color(r, g, b).intensity(100000.0f).direction(0.0f, -1.0f, 0.0f).castShadows(true).build(engine, lightEntity)
        scene.addEntity(lightEntity)

        // The callback is set before attachTo, so the first surface events already reach
        // SurfaceCallback.
        uiHelper.setRenderCallback(SurfaceCallback())
        uiHelper.attachTo(surfaceView)
        // Detaching the view from its window tears down the whole engine, so the viewer cannot be
        // reused afterwards.
        surfaceView.addOnAttachStateChangeListener(AttachStateListener(this))
    }

    /**
     * Runs on UiHelper's surface events and keeps the swap chain, display helper, viewport and
     * projection in step with the current window.
     */
    inner class SurfaceCallback : UiHelper.RendererCallback {
        override fun onNativeWindowChanged(surface: Surface) {
            // The old swap chain is destroyed before a new one is made for the replacement
            // surface.
            swapChain?.let { engine.destroySwapChain(it) }
            swapChain = engine.createSwapChain(surface)
            // Re-attaching lets the display helper push the refresh rate of whichever display now
            // shows the view.
            surfaceView?.let { displayHelper.attach(renderer, it.display) }
        }

        override fun onDetachedFromSurface() {
            // Display tracking stops first, and the swap chain is only destroyed if one exists.
            displayHelper.detach()
            swapChain?.let {
                engine.destroySwapChain(it)
                // Wait until the swap chain has been destroyed before returning.
                engine.flushAndWait()
                swapChain = null
            }
        }

        override fun onResized(width: Int, height: Int) {
            view.viewport = Viewport(0, 0, width, height)
            // The manipulator gets the same size, so its gestures map onto the new viewport.
            cameraManipulator.setViewport(width, height)

            // For example, 1080 by 1920 gives an aspect of 0.5625.
            val aspect = view.viewport.run { width.toDouble() / height }
            camera.setLensProjection(fovDegrees.toDouble(), aspect, cameraNear, cameraFar)
        }
    }

    /**
     * Always returns true, consuming every event so the view keeps receiving the rest of each
     * gesture.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Uses the unmasked action, so this fires only for the first finger down, before
            // gesture handling.
            onSceneReady?.invoke(this)
        }
        val gc = gestureDetector
        // Built from the current event, so on release midX is where the lifting fingers last were.
        val touch = GestureController.TouchPair(event, gc.view.height)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch cuts a running spring animation short, and end() jumps it to its
                // final angle.
                if (gc.animator?.isRunning == true) {
                    gc.animator?.end()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Releasing a drag beyond half the wrap width (315 of 630 px) animates to a full turn in
                // the drag direction; otherwise the angle springs back to 0. Example: offset 400
                // gives a full turn, offset 200 returns to 0.
                if (gc.state == GestureController.GestureState.DRAG &&
                    abs(touch.midX - gc.position) % gc.wrapWidth > gc.wrapWidth / 2) {
                    when {
                        touch.midX < gc.position -> {
                            gc.animateRotation(gc.angle, -360f, onAngleChanged)
                        }
                        else -> {
                            gc.animateRotation(gc.angle, 360f, onAngleChanged)
                        }
                    }
                } else {
                    when {
                        touch.midX < gc.position -> {
                            gc.animateRotation(gc.angle, 0f, onAngleChanged)
                        }
                        else -> {
                            gc.animateRotation(gc.angle, 0f, onAngleChanged)
                        }
                    }
                }
                // A grab is only open in PINCH, so only then is it closed.
                if (gc.state == GestureController.GestureState.PINCH) {
                    gc.manipulator.grabEnd()
                }
                // The histories are cleared so the next gesture starts its slop counting from
                // zero.
                gc.pinchHistory.clear()
                gc.dragHistory.clear()
                gc.pinchPairHistory.clear()
                gc.state = GestureController.GestureState.INIT
            }
            MotionEvent.ACTION_MOVE -> {
                // DRAG needs exactly one finger, and PINCH or WAIT exactly two. Any other count
                // abandons the gesture, returns to INIT, and ends the manipulator grab even if
                // none was begun.
                val count = event.pointerCount
                val man = gc.manipulator

                // Ditch pinch data if finger count doesn't match the state.
                if (((count != 1) && (gc.state == GestureController.GestureState.DRAG)) ||
                    ((event.pointerCount != 2) && (gc.state == GestureController.GestureState.PINCH)) ||
                    ((event.pointerCount != 2) && (gc.state == GestureController.GestureState.WAIT))
                ) {
                    gc.pinchHistory.clear()
                    gc.dragHistory.clear()
                    gc.pinchPairHistory.clear()
                    gc.state = GestureController.GestureState.INIT
                    man.grabEnd()
                    return true
                }
                // WAIT holds a two-finger spread or squeeze without rotating until the finger
                // count changes.
                if (gc.state == GestureController.GestureState.WAIT) {
                    return true
                }
                // Once in DRAG or PINCH, the angle follows the horizontal offset from position.
                // For example, midX 500 and position 100 give 400 % 630 / 1.75, about 228.6
                // degrees. Dragging left gives a negative angle because the remainder keeps the
                // sign.
                if (gc.state != GestureController.GestureState.INIT) {
                    with(gc) {
                        angle = (touch.midX - position) % wrapWidth / sensitivity

                        onAngleChanged?.invoke(angle)
                    }
                    return true
                }

                // Check against subpixel movement touch screen jitter.
                // In INIT state no grab has been sent yet. Just collect touches for later use.
                if (event.pointerCount == 1) {
                    // Single-finger moves fill dragHistory, and two-finger moves fill both pinch
                    // lists.
                    gc.dragHistory.add(touch)
                }
                if (event.pointerCount == 2) {
                    gc.pinchHistory.add(touch)
                    gc.pinchPairHistory.add(touch)
                }
                when {
                    // The third single-finger move starts a drag and records its x as the
                    // reference for the angle and release checks.
                    gc.dragHistory.size > gc.dragSlop -> {
                        with(gc) {
                            position = touch.midX
                            state = GestureController.GestureState.DRAG
                        }
                        // Don't clear history.
                        return true
                    }
                    // After three two-finger moves, a change in finger spread above 10 px switches
                    // to WAIT.
                    gc.pinchPairHistory.size > gc.dragSlop &&
                        abs(gc.pinchPairHistory.last().distance() - gc.pinchPairHistory.first().distance()) > gc.angleSlop -> {
                        gc.state = GestureController.GestureState.WAIT
                        // Don't send grab and don't clear history.
                        return true
                    }

                    // Otherwise, once the two-finger midpoint has moved more than 4 px since the
                    // first sample, a manipulator grab starts at the midpoint x with y 0, and the
                    // state becomes PINCH.
                    gc.pinchHistory.size > gc.dragSlop -> {
                        val p0 = gc.pinchHistory.first().midpoint()
                        val p1 = gc.pinchHistory.last().midpoint()
                        if (length(p0 - p1) > gc.pinchSlop) {
                            man.grabBegin(touch.midX, 0, true)
                            gc.state = GestureController.GestureState.PINCH
                        }
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
            else -> {
                // do nothing
            }
        }

        return true
    }
}
