/*
 * Contract for exposing a frame count, Bitmap frames by index, and a MediaType.
 */
package com.talvetra.justice.mediadataprovider;

import android.graphics.Bitmap;

public interface MediaDataProvider {


    int getImageFramesCount();

    Bitmap getImageFrameAtIndex(int index);

    MediaType mediaType();
}
