/*
 * Pairs an ImageBeautyProcessor with the texture view it draws to; setupPipeline attaches one to
 * its pipeline as viewCallback.
 */
package app.host;

import project.android.imageprocessing.FastImageGLTextureView;

public final class ViewCallback {
    public final FastImageGLTextureView view;
    public final ImageBeautyProcessor photo;

    public ViewCallback(ImageBeautyProcessor photoBeautyProcessor, FastImageGLTextureView mprovViewImagePage) {
        this.photo = photoBeautyProcessor;
        this.view = mprovViewImagePage;
    }


}
