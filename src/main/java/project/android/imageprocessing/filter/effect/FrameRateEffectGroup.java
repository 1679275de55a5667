/*
 * Routes two bitmaps through a FrameRateFilter created with argument 0 and wrapped as a group
 * filter: the inputs feed the filter at locations 0 and 1, and its output is the terminal result.
 * Each new bitmap pair is loaded into the inputs and followed by a refresh of the filter, while
 * frame-rate calls write the filter's frameRate field.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import listener.TransferImageListener;
import project.android.imageprocessing.filter.GroupFilter;

public final class FrameRateEffectGroup extends GroupFilter implements TransferImageListener {
    public final ImageInputFilter firstInput;
    public final ImageInputFilter secondInput;
    public final FrameRateFilter frameRateFilter;

    public FrameRateEffectGroup() {
        firstInput = new ImageInputFilter();
        secondInput = new ImageInputFilter();
        frameRateFilter = new FrameRateFilter(0);

        firstInput.addTarget(frameRateFilter);
        secondInput.addTarget(frameRateFilter);
        frameRateFilter.registerFilterLocation(firstInput, 0);
        frameRateFilter.registerFilterLocation(secondInput, 1);
        frameRateFilter.addTarget(this);

        registerInitialFilter(firstInput);
        registerInitialFilter(secondInput);
        registerTerminalFilter(frameRateFilter);
        frameRateFilter.refresh();
    }
    @Override
    public void setFrameRate(int rate) {
        if(frameRateFilter!=null){
            // Both branches of this switch on the filter's mode assign the same value, 25.
            switch (frameRateFilter.mode) {
                case 0:
                    frameRateFilter.frameRate = 25;
                    break;
                default:
                    frameRateFilter.frameRate = 25;
                    break;
            }
        }
    }
    @Override
    public void setTransferFieldImage(Bitmap bm1, Bitmap bm2) {

        if(firstInput != null&&secondInput != null&&frameRateFilter!=null){
            // Bitmap 1 feeds location 0 and bitmap 2 location 1; the refresh follows only after
            // both are set.
            firstInput.setBitmap(bm1);
            secondInput.setBitmap(bm2);
            frameRateFilter.refresh();
        }

    }
}
