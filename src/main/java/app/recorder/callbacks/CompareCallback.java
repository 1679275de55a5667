/*
 * Switches beauty rendering while the compare image is held: touch down turns it on and touch up
 * turns it off. Both paths set the processor's inited flag to match, tell the lightning filter
 * when one exists, and then reapply the beauty parameters so the change shows.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.CompareImageView;

/**
 * 对比图按下与抬起处理
 */
public final class CompareCallback implements CompareImageView.OnTouchEventListener {
    public final ImageEditFragment fragment;

    public CompareCallback(ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchDown() {
        fragment.beautyProcessor.inited = true;
        if (fragment.beautyProcessor.lightningFilter != null) {
            fragment.beautyProcessor.lightningFilter.enableRenderBeauty(true);
        }
        fragment.beautyProcessor.applyBeautyParams();
    }

    @Override
    public void onTouchUp() {
        fragment.beautyProcessor.inited = false;
        if (fragment.beautyProcessor.lightningFilter != null) {
            fragment.beautyProcessor.lightningFilter.enableRenderBeauty(false);
        }
        fragment.beautyProcessor.applyBeautyParams();
    }

}
