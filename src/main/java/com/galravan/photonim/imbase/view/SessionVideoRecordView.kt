/*
 * Hold-to-record video overlay for chat, driven by touch events that another button forwards to
 * dispatchButtonTouchEvent. The first press shows the view and starts the camera preview through
 * ChatPresenter. A press made while isRecording is set, with a face judged valid, starts the
 * camera recording and a countdown. Sliding up switches between send and cancel layouts, and
 * release either finishes the clip or discards it. Face-angle callbacks wired in initRecord set
 * validFaceMode, and initRecord must run before any touch because chatPresenter is lateinit and
 * onCancel dereferences cameraHelper with !!.
 */
package com.galravan.photonim.imbase.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.chat.ChatExtraFragment
import com.galravan.photonim.imbase.chat.ChatPresenter
import com.galravan.photonim.imbase.ext.toInt
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.camera.PreviewFrameCallback
import com.talvetra.camera.YoRecordCameraHelper
import com.mm.recorduisdk.widget.CircleImageView
import com.mm.recorduisdk.widget.progress.CircleProgressView
import e.n.b.a.c.l.e.e_2
import e.q.d.h.a
import i.b.a.c
import k.p.l_2
import kotlin.math.roundToLong

class SessionVideoRecordView : FrameLayout {
    private var needStartRecord: Boolean = false
    private lateinit var surfaceView: SurfaceView
    private var surfaceBg: CircleImageView? = null
    private lateinit var textCancel: TextView
    private lateinit var deleteIcon: View
    private lateinit var faceTipText: TextView
    private lateinit var ripple1: ImageView
    private lateinit var ripple2: ImageView
    private lateinit var progressView: CircleProgressView
    private lateinit var tips: TextView
    private lateinit var chatPresenter: ChatPresenter
    private var cameraHelper: YoRecordCameraHelper? = null
    /**
     * Holds both ripple animators so onDetachedFromWindow can cancel them and onAttachedToWindow
     * can restart them.
     */
    private val rippleAnimators = mutableListOf<ValueAnimator>()

    private var cancelRecord: Boolean = false
    private var lastMotionEventY: Float = 0f
    private var lastRecordTime: Long = 0
    /**
     * One of the MODE_ constants; lets showCancelMode and showSendMode ignore repeated MOVE
     * events, and stopSVGA resets it so the next gesture applies its layout again.
     */
    private var mode = MODE_INIT
    private var onVideoShowListener: ChatExtraFragment.OnVideoShowListener? = null
    private var frist: Boolean = true
    /**
     * Whole seconds recorded, from onTick; it is -1 until downDo zeroes it, so a release before
     * any tick falls into the too-short path.
     */
    private var duration: Long = -1

    var isRecording: Boolean = false
    var validFaceMode: Boolean = false
    var filePath: String = ""

    /**
     * Ticks once per second for MAX_RECORD_TIME seconds; the total is read once when the view is
     * built, so changing MAX_RECORD_TIME afterwards does not move onFinish.
     */
    private val countDownTimer: CountDownTimer =
        object : CountDownTimer(MAX_RECORD_TIME * 1000, 1000) {
            // Hitting the limit while still held stops the recording through finishRecord and
            // hides the overlay.
            override fun onFinish() {
                finishRecord()
                visibility = GONE
                VdsAgent.onSetViewVisibility(this@SessionVideoRecordView, GONE)
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Elapsed seconds rounded, e.g. 58700 ms left of 60 s gives 60 - 58.7 = 1.3,
                // stored as 1; the tick at start, with about 60000 ms left, gives 0.
                duration = ((MAX_RECORD_TIME - millisUntilFinished / 1000f).roundToLong())
            }
        }

