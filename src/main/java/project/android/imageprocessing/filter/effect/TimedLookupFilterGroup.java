/*
 * Blends a desaturated, lookup-processed version of the first bitmap with the second bitmap over a
 * timed ramp. The first input passes through a DesaturateFilter and a TransitionFilter into
 * location 0 of a MixFilter, and the second input feeds location 1 directly. setLookupPath decodes
 * a lookup image that the next newTextureReady hands to the transition filter.
 * setTransferFieldImage arms the timer, setTimeStamp supplies the clock, and each frame recomputes
 * the mix amount and offset from the elapsed time.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

import texture.TimedTextureListener;
import lookup.TransitionFilter;
import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.input.a_2;

public final class TimedLookupFilterGroup extends GroupFilter implements TimedTextureListener {
    public String lookupPath;
    public final ImageInputFilter firstInput;
    public final ImageInputFilter secondInput;
    public final TransitionFilter lookupFilter;
    public final MixFilter blendFilter;
    public boolean timingActive = false;
    public Bitmap lookupBitmap;

    public long startTimestamp = -1;

    public long currentTimestamp = -1;

    public float progress = 0.0f;
    public float easedProgress = 0.0f;

    public boolean lookupPending = true;

    public TimedLookupFilterGroup() {

        firstInput = new ImageInputFilter();
        secondInput = new ImageInputFilter();
        blendFilter = new MixFilter();
        lookupFilter = new TransitionFilter();
        DesaturateFilter grayscaleFilter = new DesaturateFilter();

        firstInput.addTarget(grayscaleFilter);
        grayscaleFilter.addTarget(lookupFilter);
        lookupFilter.addTarget(blendFilter);
        secondInput.addTarget(blendFilter);
        blendFilter.registerFilterLocation(lookupFilter, 0);
        blendFilter.registerFilterLocation(secondInput, 1);
        blendFilter.addTarget(this);
        blendFilter.mixOffset = 0.2f;
        grayscaleFilter.setAmount(0.9259259f);
        registerInitialFilter(firstInput);
        registerInitialFilter(secondInput);

        registerTerminalFilter(blendFilter);
    }




    @Override
    public synchronized void destroy() {
        // The group is torn down before the lookup bitmap is recycled and cleared, so a later
        // destroy skips the recycle.
        super.destroy();

        if (lookupBitmap != null && !lookupBitmap.isRecycled())
        {
            lookupBitmap.recycle();
            lookupBitmap = null;
        }
    }

    @Override
    public synchronized void newTextureReady(int texture, a_2 output, boolean updatedTexImage)
    {

        // The lookup bitmap is applied here rather than in setLookupPath, and only once per
        // decoded bitmap; a failed decode leaves the field null, so nothing is applied.
        if(lookupBitmap!=null&&lookupPending) {
            lookupFilter.setLookupBitmap(lookupBitmap);
            lookupFilter.transitionProgress = 1.0f;
            lookupPending=false;
        }

        // A start of -1 marks a newly armed run, and the first frame latches the current timestamp
        // so its elapsed time is zero.
        if (startTimestamp == -1){

            startTimestamp = currentTimestamp;
        }

        if (timingActive){
            long microSeconds = currentTimestamp - startTimestamp;

            // The mix amount rises linearly over 1500 units, while the offset holds at 0.2 for the
            // first 200 and then climbs at the same rate to the 1.0 cap at 1400; at 800 elapsed,
            // the amount is about 0.53 and the offset 0.6.
            if (microSeconds < 1500){

                progress = (float)microSeconds/1500f;
            }
            else{

                progress = 1.0f;
            }

            if(microSeconds<200){
                easedProgress = 0.2f;
            }else{
                easedProgress = (float)(microSeconds-200)/1500f +0.2f;
            }
            if(easedProgress>1.0f){
                easedProgress=1.0f;
            }


            blendFilter.mixAmount = progress;
            blendFilter.mixOffset = easedProgress;
        }

        super.newTextureReady(texture, output, updatedTexImage);
    }

    public synchronized void setLookupPath(String path) {

        // The file name is appended to the given directory, and the bitmap is replaced only when
        // that file exists.
        lookupPath=path+"/lookup3.jpg";

        boolean lookupImageExists = !TextUtils.isEmpty(lookupPath) && new File(lookupPath).exists();

        if(lookupImageExists){
            lookupBitmap = BitmapFactory.decodeFile(lookupPath);
            lookupPending = true;
        }
    }
    @Override
    public void setTimeStamp(long timestamp){

        this.currentTimestamp = timestamp;
    }

    public void setTransferFieldImage(Bitmap bm1,Bitmap bm2) {

        if(firstInput != null&&secondInput != null){
            firstInput.setBitmap(bm1);
            secondInput.setBitmap(bm2);
        }

        synchronized (this) {
            // Restart the timed transition on the next frame
            startTimestamp = -1;
            timingActive = true;
            blendFilter.mixOffset = 0.2f;
            blendFilter.mixAmount = 0.0f;
        }
    }
}
