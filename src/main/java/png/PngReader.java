package png;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import chunk.PngChunk;

/**
 * Reads a PNG file chunk by chunk: readHeader checks the signature, and input.readInto reads the
 * next chunk into the list. The file is closed once IEND or its end is reached.
 */
public class PngReader {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    public final PngChunkList chunks = new PngChunkList();
    public final Input input;

    public PngReader(File file) throws IOException {
        input = new Input(new DataInputStream(new BufferedInputStream(new FileInputStream(file))));
    }

    public final void readHeader() throws IOException, PngException {
        byte[] signature = new byte[8];
        try {
            input.stream.readFully(signature);
        } catch (EOFException e) {
            input.close();
            throw e;
        }
        for (int i = 0; i < 8; i++) {
            if (signature[i] != SIGNATURE[i]) {
                input.close();
                throw new PngException("not a PNG file");
            }
        }
    }

    public static final class Input {
        final DataInputStream stream;
        private boolean closed;

        Input(DataInputStream stream) {
            this.stream = stream;
        }

        /** Reads one chunk into the list; the bytes read, or -1 at the end of the file. */
        public final int readInto(PngChunkList list) throws IOException {
            if (closed) {
                return -1;
            }
            int length;
            try {
                length = stream.readInt();
            } catch (EOFException e) {
                close();
                return -1;
            }
            byte[] type = new byte[4];
            byte[] data;
            try {
                stream.readFully(type);
                data = new byte[length];
                stream.readFully(data);
                stream.readInt();
            } catch (EOFException e) {
                close();
                throw e;
            }
            String id = new String(type, "ISO-8859-1");
            list.add(PngChunk.create(id, data));
            if ("IEND".equals(id)) {
                close();
            }
            return length + 12;
        }

        final void close() throws IOException {
            if (!closed) {
                closed = true;
                stream.close();
            }
        }
    }
}
