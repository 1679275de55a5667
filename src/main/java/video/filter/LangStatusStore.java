package video.filter;

import android.opengl.GLES20;

/**
 * Sets one float uniform of the bound program; queued on a filter's runOnDraw so that it runs after
 * glUseProgram.
 */
public final class LangStatusStore implements Runnable {
    public final int location;
    public final float value;

    public LangStatusStore(int location, float value) {
        this.location = location;
        this.value = value;
    }

    @Override
    public void run() {
        GLES20.glUniform1f(location, value);
    }
}
