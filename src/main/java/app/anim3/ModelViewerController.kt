/*
 * Drives a Filament model viewer on a SurfaceView. bindSurfaceView creates the orbit manipulator
 * and the ModelViewer, and it must run before any other method, because those lateinit fields are
 * set there. choreographer must also be set before frameCallback is posted. loadModel reads a
 * cached GLB off the main thread when its hashed name is in the stored badge list, and otherwise
 * invokes the caller's fallback. The frame callback advances animation, adds renderables that have
 * finished loading, moves the camera and renders. rotateModel turns the model about the Y axis,
 * driven by an animator listener or by the viewer's rotate action.
 */
package app.anim3

import android.animation.ValueAnimator
import android.view.Choreographer
import android.view.SurfaceView
import app.debug.DebugAlt
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.home.MainViewModel
import app.scene.ModelViewer
import app.scene.PopRenderablesAction
import prefs.SpUtils
import com.google.android.filament.android.UiHelper
import com.google.android.filament.utils.Float3
import com.google.android.filament.utils.KTX1Loader
import com.google.android.filament.utils.Manipulator
import com.google.android.filament.utils.Mat4
import com.google.android.filament.utils.Utils
import com.google.android.filament.utils.rotation
import com.google.gson.Gson
import com.normelix.gartalor.local.bean.BadgeList
import feed.share.FeedBaseActivity
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import kotlin.math.PI

class ModelViewerController {
    /**
     * Built with the controller, so its start time, and hence animation time, counts from
     * construction.
     */
    val frameCallback = FrameRenderCallback()
    /**
     * doFrame re-posts itself through this, so it must be assigned before the first post.
     */
    lateinit var choreographer: Choreographer
    var surfaceView: SurfaceView? = null
    lateinit var modelViewer: ModelViewer
    lateinit var cameraManipulator: Manipulator
    var animator: ValueAnimator? = null


