/*
 * Interpolates between two Float values with FloatEvaluator, but returns 0 for any result below
 * 0.1; for example 0.05 or -0.3 becomes 0, while 0.1 is kept.
 */
package app.fab.impl;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

/**
 * 一个自定义 FloatEvaluator，会截取低于 0.1 的值。
 */
public final class ClampedFloatEvaluator implements TypeEvaluator {
    public final FloatEvaluator floatEvaluator = new FloatEvaluator();

    @Override
    public final Object evaluate(float percent, Object startValue, Object endValue) {
        float val = floatEvaluator.evaluate(percent, (Float) startValue, (Float) endValue);
        return (val < 0.1f) ? 0f : val;
    }
}
