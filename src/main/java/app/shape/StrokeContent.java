/*
 * Strokes a shape in an animated colour. It passes cap, join, miter limit, opacity, width and dash
 * settings to BaseStrokeContent, which does the drawing. The colour animation, and an optional
 * colour-filter animation, are registered on the layer and report changes back to this object as
 * their listener. draw reads both into the paint before handing over to the base class.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.animation.AnimatedDrawable;
import app.animation.IndexedAction;

import app.keyframe.ColorKeyframeAnimation;
import app.keyframe.BaseKeyframeAnimation;
import app.keyframe.ValueCallbackKeyframeAnimation;

import app.model.StrokeData;

import app.layer.BaseLayer;

import app.value.LottieValueCallback;

public final class StrokeContent extends BaseStrokeContent {

    public final BaseLayer layer;

    public final String name;
    public final boolean hidden;

    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public ValueCallbackKeyframeAnimation colorFilterAnimation;

    public StrokeContent(
            AnimatedDrawable drawable,
            BaseLayer layer,
            StrokeData strokeData
    ) {
        // Cap and join are mapped from the data's integer codes inside the super call, because
        // nothing may run before it.
        super(drawable, layer, capFrom(strokeData), joinFrom(strokeData), strokeData.miterLimit, strokeData.opacity, strokeData.width, strokeData.dashPattern, strokeData.dashOffset);
        this.layer = layer;
        // 状态
        this.name = strokeData.name;
        this.hidden = strokeData.hidden;
        // 构造
        colorAnimation = strokeData.color.createAnimation();
        // 监听
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    /**
     * Codes 1 and 2 give BUTT and ROUND. Code 3 and any other non-zero code give SQUARE. Code 0
     * throws a NullPointerException.
     */
    private static Paint.Cap capFrom(StrokeData strokeData) {
        switch (strokeData.capType) {
            case 0:
                throw null;
            case 1:
                return Paint.Cap.BUTT;
            case 2:
                return Paint.Cap.ROUND;
            case 3:
            default:
                return Paint.Cap.SQUARE;
        }
    }

    /**
     * Codes 1, 2 and 3 give MITER, ROUND and BEVEL, other non-zero codes give null, and code 0
     * throws a NullPointerException.
     */
    private static Paint.Join joinFrom(StrokeData strokeData) {
        switch (strokeData.joinType) {
            case 0:
                throw null;
            case 1:
                return Paint.Join.MITER;
            case 2:
                return Paint.Join.ROUND;
            case 3:
                return Paint.Join.BEVEL;
            default:
                return null;
        }
    }

    @Override
    public void setValueCallback(LottieValueCallback keyframeValue, Object address) {
        // The base class handles the shared stroke properties before the colour addresses are
        // checked.
        super.setValueCallback(keyframeValue, address);
        if (address == IndexedAction.COLOR) {
            colorAnimation.setValueCallback(keyframeValue);
        } else if (address == IndexedAction.COLOR_FILTER) {
            // The old filter animation leaves the layer before it is replaced, and a null callback
            // only clears it.
            if (colorFilterAnimation != null) layer.removeAnimation(colorFilterAnimation);
            if (keyframeValue == null) {
                colorFilterAnimation = null;
                return;
            }
            colorFilterAnimation = new ValueCallbackKeyframeAnimation(keyframeValue, null);
            colorFilterAnimation.addUpdateListener(this);
            layer.addAnimation(colorFilterAnimation);
        }
    }


    // Name

    @Override
    public String getName() {
        return name;
    }


    // Draw

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) return;
        // 颜色
        ColorKeyframeAnimation colorKeyframeAnimation = (ColorKeyframeAnimation) colorAnimation;
        paint.setColor(colorKeyframeAnimation.getIntValue(colorKeyframeAnimation.getStartValue(), colorKeyframeAnimation.getEndValue()));
        // 过滤
        if (colorFilterAnimation != null) {
            paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }
        // 绘制
        super.draw(canvas, parentMatrix, parentAlpha);
    }
}
