/*
 * Holds a back-reference to the ImageBeautyProcessor whose pipeline it is attached to.
 */
package app.host;

public  final class SessionListener {
    public final ImageBeautyProcessor photo;

    public SessionListener(ImageBeautyProcessor photoBeautyProcessor) {
        this.photo = photoBeautyProcessor;
    }

}
