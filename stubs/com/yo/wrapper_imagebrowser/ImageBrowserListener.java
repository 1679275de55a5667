package com.yo.wrapper_imagebrowser;

/**
 * Stand-in for the image browser module's page callback (the module is not in the project): the
 * pager adapters hand a long press or a tap on a picture to the browser that shows it.
 */
public interface ImageBrowserListener {
    void onItemLongClick();

    void onPhotoTap();
}
