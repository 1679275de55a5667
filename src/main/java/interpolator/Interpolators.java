/*
 * Maps an integer type code to a shared Android interpolator, creating each non-linear one lazily
 * on first request and reusing that instance afterwards. Codes 1 and 7, 2 and 8, and 3 and 9 share
 * the accelerate, decelerate and accelerate-decelerate instances respectively; 4 is overshoot, 5
 * bounce and 6 the custom easing. Only linear is created eagerly, when the class loads.
 */
package interpolator;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import easing.CustomInterpolator;

public final class Interpolators
{
    public static final LinearInterpolator linear = new LinearInterpolator();
    /**
     * Public and non-final, so callers can replace a cached instance; getInterpolator creates one
     * only while its field is null.
     */
    public static AccelerateInterpolator accelerate;
    public static DecelerateInterpolator decelerate;
    public static AccelerateDecelerateInterpolator accelerateDecelerate;
    public static OvershootInterpolator overshoot;
    public static BounceInterpolator bounce;
    public static CustomInterpolator custom;

    public static Interpolator getInterpolator(int type)
    {
        switch (type) {
            // Putting default beside case 0 makes every unlisted code, for example 10 or -1,
            // return the linear instance.
            default:
            case 0:
                return linear;
            case 1:
            case 7:
                if (accelerate == null)
                    accelerate = new AccelerateInterpolator();
                return accelerate;
            case 2:
            case 8:
                if (decelerate == null)
                    decelerate = new DecelerateInterpolator();
                return decelerate;
            case 3:
            case 9:
                if (accelerateDecelerate == null)
                    accelerateDecelerate = new AccelerateDecelerateInterpolator();
                return accelerateDecelerate;
            case 4:
                if (overshoot == null)
                    overshoot = new OvershootInterpolator();
                return overshoot;
            case 5:
                if (bounce == null)
                    bounce = new BounceInterpolator();
                return bounce;
            case 6:
                if (custom == null)
                    custom = new CustomInterpolator();
                return custom;
        }
    }
}
