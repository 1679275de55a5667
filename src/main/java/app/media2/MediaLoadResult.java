/*
 * Carries the album lists that one media scan builds, plus a flag that is set when the result is
 * delivered.
 */
package app.media2;

import java.util.ArrayList;

import album.Album;

public final class MediaLoadResult {
    public ArrayList<Album> albums;
    public boolean fromCache;
    public ArrayList<Album> videoAlbums;
}
