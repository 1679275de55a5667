/*
 * Combines two bitmaps through a DualInputBlendFilter wrapped as a group filter: two image input
 * filters feed the blend filter at locations 0 and 1, and the blend output is the group's terminal
 * result. The constructor and each new bitmap pair set the same blend parameters, so every pair
 * starts from a mix strength of 0.5 with offsets and tonal adjustments at zero.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import listener.TransferImageListener;
import project.android.imageprocessing.filter.GroupFilter;

public final class DualInputEffectGroup extends GroupFilter implements TransferImageListener {
    public final ImageInputFilter firstInput;
    public final ImageInputFilter secondInput;
    public final DualInputBlendFilter blendFilter;
    public DualInputEffectGroup() {
        firstInput = new ImageInputFilter();
        secondInput = new ImageInputFilter();
        blendFilter = new DualInputBlendFilter();

        firstInput.addTarget(blendFilter);
        secondInput.addTarget(blendFilter);
        blendFilter.registerFilterLocation(firstInput, 0);
        blendFilter.registerFilterLocation(secondInput, 1);
        blendFilter.addTarget(this);

        registerInitialFilter(firstInput);
        registerInitialFilter(secondInput);
        registerTerminalFilter(blendFilter);
        blendFilter.enabled=true;
        blendFilter.mixStrength=0.5f;
        blendFilter.offsetX=0f;
        blendFilter.offsetY=0f;
        blendFilter.shadow=0f;
        blendFilter.highlight=0f;
        blendFilter.midtone=0f;
        blendFilter.exposure=0f;
        blendFilter.temperature=0f;
        blendFilter.tint=0f;
        blendFilter.vignette=0f;
    }

    @Override
    public void setTransferFieldImage(Bitmap bm1,Bitmap bm2) {

        if(firstInput != null&&secondInput != null&&blendFilter!=null){
            // The pair is crossed here: bm2 goes to the location-0 input and bm1 to the location-1
            // input.
            firstInput.setBitmap(bm2);
            secondInput.setBitmap(bm1);
            // Reapplies the constructor's defaults so adjustments made for a previous pair do not
            // carry over to the new one.
            blendFilter.enabled=true;
            blendFilter.mixStrength=0.5f;
            blendFilter.offsetX=0f;
            blendFilter.offsetY=0f;
            blendFilter.shadow=0f;
            blendFilter.highlight=0f;
            blendFilter.midtone=0f;
            blendFilter.exposure=0f;
            blendFilter.temperature=0f;
            blendFilter.tint=0f;
            blendFilter.vignette=0f;
        }

    }
}
