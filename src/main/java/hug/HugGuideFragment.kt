package hug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView

/**
 * The hug guide: a full-screen layer that plays the guide animation once over the page (started by
 * DeferredTask kind 8, which fades the layer in and loads [guideUrl] unless a configured one
 * exists) and goes away when it has played.
 */
class HugGuideFragment : Fragment() {
    var guideUrl: String = "https://cdn.example/anim/hug_feed_guide.zip"
    var guideAnimLoaded = false
    var guideAnimation: LottieAnimationView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(inflater.context)
        val animation = LottieAnimationView(inflater.context)
        layout.addView(animation, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        guideAnimation = animation
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        guideAnimation = null
        guideAnimLoaded = false
    }
}
