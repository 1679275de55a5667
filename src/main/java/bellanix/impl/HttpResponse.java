package bellanix.impl;

/**
 * A resource server's answer about one downloadable resource: which resource it is, where it is
 * fetched from, and its file kind. HttpResponseImpl is the empty answer (every field null or zero).
 */
public abstract class HttpResponse {
    public final String resourceId;
    public final String name;
    public final String url;
    public final String md5;
    public final int version;
    /** File kind of the resource ("zip" for an archive that is unpacked after download). */
    public final String extension;
    public final long size;
    public final long updateTime;
    public final String message;

    protected HttpResponse(String resourceId, String name, String url, String md5, int version, String extension,
            long size, long updateTime, String message) {
        this.resourceId = resourceId;
        this.name = name;
        this.url = url;
        this.md5 = md5;
        this.version = version;
        this.extension = extension;
        this.size = size;
        this.updateTime = updateTime;
        this.message = message;
    }
}
