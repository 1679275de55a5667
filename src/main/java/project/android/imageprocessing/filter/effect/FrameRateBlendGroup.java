/*
 * Fades between two bitmaps with a FadeFilter wrapped as a group filter: the first and second
 * image inputs feed the fade filter at locations 0 and 1, and its output is the group's terminal
 * result. Fade settings are fixed at construction and reset whenever a new bitmap pair arrives.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import listener.TransferImageListener;
import project.android.imageprocessing.filter.GroupFilter;

public final class FrameRateBlendGroup extends GroupFilter implements TransferImageListener {
    public final ImageInputFilter firstInput;
    public final ImageInputFilter secondInput;
    public final FadeFilter blendFilter;

    public FrameRateBlendGroup() {
        firstInput = new ImageInputFilter();
        secondInput = new ImageInputFilter();
        blendFilter = new FadeFilter();

        firstInput.addTarget(blendFilter);
        secondInput.addTarget(blendFilter);
        blendFilter.registerFilterLocation(firstInput, 0);
        blendFilter.registerFilterLocation(secondInput, 1);
        blendFilter.addTarget(this);

        registerInitialFilter(firstInput);
        registerInitialFilter(secondInput);
        registerTerminalFilter(blendFilter);
        blendFilter.fadeEnabled=true;
        blendFilter.fadeStrength=0.8f;
        blendFilter.fadeOffset=0;

    }
    @Override
    public void setFrameRate(int rate) {
        if(blendFilter!=null){
            // The fade filter's frame rate is set to 25 on every call.
            blendFilter.frameRate = 25;
        }
    }
    @Override
    public void setTransferFieldImage(Bitmap bm1, Bitmap bm2) {

        if(firstInput != null&&secondInput != null&&blendFilter!=null){
            firstInput.setBitmap(bm1);
            secondInput.setBitmap(bm2);
            // Restores the constructor's fade settings, enabled at strength 0.8 with offset 0, for
            // the new pair.
            blendFilter.fadeEnabled=true;
            blendFilter.fadeStrength=0.8f;
            blendFilter.fadeOffset=0;
        }

    }
}
