/*
 * Plays a timed two-stage transition between two bitmaps: the first input goes straight to
 * location 0 of a MixFilter, while the second passes through a TransitionFilter into location 1.
 * setTransferFieldImage loads the pair and arms the timer, setTimeStamp supplies the clock, and
 * each newTextureReady derives both filters' progress from the time elapsed since the first frame
 * after arming. The timing fields, mix amount and transition progress are written by both
 * newTextureReady and setTransferFieldImage, each holding the group's monitor.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import texture.TimedTextureListener;
import lookup.TransitionFilter;
import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.input.a_2;

public final class TimedFadeGroup extends GroupFilter implements TimedTextureListener {
    public String lookupPath;
    public final ImageInputFilter firstInput;
    public final ImageInputFilter secondInput;
    public final TransitionFilter fadeTransitionFilter;
    public final MixFilter blendFilter;
    public boolean fadeActive = false;
    public Bitmap lookupBitmap;

    public long fadeStartTime = -1;

    public long timestamp = -1;

    public float fadeProgress = 0.0f;


    public TimedFadeGroup() {

        firstInput = new ImageInputFilter();
        secondInput = new ImageInputFilter();
        blendFilter = new MixFilter();
        fadeTransitionFilter = new TransitionFilter();


        blendFilter.mixBase = 1.0f;

        firstInput.addTarget(blendFilter);

        secondInput.addTarget(fadeTransitionFilter);
        fadeTransitionFilter.addTarget(blendFilter);
        blendFilter.registerFilterLocation(firstInput, 0);
        blendFilter.registerFilterLocation(fadeTransitionFilter, 1);
        blendFilter.addTarget(this);


        registerInitialFilter(firstInput);
        registerInitialFilter(secondInput);

        registerTerminalFilter(blendFilter);
    }



    @Override
    public synchronized void destroy() {

        if (lookupBitmap != null && !lookupBitmap.isRecycled())
        {
            lookupBitmap.recycle();
        }

        super.destroy();
    }

    @Override
    public synchronized void newTextureReady(int texture, a_2 output, boolean updatedTexImage)
    {
        // A start time of -1 means armed but not started, so the first frame after arming latches
        // the current timestamp and sees zero elapsed time.
        if (fadeStartTime == -1){

            fadeStartTime = timestamp;

        }

        if (fadeActive){

            // The mix ramps from 0 to 1 over the first 500 timestamp units, while the transition
            // holds at 0 until 1000 and then ramps to 1 by 1500; at 1250 elapsed, mix is 1.0 and
            // transition is 0.5.
            long microSeconds = timestamp - fadeStartTime;

            if (microSeconds < 500){
                fadeProgress = (float)microSeconds/500f;
            }
            else{

                fadeProgress = 1.0f;
            }


            blendFilter.mixAmount = fadeProgress;

            if (microSeconds < 1000){
                fadeTransitionFilter.transitionProgress = 0.0f;
            }
            else if (microSeconds < 1500){

                microSeconds = microSeconds - 1000;
                fadeTransitionFilter.transitionProgress= (float)microSeconds/500f;
            }
            else{

                fadeTransitionFilter.transitionProgress = 1.0f;
            }
        }

        super.newTextureReady(texture, output, updatedTexImage);
    }


    @Override
    public void setTimeStamp(long timestamp){

        this.timestamp = timestamp;
    }

    public void setTransferFieldImage(Bitmap bm1,Bitmap bm2) {

        if(firstInput != null&&secondInput != null){
            firstInput.setBitmap(bm1);
            secondInput.setBitmap(bm2);
        }

        synchronized (this){
            fadeStartTime = -1;
            fadeActive = true;
            fadeTransitionFilter.transitionProgress = 0.0f;
            blendFilter.mixAmount = 0.0f;
        }
    }
}
