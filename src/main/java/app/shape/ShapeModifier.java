/*
 * Content that maps one ShapeData to a changed ShapeData.
 */
package app.shape;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ShapeData;

public interface ShapeModifier extends Content {
    ShapeData modify(ShapeData shapeData);
}
