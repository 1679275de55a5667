package app.effect;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.c_2;

/**
 * This class is a filter that uses a shader to draw, and supports a time parameter
 */
public abstract class TimedShaderFilter extends c_2
{
    /**
     * Uniform location of iTime; -1 when the shader does not declare it, in which case the upload
     * is silently ignored.
     */
    public int timeHandle;
    public float timeSeconds;

    /*
     * Initialize shader handles
     */
    @Override
    public final void initShaderHandles()
    {
        super.initShaderHandles();
        timeHandle = GLES20.glGetUniformLocation(programHandle, "iTime");
    }

    /*
     * Override to pass shader values
     */
    @Override
    public final void passShaderValues()
    {
        super.passShaderValues();
        GLES20.glUniform1f(timeHandle, timeSeconds);
    }

    /*
     * Set the time stamp of the filter
     */
    @Override
    public void setTimeStamp(long timeMs)
    {
        super.setTimeStamp(timeMs);
        // Example: 1500 ms gives 1.5; the shader sees it on the next passShaderValues call.
        timeSeconds = ((float) timeMs) / 1000f; // convert time to seconds
    }
}
