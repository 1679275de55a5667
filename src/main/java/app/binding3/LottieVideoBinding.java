/*
 * Holds the views of a layout with a text, a Lottie animation, an image, a button and a video
 * view, plus a second ConstraintLayout beside the root.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieVideoBinding implements androidx.viewbinding.ViewBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final TextView textView;

    public final LottieAnimationView animationView;

    public final ImageView imageView;

    public final ConstraintLayout container;

    public final Button button;

    public final VideoView videoView;

    /**
     * root and container share the ConstraintLayout type, so their order decides which one getRoot
     * returns. The other views map one to one in argument order.
     */
    public LottieVideoBinding(ConstraintLayout root, TextView text, LottieAnimationView animation, ImageView image, ConstraintLayout container, Button action, VideoView video) {
        this.rootLayout = root;
        this.textView = text;
        this.animationView = animation;
        this.imageView = image;
        this.container = container;
        this.button = action;
        this.videoView = video;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
