/*
 * Supplies the animated path of a filled shape for drawing. It listens to its shape keyframe
 * animation and to the trim paths found among earlier contents. Any change clears pathValid and
 * invalidates the drawable. getPath rebuilds the cached Path only when it is invalid or a value
 * callback is set, then applies the collected trim paths to it.
 */
package app.shape;

import android.graphics.Path;

import app.animation.AnimatedDrawable;
import app.animation.IndexedAction;

import config.ProjectConfig;

import app.keyframe.BaseKeyframeAnimation;
import app.keyframe.ShapeKeyframeAnimation;

import app.keypath.KeyPath;

import app.model.ShapeFillData;

import app.layer.BaseLayer;

import app.utils.KeyPathUtils;

import app.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public final class FillContent implements AudioDelegate, BaseKeyframeAnimation.AnimationListener, KeyPathElement {

    public final AnimatedDrawable drawable;

    public final Path path = new Path();
    /**
     * Holds the trim paths gathered in updateContents and applies them to the built path in
     * getPath.
     */
    public final ProjectConfig pathMerger = new ProjectConfig(2);

    // 状态
    public final String name;
    public final boolean hidden;

    // 动画
    public final ShapeKeyframeAnimation shapeAnimation;

    /**
     * Set after each rebuild in getPath, and cleared by onValueChanged whenever an animation or
     * trim path changes.
     */
    public boolean pathValid;

    public FillContent(
            AnimatedDrawable drawable,
            BaseLayer layer,
            ShapeFillData shapeFillData
    ) {
        this.drawable = drawable;
        this.name = shapeFillData.name;
        this.hidden = shapeFillData.hidden;
        // 构建
        shapeAnimation = new ShapeKeyframeAnimation((List) shapeFillData.shapePath.keyframes);
        // 监听
        layer.addAnimation(shapeAnimation);
        shapeAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void updateContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<ShapeModifier> modifiers = null;
        // 收集
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimContent = (TrimPathContent) content;
                // Only trim paths of type 1 are applied to this fill. Registering as their
                // listener makes trim changes invalidate the cached path.
                if (trimContent.type == 1) {
                    ((List) pathMerger.trimPaths).add(trimContent);
                    trimContent.addListener(this);
                }
            } else if (content instanceof ShapeModifier) {
                // Created only when needed, so when no modifier comes before this fill the shape
                // animation gets null.
                if (modifiers == null) {
                    modifiers = new ArrayList<>();
                }
                modifiers.add((ShapeModifier) content);
            }
        }
        // 填充
        this.shapeAnimation.contents = modifiers;
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath,
            int depth,
            ArrayList accumulator,
            KeyPath currentPartialKeyPath
    ) {
        KeyPathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void setValueCallback(LottieValueCallback callback, Object address) {
        // Only the PATH address is handled here; callbacks for any other address are ignored.
        if (address == IndexedAction.PATH) {
            shapeAnimation.setValueCallback(callback);
        }
    }


    // Name

    @Override
    public String getName() {
        return name;
    }


    // Draw

    @Override
    public Path getPath() {
        // A set value callback skips the cache, so every call reads the animation's current value.
        if (pathValid && shapeAnimation.valueCallback == null) {
            return path;
        }
        path.reset();
        // A hidden fill caches an empty path.
        if (hidden) {
            pathValid = true;
            return path;
        }
        // 填充
        Path handledPath = (Path) shapeAnimation.getValue();
        // A null shape leaves pathValid false, so the next call tries to build the path again.
        if (handledPath == null) {
            return path;
        }
        this.path.set(handledPath);
        // Even-odd filling leaves overlapping sub-paths hollow.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        // 裁剪
        pathMerger.apply(this.path);
        pathValid = true;
        return path;
    }
}
