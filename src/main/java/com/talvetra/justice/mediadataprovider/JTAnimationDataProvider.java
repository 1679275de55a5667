/*
 * Adds no members: it re-declares the three MediaDataProvider methods unchanged as a separate
 * interface type.
 */
package com.talvetra.justice.mediadataprovider;

import android.graphics.Bitmap;

public interface JTAnimationDataProvider extends MediaDataProvider {

    @Override
    int getImageFramesCount();

    @Override
    Bitmap getImageFrameAtIndex(int index);

    @Override
    MediaType mediaType();

}
