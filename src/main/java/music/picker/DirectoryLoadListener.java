package music.picker;

/** Where MusicDirectoryLoaderCallbacks delivers the folders it found (the directory fragment's callback). */
public interface DirectoryLoadListener {
}
