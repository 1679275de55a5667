package app.download;

import bellanix.impl.HttpResponse;

/**
 * Helpers on a download task's resource answer.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * Whether the resource is an archive (its file kind is "zip"), which is stored in the zip folder and
     * unpacked after download; any other resource is stored as it is.
     */
    public static boolean isZip(HttpResponse response) {
        return response != null && "zip".equalsIgnoreCase(response.extension);
    }
}
