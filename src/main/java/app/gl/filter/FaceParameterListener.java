/*
 * Batch counterpart that receives a whole non-null collection of face parameters in one call.
 */
package app.gl.filter;

import com.talvetra.doki.media.entity.FaceParameter;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface FaceParameterListener
{
    void applyFaceParameters(@NotNull Collection<FaceParameter> faceParams);
}
