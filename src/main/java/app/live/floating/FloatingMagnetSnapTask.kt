package app.live.floating

import com.normelix.gartalor.live.floatview.FloatingMagnetView

/**
 * 更新边界后吸附到边缘
 */
class FloatingMagnetSnapTask(floatingView: FloatingMagnetView, snapToEdge: Boolean) : Runnable {
    private val floatingView: FloatingMagnetView
    private val snapToEdge: Boolean
    /**
     * Bounds are refreshed first so the snap uses the current size. The side comes from
     * isNearestLeft.
     */
    override fun run() {
        floatingView.updateScreenSize()
        floatingView.moveToEdge(floatingView.isNearestLeft, snapToEdge)
    }

    init {
        this.floatingView = floatingView
        this.snapToEdge = snapToEdge
    }
}
