package app.apng.cache;

import java.io.File;
import java.io.IOException;

import chunk.ApngAnimationControl;
import png.PngChunkList;
import png.PngException;
import png.PngReader;

/**
 * Names of the cached frame files of an animated PNG, and a reader of its play count.
 */
public final class ApngFrameNames {
    private ApngFrameNames() {
    }

    /** The cache file of one frame, e.g. frame 3 of "a.png" is "a.png_3.png". */
    public static String frameFileName(int index, File file) {
        return file.getName() + "_" + index + ".png";
    }

    /** Reads the chunks before the image data and takes the play count from acTL. */
    public static final class ApngStreamReader {
        public final File file;
        public int playCount;

        public ApngStreamReader(File file) {
            this.file = file;
        }

        public final void readHeader() throws IOException, PngException {
            PngReader reader = new PngReader(file);
            reader.readHeader();
            PngChunkList chunks = reader.chunks;
            while (reader.input.readInto(chunks) > 0) {
                Object last = chunks.chunks.list.get(chunks.chunks.list.size() - 1);
                if (last instanceof ApngAnimationControl) {
                    playCount = ((ApngAnimationControl) last).numPlays;
                    return;
                }
                if ("IDAT".equals(((chunk.PngChunk) last).id)) {
                    return;
                }
            }
        }
    }
}
