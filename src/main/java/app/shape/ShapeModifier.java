package app.shape;

import app.model.ShapeData;

public interface ShapeModifier extends Content {
    ShapeData modify(ShapeData shapeData);
}
