/*
 * Lets a receiver accept one non-null face parameter at a time; FaceEffect forwards to
 * implementors.
 */
package app.gl.filter;

import com.talvetra.doki.media.entity.FaceParameter;

import org.jetbrains.annotations.NotNull;

/**
 * 接收FaceParameter的回调
 */
public interface FaceParameterCallback
{
    void applyFaceParameter(@NotNull FaceParameter faceParam);
}
