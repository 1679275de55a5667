/*
 * Holds the start, end and offset animations of a trim and passes any change in them on to its
 * registered listeners. FillContent reads type to decide whether to apply the trim, and registers
 * itself here. updateContents does nothing, because a trim takes nothing from the contents around
 * it.
 */
package app.shape;

import java.util.ArrayList;
import java.util.List;

import app.keyframe.BaseKeyframeAnimation;
import app.keyframe.FloatKeyframeAnimation;

import app.model.TrimPathData;

import app.layer.BaseLayer;

public final class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    public final ArrayList listeners = new ArrayList<>();
    public final int type;
    public final boolean mergePaths;
    public final FloatKeyframeAnimation start;
    public final FloatKeyframeAnimation end;
    public final FloatKeyframeAnimation offset;

    /**
     * Each animation is added to the layer so it advances with it, and this object listens to each
     * one so onValueChanged fires.
     */
    public TrimPathContent(BaseLayer layer, TrimPathData trimPathData) {
        mergePaths = trimPathData.mergePaths;
        this.type = trimPathData.type;
        // 构造
        start = trimPathData.start.createAnimation();
        end = trimPathData.end.createAnimation();
        offset = trimPathData.offset.createAnimation();
        // 监听
        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // Listeners are told in the order they were added. addListener does not check for
        // duplicates, so a listener added twice is told twice.
        for (int i = 0; i < listeners.size(); i++) {
            ((BaseKeyframeAnimation.AnimationListener) listeners.get(i)).onValueChanged();
        }
    }

    @Override
    public void updateContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }
}
