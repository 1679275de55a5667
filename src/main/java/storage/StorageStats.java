package storage;

import java.io.File;

/**
 * Size of a storage volume: its directory and its total and available bytes.
 */
public final class StorageStats {
    public File dir;
    public long totalBytes;
    public long availableBytes;
}