    /**
     * All three constructors inflate the same layout, bind the child views, start hidden and start
     * the ripple animation.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_session_video_record, this)
        surfaceView = findViewById(R.id.surfaceView)
        surfaceBg = findViewById(R.id.ci_bg)
        textCancel = findViewById(R.id.textCancel)
        deleteIcon = findViewById(R.id.deleteIcon)
        faceTipText = findViewById(R.id.faceTipText)
        ripple1 = findViewById(R.id.imageRipple)
        ripple2 = findViewById(R.id.imageRipple2)
        progressView = findViewById(R.id.cp_view)
        tips = findViewById(R.id.tv_tips)
        visibility = GONE
        VdsAgent.onSetViewVisibility(this, GONE)
        startAnim(ripple1, ripple2)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_session_video_record, this)
        surfaceView = findViewById(R.id.surfaceView)
        surfaceBg = findViewById(R.id.ci_bg)
        textCancel = findViewById(R.id.textCancel)
        deleteIcon = findViewById(R.id.deleteIcon)
        faceTipText = findViewById(R.id.faceTipText)
        ripple1 = findViewById(R.id.imageRipple)
        ripple2 = findViewById(R.id.imageRipple2)
        progressView = findViewById(R.id.cp_view)
        tips = findViewById(R.id.tv_tips)
        visibility = GONE
        VdsAgent.onSetViewVisibility(this, GONE)
        startAnim(ripple1, ripple2)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.layout_session_video_record, this)
        surfaceView = findViewById(R.id.surfaceView)
        surfaceBg = findViewById(R.id.ci_bg)
        textCancel = findViewById(R.id.textCancel)
        deleteIcon = findViewById(R.id.deleteIcon)
        faceTipText = findViewById(R.id.faceTipText)
        ripple1 = findViewById(R.id.imageRipple)
        ripple2 = findViewById(R.id.imageRipple2)
        progressView = findViewById(R.id.cp_view)
        tips = findViewById(R.id.tv_tips)
        visibility = GONE
        VdsAgent.onSetViewVisibility(this, GONE)
        startAnim(ripple1, ripple2)

    }


    /**
     * Scales the view from 0 to 10 times its size over 800 ms, restarting forever; an animated
     * value of 250 gives a scale of 2.5.
     */
    private fun animView(view: View) {
        val listener = ValueAnimator.AnimatorUpdateListener { animation ->
            val value = animation?.animatedValue?.toInt()

            value?.let {
                val scale = it / 100f
                view.scaleX = scale
                view.scaleY = scale
            }
        }
        val animator = ValueAnimator.ofInt(0, 1000).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener(listener)
        }
        rippleAnimators.add(animator)
        animator.start()
    }

    /**
     * Keeps the clip through chatPresenter.stopRecord, then stops the countdown and progress;
     * unlike onCancel it leaves validFaceMode as it was.
     */
    private fun finishRecord() {
        needStartRecord = false
        chatPresenter.stopRecord()
        countDownTimer.cancel()
        progressView.c()
        a.a(hashCode())

    }

    /**
     * Discard path: same timer and progress teardown as finishRecord, but instead of stopRecord it
     * calls n, z and q on cameraHelper.h cast to c, then clears validFaceMode so the next press
     * waits for a new valid-face callback.
     */
    private fun onCancel() {
        needStartRecord = false
        countDownTimer.cancel()
        progressView.c()
        a.a(hashCode())
        (cameraHelper!!.h!! as c).n()
        (cameraHelper!!.h!! as c).z()
        (cameraHelper!!.h!! as c).q()
        validFaceMode = false
    }


    /**
     * Enlarges deleteIcon, selects it, shows red cancel text and hides tips; the mode guard skips
     * this work on later MOVE events.
     */
    private fun showCancelMode() {
        if (mode == MODE_CANCEL) return
        mode = MODE_CANCEL
        textCancel.text = "松开 取消"
        deleteIcon.layoutParams = (deleteIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = e_2.L(90f)
            height = e_2.L(90f)
        }
        textCancel.visibility = VISIBLE
        VdsAgent.onSetViewVisibility(textCancel, VISIBLE)
        textCancel.setTextColor(resources.getColor(R.color.tips_red));
        deleteIcon.isSelected = true
        tips.visibility = GONE
        VdsAgent.onSetViewVisibility(tips, GONE)
    }

    /**
     * Reverses showCancelMode: smaller icon, normal text colour, tips visible.
     */
    private fun showSendMode() {
        if (mode == MODE_SEND) return
        mode = MODE_SEND
        deleteIcon.layoutParams = (deleteIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = e_2.L(50f)
            height = e_2.L(50f)
        }
        textCancel.text = "取消发送"
        textCancel.setTextColor(resources.getColor(R.color.video_tips));
        deleteIcon.isSelected = false
        tips.visibility = VISIBLE
        VdsAgent.onSetViewVisibility(tips, VISIBLE)
    }

    /**
     * The second ripple starts 200 ms later, a quarter of the 800 ms cycle, so the two rings stay
     * out of phase.
     */
    private fun startAnim(view1: View, view2: View) {
        animView(view1)
        postDelayed(
            {
                animView(view2)
            },
            200
        )
    }

    /**
     * Gives progressView.b the same total milliseconds as the countdown; the timer start itself is
     * handed to a.f under TAG with 100, the key onDetachedFromWindow passes to a.a.
     */
    private fun startTimer() {
        progressView.b(
            0f, 100f,
            MAX_RECORD_TIME * 1000, null
        )
        val run1 = Runnable {
            countDownTimer.start()
        }
        if (frist) {
            a.f(TAG, run1, 100)
            frist = false
        } else {
            a.f(TAG, run1, 100)

        }

    }

    /**
     * Only resets mode, which forces the next gesture's first MOVE to reapply a layout.
     */
    private fun stopSVGA() {
        mode = MODE_INIT
    }

    /**
     * Id of the finger whose movement is tracked; set on a recording press and handed over in
     * ACTION_POINTER_UP.
     */
    private var mActivePointerId = MotionEvent.INVALID_POINTER_ID

    /**
     * Always returns true, whatever downDo returns, so the caller keeps getting the rest of the
     * gesture.
     */
    fun dispatchButtonTouchEvent(
        event: MotionEvent,
        onVideoShowListener: ChatExtraFragment.OnVideoShowListener
    ): Boolean {

        // Stored so downDo can notify the same listener when it reveals the overlay.
        this.onVideoShowListener = onVideoShowListener
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Baseline for measuring the upward slide.
                lastMotionEventY = event.getY(0)
                downDo(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val y = event.y

                // A zero baseline means no DOWN was seen, so the current position becomes the
                // baseline.
                if (lastMotionEventY == 0f) lastMotionEventY = event.getY(0)
                // Sliding up beyond CANCEL_DISTANCE switches to cancel mode
                cancelRecord = lastMotionEventY - event.y > e_2.L(CANCEL_DISTANCE)
                // E.g. baseline 900 and y 780 is a rise of 120; it cancels only if above
                // e_2.L(CANCEL_DISTANCE), and sliding back below the threshold returns to send
                // mode, so the last MOVE decides.
                if (cancelRecord) showCancelMode() else showSendMode()
            }
            // Release ends every gesture: pick discard or keep, then hide, notify and clear
            // isRecording.
            MotionEvent.ACTION_UP -> {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID
                countDownTimer.cancel()
                stopSVGA()
                if (cancelRecord) {
                    onCancel()
                } else {
                    // Under one whole second, including -1 when no press set it, shows a toast and
                    // discards instead of keeping.
                    if (duration < 1) {
                        e.q.d.i.b.e("录制时间太短", Toast.LENGTH_SHORT)
                        onCancel()
                    } else {
                        finishRecord()
                    }
                }
                visibility = GONE
                VdsAgent.onSetViewVisibility(this, GONE)
                onVideoShowListener.onVideoShow(false)
                isRecording = false
                lastRecordTime = System.currentTimeMillis()
            }
            // If the tracked finger lifts, switch to the other of the first two pointers and
            // re-baseline, so the slide is measured from that finger.
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = event.actionIndex
                val pointerId = event.getPointerId(pointerIndex)
                if (mActivePointerId == pointerId) {
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    mActivePointerId = event.getPointerId(newPointerIndex)
                    lastMotionEventY = event.getY(newPointerIndex)
                }
            }
            else -> {
                // Every other action, including ACTION_CANCEL and a second finger's
                // ACTION_POINTER_DOWN, discards the recording; the view stays visible and
                // isRecording unchanged.
                mActivePointerId = MotionEvent.INVALID_POINTER_ID
                countDownTimer.cancel()
                stopSVGA()
                onCancel()
                onTouchEvent(event)
            }
        }
        return true
    }

    /**
     * Two-phase press: without isRecording it only opens the preview, and with it a press may
     * start the recording.
     */
    fun downDo(event: MotionEvent): Boolean {
        if (isRecording) {
            // Stops here when the camera helper's c state reports m, without touching duration.
            if (cameraHelper?.h != null && (cameraHelper?.h!! as c).m) return true
            // Without a valid face the press records nothing; duration 0 makes the later release
            // count as too short.
            if (!validFaceMode) {
                duration = 0
                return true
            }
            duration = 0
            chatPresenter.startCamera()
            startTimer()
            mActivePointerId = event.getPointerId(0)
            cancelRecord = false
            showSendMode()
            return false

        } else {
            // Clears the face flag so only an angle callback after this preview can allow
            // recording.
            validFaceMode = false
            visibility = VISIBLE
            VdsAgent.onSetViewVisibility(this, VISIBLE)
            onVideoShowListener?.onVideoShow(true)
            chatPresenter.startPreview()
            isRecording = true
            return true
        }

    }


    /**
     * Must be called before any touch; it stores the presenter and wires the preview-frame and
     * face-angle callbacks.
     */
    fun initRecord(context: Activity, presenter: ChatPresenter, lifecycle: l_2) {
        chatPresenter = presenter
        cameraHelper = presenter.initCamera(context, surfaceView, lifecycle)
        // Each preview frame schedules hiding the placeholder background 150 ms later.
        cameraHelper?.s = PreviewFrameCallback { _, _, _ ->
            surfaceBg?.postDelayed({ surfaceBg?.visibility = GONE }, 150)
        }
        cameraHelper?.k_3 = object : e.a.g.g.a {
            override fun onAngleChanged(
                success: Boolean,
                angle: FloatArray?,
                faceInfo: e.a.g.f.a?
            ) {
                // Callback results are applied on the view's message queue because they change
                // views and validFaceMode.
                post {
                    if (success) {
                        // Checks run in order: faceInfo a, c and b each show a tip, and only a
                        // passing YoRecordCameraHelper.o(angle) check sets validFaceMode;
                        // unsuccessful callbacks change nothing.
                        if (faceInfo?.a() == true) {
                            faceTipText.text = "请稍微离远一点"
                            e.a.f.a.k(faceTipText)
                        } else if (faceInfo?.c() == true) {
                            faceTipText.text = "请保持面部在屏幕中心"
                            e.a.f.a.k(faceTipText)

                        } else if (faceInfo?.b() == true) {
                            faceTipText.text = "面部请移除面部可能的遮挡物"
                            e.a.f.a.k(faceTipText)
                        } else if (YoRecordCameraHelper.o(angle)) {
                            validFaceMode = true
                            faceTipText.visibility = GONE
                            VdsAgent.onSetViewVisibility(faceTipText, GONE)
                        } else {
                            validFaceMode = false
                            // Sets the tip text but leaves faceTipText's visibility as the earlier
                            // branches left it.
                            faceTipText.text = "请保持正面面对屏幕"
                        }
                    }
                }
            }


        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts animators that onDetachedFromWindow cancelled, since a cancelled animator is no
        // longer started.
        rippleAnimators.forEach { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears work queued under TAG and stops all timers and animation when the view leaves the
        // window.
        a.a(TAG)
        rippleAnimators.forEach { it.cancel() }
        countDownTimer.cancel()
        stopSVGA()
    }

    companion object {
        const val TAG = "audioRecord"
        const val TIP_TIME = 15L
        const val MODE_INIT = 0
        const val MODE_CANCEL = 1
        const val MODE_SEND = 2
        /**
         * A var, unlike the other constants, and read by countDownTimer only when a view is
         * constructed.
         */
        var MAX_RECORD_TIME = 60L
        const val CANCEL_DISTANCE = 60f
    }
}
