/*
 * Two-input shader filter that listens for time. setTimeStamp stores the time in milliseconds for
 * range checks and in seconds for the iTime uniform, and onDrawFrame either draws or passes the
 * input texture through. When globalEffect is true, which is the default, every frame is drawn;
 * otherwise only frames whose time stamp lies in one of the stored ranges are drawn.
 */
package app.effect;

import android.opengl.GLES20;

import java.util.ArrayList;

import project.android.imageprocessing.EffectTimeInfo;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.output.GLTextureInputRenderer;
import timing.TimeListener;

public class TimedEffectFilter extends MultiInputFilter implements TimeListener
{
    public int timeHandle;
    public float timeSeconds;
    /**
     * Holds ranges as pairs a–b in milliseconds, both ends inclusive in onDrawFrame. The list is
     * created here and never reassigned.
     */
    public final ArrayList<EffectTimeInfo> effectTimeInfos = new ArrayList<EffectTimeInfo>();
    public long timestampMillis = 0;
    public boolean globalEffect = true;

    public TimedEffectFilter()
    {
        super(2);
    }

    @Override
    public final void addEffectTimeInfo(EffectTimeInfo effectTimeInfos)
    {
        if (this.effectTimeInfos != null)
        {
            // Appends without checking for duplicates or order.
            this.effectTimeInfos.add(effectTimeInfos);
        }
    }

    @Override
    public final void clearEffectTimeInfos()
    {
        if (effectTimeInfos != null && effectTimeInfos.size() > 0)
        {
            effectTimeInfos.clear();
        }
    }

    @Override
    public final void removeLast(EffectTimeInfo effectTimeInfos)
    {
        if (this.effectTimeInfos != null && this.effectTimeInfos.size() > 0)
        {
            // ArrayList.remove(Object) removes the first entry equal to the argument, wherever it
            // sits, and does nothing if none matches.
            this.effectTimeInfos.remove(effectTimeInfos);
        }
    }

    @Override
    public final void setGlobalEffect(boolean globalEffect)
    {
        this.globalEffect = globalEffect;
    }

    @Override
    public final BasicFilter getBasicFilter()
    {
        // Lets time-listener callers reach the filter itself.
        return this;
    }

    /*
     * (non-Javadoc)
     * Initialize the handles of the filter
     *  @see project.android.imageprocessing.filter.MultiInputFilter#initShaderHandles()
     */
    @Override
    public final void initShaderHandles()
    {
        super.initShaderHandles();
        timeHandle = GLES20.glGetUniformLocation(programHandle, "iTime");
    }

    /*
     * (non-Javadoc)
     * Pass the uniforms and attributes to the shader
     *  @see project.android.imageprocessing.filter.MultiInputFilter#passShaderValues()
     */
    @Override
    public final void passShaderValues()
    {
        super.passShaderValues();
        // Uploads timeSeconds on each pass so the shader sees the latest setTimeStamp value.
        GLES20.glUniform1f(timeHandle, timeSeconds);
    }

    /*
     * (non-Javadoc)
     * Set the time stamp of the filter
     */
    @Override
    public final void setTimeStamp(long timeMs)
    {
        timestampMillis = timeMs;
        // For example, 1500 ms becomes 1.5 s.
        timeSeconds = ((float) timeMs) / 1000f; // convert time to seconds
    }

    /*
     * (non-Javadoc)
     * Draws the filter when it is global or the time stamp lies in one of the effect time ranges;
     * otherwise hands the input texture on to the targets unchanged.
     */
    @Override
    public final void onDrawFrame()
    {
        if (globalEffect)
        {
            super.onDrawFrame();
        }
        else
        {
            boolean effectDrawnBool = false;
            if (effectTimeInfos != null && effectTimeInfos.size() > 0)
            {
                for (int i = 0; i < effectTimeInfos.size(); i++)
                {
                    // Inclusive on both ends: with a range of 1000–2000, 2000 ms draws and 2001 ms
                    // does not.
                    if (timestampMillis >= effectTimeInfos.get(i).a
                            && timestampMillis <= effectTimeInfos.get(i).b)
                    {
                        super.onDrawFrame();
                        effectDrawnBool = true;
                    }
                }
                // When no range matched, the unfiltered input texture goes straight to each
                // non-null target, with this filter as its source.
                if (!effectDrawnBool)
                {
                    for (GLTextureInputRenderer target : targets)
                    {
                        if (target != null)
                            target.newTextureReady(texture_in, this, true);
                    }
                }
            }
            else
            {
                // With no ranges at all, a non-global effect never draws and always passes the
                // input through.
                for (GLTextureInputRenderer target : targets)
                {
                    if (target != null)
                        target.newTextureReady(texture_in, this, true);
                }
            }
        }
    }
}
