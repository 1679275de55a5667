package app.effect;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * A filter drawn by its own fragment shader, which may read the frame time as iTime (seconds) and
 * the render size as iResolution.
 */
public abstract class ShaderFilter extends BasicFilter
{
    public int timeHandle, resolutionHandle;
    public float timeSeconds;

    @Override
    public void initShaderHandles()
    {
        super.initShaderHandles();
        timeHandle = GLES20.glGetUniformLocation(programHandle, "iTime");
        resolutionHandle = GLES20.glGetUniformLocation(programHandle, "iResolution");
    }

    @Override
    public void passShaderValues()
    {
        super.passShaderValues();
        GLES20.glUniform1f(timeHandle, timeSeconds);
        GLES20.glUniform2f(resolutionHandle, (float) width, (float) height);
    }

    @Override
    public void setTimeStamp(long timeMs)
    {
        super.setTimeStamp(timeMs);
        timeSeconds = ((float) timeMs) / 1000f;
    }
}
