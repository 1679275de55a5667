// Stand-in for the external texture input of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds), under the name the pipeline gives it: its
// frames are a texture another GL user fills; it does not draw.
package app.imaging;

import project.android.imageprocessing.input.a_2;

public class ExternalTextureInput extends a_2 {
}
