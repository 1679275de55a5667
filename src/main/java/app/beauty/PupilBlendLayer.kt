package app.beauty

import app.gl.filter.FaceEffect

/**
 * A pupil-colour makeup layer: a pupil colour program per eye for each resource of the layer, all
 * drawn at the layer's intensity (FaceEffect hands face, intensity and frame information on to
 * them).
 */
class PupilBlendLayer : FaceEffect()
