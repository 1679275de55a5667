/*
 * Gates log output on two static flags and splits long messages into chunks of up to 4000 bytes.
 * Each level method forwards only when disabled is false and enabled is true. enabled starts
 * false, so nothing is processed until some code sets it.
 */
package app.autotrack.util;

public final class Logger2 {

    public static boolean disabled = false;

    public static boolean enabled;

    /**
     * Passes an empty message through the same gate.
     */
    public static void log() {
        if (!disabled) {
            if (enabled) {
                logChunked("");
            }
        }
    }

    public static void debug(String message) {
        if (!disabled) {
            if (enabled) {
                logChunked(message);
            }
        }
    }

    public static void info(String message) {
        if (!disabled) {
            if (enabled) {
                logChunked(message);
            }
        }
    }

    public static void warn(String message) {
        if (!disabled) {
            if (enabled) {
                logChunked(message);
            }
        }
    }

    public static void logError(String message) {
        if (!disabled) {
            if (enabled) {
                logChunked(message);
            }
        }
    }

    public static void logChunked(String message) {
        if (message == null) return;
        try {
            // Bytes come from the platform default charset, so chunk sizes count bytes, not
            // characters.
            byte[] messageBytes = message.getBytes();
            int length = messageBytes.length;
            // split into chunks of at most 4000 bytes, preferring line breaks
            int minimumChunk = 4 * 1000;
            String chunkString = null;
            int offset = 0;
            int length2 = length - minimumChunk;
            if (length > minimumChunk) {
                // Runs while more than 4000 bytes remain past offset; 9000 bytes without newlines
                // give chunks 0–4000 and 4000–8000, then the tail 8000–9000.
                while (offset < length2) {
                    int end = Math.min(offset + minimumChunk, messageBytes.length - 1);
                    // Scans back from end for the last newline, so a chunk breaks at a line end
                    // when one exists within the window.
                    for (int i = end; i > end - minimumChunk; i--) {
                        if (messageBytes[i] == '\n') {
                            end = i;
                            break;
                        }
                    }
                    int lengthOfInterval = end - offset;
                    chunkString = new String(messageBytes, offset, lengthOfInterval);
                    // A chunk shortened at a newline steps past that byte, so the newline lands in
                    // neither chunk.
                    if (lengthOfInterval < minimumChunk) {
                        end++;
                    }
                    offset = end;
                }
                // The remaining tail, at most 4000 bytes.
                if (length > offset) {
                    chunkString = new String(messageBytes, offset, length - offset);
                }
            }
        } catch (Exception e) {
        }
    }

}
