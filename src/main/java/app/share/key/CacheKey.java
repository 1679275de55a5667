/*
 * Holds three key parts; toString prints only namespace and version, joined by a literal |null|,
 * e.g. feed|null|2.
 */
package app.share.key;

public final class CacheKey {
    public String key;
    public String namespace;
    public String version;

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.namespace);
        sb2.append("|null|");
        sb2.append(this.version);
        return sb2.toString();
    }
}
