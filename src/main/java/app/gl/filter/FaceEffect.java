/*
 * Groups filter programs and fans face parameters, intensity and frame info out to the member
 * programs that accept each kind. Each forwarding method walks the inherited programs list and
 * passes the value only to programs implementing the matching interface, skipping the rest.
 * updateIntensity also stores the value in the public intensity field, while setIntensity forwards
 * without storing it, so the field reflects only the last updateIntensity call.
 */
package app.gl.filter;

import com.talvetra.doki.media.entity.FaceParameter;

import app.effects.FrameInfo;
import app.effects.MMCvInfoReceiver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FaceEffect extends ProgramGroup implements FaceParameterCallback, IntensityListener, MMCvInfoReceiver {

    @Nullable
    public String label;

    public float intensity = 1f;

    @Override
    public final void applyFaceParameter(@NotNull FaceParameter faceParameter) {
        for (Effect program : programs) {
            if (program instanceof FaceParameterCallback) {
                ((FaceParameterCallback) program).applyFaceParameter(faceParameter);
            }
        }
    }

    /**
     * Not final, so subclasses may change how intensity is forwarded; updateIntensity does not
     * route through this method.
     */
    @Override
    public void setIntensity(float intensity) {
        // 同时让特效级联类型的程序也改变Intensity
        for (Effect program : programs) {
            if (program instanceof IntensityListener) {
                ((IntensityListener) program).setIntensity(intensity);
            }
        }
    }

    // 设置特效了Intensity
    public final void updateIntensity(float val) {
        this.intensity = val;
        for (Effect program : programs) {
            if (program instanceof IntensityListener) {
                ((IntensityListener) program).setIntensity(val);
            }
        }
    }

    @Override
    public final void setMMCVInfo(@Nullable FrameInfo frameInfo) {
        for (Effect program : programs) {
            if (program instanceof MMCvInfoReceiver)
                ((MMCvInfoReceiver) program).setMMCVInfo(frameInfo);
        }
    }
}