    /**
     * Reads the badge JSON stored under the view model's key, using an empty key when there is no
     * view model and "{}" when nothing is stored.
     */
    fun loadModel(avatarId: String, homeViewModel: MainViewModel?, preLoadRemoteModel: Function0<Unit>){
        var badgeList =  SpUtils.getString(homeViewModel?.badgeConfigKey ?: "","{}")
        DebugAlt.printTime()
        val badgeList2 = Gson().fromJson(badgeList,BadgeList::class.java)
        DebugAlt.printTime()
        // The md5 of the id and ".glb" make the file name, so the id can match entries in the stored badge
        // list.
        val avatarId = SpUtils.md5(avatarId) + ".glb";
        badgeList2.badgeList.contains(avatarId)
        DebugAlt.printTime()
        if(badgeList2.badgeList.contains(avatarId)){
            // The file is read on an IO thread; the model is handed to the viewer on the main
            // thread.
            Observable.just(Unit).subscribeOn(Schedulers.io())
                .map { _: Unit -> ModelViewer.loadRemoteModel(avatarId, homeViewModel) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model -> modelViewer.loadModelGlb(model) }, { e -> e.printStackTrace() })

        }else{
            // Runs synchronously on the caller's thread when the hashed file name is not listed.
            preLoadRemoteModel.invoke()
        }
    }

    /**
     * Loads the image-based light from assets into memory, and sets it at intensity 50,000 as the
     * scene's indirect light.
     */
    fun loadIndirectLight(activity: FeedBaseActivity<*>) {
        val ibl = "venetian_crossroads_2k"
        activity.assets.open("models/${ibl}_ibl.ktx").use { input ->
            val bytes = ByteArray(input.available())
            input.read(bytes)
            val buffer = ByteBuffer.wrap(bytes)
            KTX1Loader.createIndirectLight(modelViewer.engine, buffer).apply {
                intensity = 50_000f
                modelViewer.scene.indirectLight = this
            }
        }
    }

    inner class FrameRenderCallback : Choreographer.FrameCallback {
        private val startTime = System.nanoTime()

        override fun doFrame(frameTimeNanos: Long) {
            // Example: a frame 2,500,000,000 ns after construction gives 2.5 seconds.
            val seconds = (frameTimeNanos - startTime).toDouble() / 1_000_000_000

            // Re-posted before any other work, so rendering repeats every vsync until the callback
            // is removed.
            choreographer.postFrameCallback(this)

            modelViewer.animator?.apply {
                // Only the first animation is applied, at the elapsed time; bone matrices update
                // whether or not any animation exists.
                if (animationCount > 0) {
                    applyAnimation(0, seconds.toFloat())
                }
                updateBoneMatrices()
            }

            val uiHelper = modelViewer.uiHelper
            // Resource loading, scene updates and rendering all wait until the surface is ready.
            if (uiHelper.isReadyToRender) {
                modelViewer.resourceLoader.asyncUpdateLoad()
                modelViewer.asset?.apply {
                    val rcm = modelViewer.engine.renderableManager
                    val readRenderables = Ref.IntRef()
                    val md = PopRenderablesAction(readRenderables, this, modelViewer)
                    val scene = modelViewer.scene
                    // Each true result means the first readRenderables.element entries of
                    // renderableBuffer are filled; those get screen-space contact shadows and are
                    // added to the scene, and the loop stops on false.
                    while(md()){
                        val entities = modelViewer.renderableBuffer
                        for (i in 0..readRenderables.element - 1) {
                            val renderable = rcm.getInstance(entities[i])
                            rcm.setScreenSpaceContactShadows(renderable, true)
                        }
                        scene.addEntities(entities.take(readRenderables.element).toIntArray())
                    }
                    scene.addEntities(this.lightEntities)
                }

                val camera = modelViewer.camera
                val eye = modelViewer.scratchVectorA
                val target = modelViewer.scratchVectorB
                val upward = modelViewer.scratchVectorC
                // The manipulator writes eye, target and up into the viewer's scratch vectors,
                // which are then copied into the camera.
                modelViewer.cameraManipulator.getLookAt(eye, target, upward)
                camera.lookAt(
                eye[0], eye[1], eye[2],
                target[0], target[1], target[2],
                upward[0], upward[1], upward[2]
                )

                val view = modelViewer.view
                val swapChain = checkNotNull(modelViewer.swapChain)

                val renderer = modelViewer.renderer
                // When beginFrame returns false the frame is skipped, and render and endFrame are
                // not called.
                if (renderer.beginFrame(swapChain, frameTimeNanos)) {
                    renderer.render(view)
                    renderer.endFrame()
                }
            }
        }
    }

    /**
     * Re-centres the asset, then premultiplies a Y-axis rotation onto the root transform, so the
     * turn applies after whatever transform centering leaves; 90 degrees becomes π/2 radians.
     */
    fun rotateModel(degrees: Float) {
        val asset = modelViewer.asset
        asset ?: return
        ModelViewer.centerAsset(modelViewer)
        val tm = modelViewer.engine.transformManager
        val ti = tm.getInstance(asset.root)
        // The transform comes back as 16 floats, which are wrapped into a Mat4 for the
        // multiplication.
        val originalMatrix = Mat4.of(*tm.getTransform(ti, FloatArray(16)))
        val rotationMatrix = rotation(0f, degrees * (PI / 180).toFloat(), 0f)

        val newMatrix = rotationMatrix * originalMatrix

        modelViewer.engine.transformManager.setTransform(
            modelViewer.engine.transformManager.getInstance(asset.root),
            newMatrix.toFloatArray()
        )
    }


    /**
     * Given to the viewer, it ends the controller's animator if it is running; the viewer argument
     * is not used.
     */
    private inner class StopAnimationAction : Function1<ModelViewer, Unit> {
        override fun invoke(viewer : ModelViewer): Unit{
            animator?.also { if (it.isRunning) it.end() }
        }
    }

    /**
     * Negates the value, so a value v from the viewer turns the model by -v degrees.
     */
    private inner class RotateModelAction : Function1<Float, Unit> {
        override fun invoke(v: Float) = rotateModel(-v)
    }

    /**
     * The viewport uses the view's size at the time of the call, so a view that is not yet laid
     * out gives a 0×0 viewport; the orbit target is (0, 0, -4).
     */
    fun bindSurfaceView(it: SurfaceView) {
        surfaceView = it
        DebugAlt.printTime()
        // A non-opaque surface, together with clearing and TRANSLUCENT blending below, lets
        // content behind the view show through empty areas.
        val uiHelper = UiHelper(UiHelper.ContextErrorPolicy.DONT_CHECK).apply {
            isOpaque = false
        }
        var t=Float3(0f, 0f, -4f)
        DebugAlt.printTime()

        cameraManipulator = Manipulator.Builder()
            .targetPosition(t.x, t.y, t.z)
            .viewport(it.width, it.height)
            .build(Manipulator.Mode.ORBIT)
        DebugAlt.printTime()

        modelViewer = ModelViewer(
            it,
            uiHelper,
            cameraManipulator,
            StopAnimationAction(),
            RotateModelAction()
        )
        DebugAlt.printTime()

        modelViewer.renderer.apply {
            val clearOptions = this.clearOptions
            clearOptions.clear = true
            this.clearOptions = clearOptions
        }
        DebugAlt.printTime()
        DebugAlt.printTime()

        modelViewer.view.blendMode = com.google.android.filament.View.BlendMode.TRANSLUCENT
        DebugAlt.printTime()
        // Touches go to the viewer, which drives the camera manipulator.
        it.setOnTouchListener(modelViewer)
        DebugAlt.printTime()
    }

    companion object {
        const val NO_FLAGS = 0

        /**
         * Loads Filament's native libraries when the class is first initialised, before any
         * instance builds a viewer.
         */
        init {
            Utils.init()
        }
    }
}
