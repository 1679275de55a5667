package app.beauty

import app.gl.filter.FaceEffect

/**
 * A blend or face highlight-and-shadow makeup layer: one face-mesh mask program per resource of
 * the layer, all drawn at the layer's intensity (FaceEffect hands face, intensity and frame
 * information on to them).
 */
class BlendLayer : FaceEffect()
