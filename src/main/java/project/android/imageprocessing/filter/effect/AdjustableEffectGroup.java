/*
 * Wraps a two-input contrast effect as one group filter: two image input filters feed the contrast
 * filter at locations 0 and 1, and its output returns into the group as the terminal result.
 * Callers push a bitmap pair through setTransferFieldImage and tune the effect through the
 * setters, which write straight into the contrast filter's fields.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import listener.TransferImageListener;
import project.android.imageprocessing.filter.GroupFilter;

public final class AdjustableEffectGroup extends GroupFilter implements TransferImageListener {
    public final ImageInputFilter firstInput;
    public final ImageInputFilter secondInput;
    public final ContrastFilter effectFilter;

    public AdjustableEffectGroup() {
        firstInput = new ImageInputFilter();
        secondInput = new ImageInputFilter();
        effectFilter = new ContrastFilter();

        firstInput.addTarget(effectFilter);
        secondInput.addTarget(effectFilter);
        effectFilter.registerFilterLocation(firstInput, 0);
        effectFilter.registerFilterLocation(secondInput, 1);
        effectFilter.addTarget(this);

        registerInitialFilter(firstInput);
        registerInitialFilter(secondInput);

        registerTerminalFilter(effectFilter);
        effectFilter.refresh();

        effectFilter.setBackgroundColour(1.0F, 1.0F, 1.0F, 1.0F);
    }
    public void setInverseStrength(float strength){
        // Stores 2 minus the argument, so 0.5 becomes 1.5 and 1.0 stays 1.0; larger arguments give
        // smaller stored values.
        effectFilter.strength = 1.0F - strength + 1.0F;
    }
    public void setInverseSpread(float spread){
        // Uses the same 2-minus-argument mapping as setInverseStrength and writes the result to
        // both axes.
        float inverseSpread = 1.0F - spread + 1.0F;
        effectFilter.inverseSpreadX = inverseSpread;
        effectFilter.inverseSpreadY = inverseSpread;
    }
    public void setSaturationLevel(float level){
        effectFilter.saturation = level;
        effectFilter.saturationTarget = level;
    }
    public void setClampedStrength(float clampedStrength){
        effectFilter.clampedStrength = androidx.cardview.widget.b.i(clampedStrength, 1.0F, 2.0F, 1.0F);
    }

    @Override
    public void setTransferFieldImage(Bitmap bm1, Bitmap bm2) {

        if(firstInput != null&&secondInput != null&&effectFilter!=null){
            // Bitmap 1 goes to location 0 and bitmap 2 to location 1, matching the order
            // registered in the constructor.
            firstInput.setBitmap(bm1);
            secondInput.setBitmap(bm2);
            effectFilter.refresh();
        }

    }
}
