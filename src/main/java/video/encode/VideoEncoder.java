/*
 * Encodes YUV frames into an H.264 MPEG-4 file on one worker thread. startRecording stores the
 * frame size and rotation, queues a start command and starts the thread; enqueue adds frame and
 * close commands while input is open, and EncodeWorker consumes them. queueInput feeds one buffer
 * or the end marker into the MediaCodec and calls drainEncoder, which moves encoded buffers into
 * the MediaMuxer and starts it when the output format arrives. rotateYuv and rotate180Yuv
 * rearrange frames before they are queued, and findAvcEncoder picks the codec.
 */
package video.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import app.dispatch3.FrameBuffer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;

public final class VideoEncoder {
    /**
     * frameWidth and frameHeight are the unrotated input size; frameIndex counts frames queued
     * since start and sets their timestamps; trackIndex comes from muxer.addTrack.
     */
    public int frameWidth, frameHeight, frameIndex, trackIndex;
    public MediaMuxer muxer;
    public MediaCodec codec;
    /**
     * Set once drainEncoder starts the muxer; samples are written and stop is called only while it
     * is true.
     */
    public boolean muxerStarted;
    public int rotation;
    public File outputFile;
    public final EncoderListener listener;
    /**
     * True from startRecording until close finishes or start fails; the worker loop runs only
     * while it is set.
     */
    public boolean recording;
    /**
     * Commands are accepted only while true; queueing a close command clears it, so later frames
     * are dropped.
     */
    public boolean inputOpen;
    public long startTime;
    /**
     * FIFO of pending commands, shared with the worker and guarded by locking the list itself.
     */
    public final ArrayList<EncodeCommand> commands;
    public final Thread thread;
    
    /**
     * Type 1 carries the output Uri, type 2 a frame and type 3 nothing; enqueue tests for 3 to
     * close input.
     */
    public static final class EncodeCommand {
        public final int type;
        public Uri uri;
        public FrameBuffer frame;
        public EncodeCommand(Uri uri) {
            this.uri = uri;
            this.type = 1; // start
        }
        public EncodeCommand(FrameBuffer frame) {
            this.frame = frame;
            this.type = 2; // frame
        }
        public EncodeCommand() {
            this.type = 3; // close
        }
    }
    
    public VideoEncoder(RecordingCallback cb) {
        this.outputFile = null;
        this.recording = false;
        this.inputOpen = false;
        this.commands = new ArrayList<>();
        this.listener = cb;
        // The worker gets this instance both as the state it drives and as the owner passed to the
        // stop callback.
        this.thread = new Thread(new EncodeWorker(this, this));
    }

    // Queues one frame, or the end of stream when frame is null, and drains the output.
    public static void queueInput(VideoEncoder encoder, int frameIndex, FrameBuffer frame) {
        final ByteBuffer[] inputBuffers = encoder.codec.getInputBuffers();
        final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // This waits up to 10 ms for a free input buffer. If none frees, neither the frame nor the
        // end marker is queued, and nothing is drained.
        final int inputBufferIndex = encoder.codec.dequeueInputBuffer(10000L);
        if (inputBufferIndex >= 0) {
            final long presentationTimeUs = androidx.datastore.preferences.protobuf.e_2.b(frameIndex, 1000000, 30, 132);
            if (frame == null) {
                // Flag 4 marks end of stream on an empty buffer; the drain then loops until the
                // matching output buffer arrives.
                encoder.codec.queueInputBuffer(inputBufferIndex, 0, 0, presentationTimeUs, 4);
                encoder.drainEncoder(true, bufferInfo);
            }
            else {
                final byte[] yuv = (byte[]) frame.data;
                final ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                // clear resets position and limit so the frame is written from the start; put
                // throws if the frame exceeds the buffer.
                inputBuffer.clear();
                inputBuffer.put(yuv);
                encoder.codec.queueInputBuffer(inputBufferIndex, 0, yuv.length, presentationTimeUs, 0);
                // Draining after every frame keeps output buffers from filling; it returns once no
                // output is ready within 10 ms.
                encoder.drainEncoder(false, bufferInfo);
            }
        }
    }
    
    // Rotates a YUV 4:2:0 frame with interleaved chroma; other angles only swap the chroma bytes.
    public static byte[] rotateYuv(final int width, final int height, final int rotation, final byte[] src) {
        // At 270 the luma plane is transposed column by column: with width 4 and height 2 the
        // output starts src[0], src[4], src[1], src[5]. Chroma pairs are transposed the same way,
        // and the result is then turned 180 degrees.
        if (rotation == 270) {
            final int lumaSize = width * height;
            final byte[] dst = new byte[lumaSize * 3 / 2];
            int outPos = 0;
            int stride;
            int chromaRows;
            if (width == 0 && height == 0) {
                stride = 0;
                chromaRows = 0;
            }
            else {
                chromaRows = height >> 1;
                stride = width;
            }
            for (int i = 0; i < stride; ++i) {
                int rowOffset = 0;
                for (int j = 0; j < height; ++j) {
                    dst[outPos] = src[rowOffset + i];
                    ++outPos;
                    rowOffset += stride;
                }
            }
            for (int k = 0; k < stride; k += 2) {
                int rowOffset = lumaSize;
                for (int l = 0; l < chromaRows; ++l) {
                    final int srcIndex = rowOffset + k;
                    // This stops a column early rather than write past the end of the output.
                    if (srcIndex > dst.length - 2) {
                        break;
                    }
                    dst[outPos] = src[srcIndex];
                    final int next = outPos + 1;
                    dst[next] = src[srcIndex + 1];
                    outPos = next + 1;
                    rowOffset += stride;
                }
            }
            // rotate180Yuv only uses the product of width and height, so passing the unswapped
            // sizes gives the same buffer length.
            return rotate180Yuv(width, height, dst);
        }
        if (rotation == 180) {
            return rotate180Yuv(width, height, src);
        }
        // Each output row is an input column read bottom to top, so width 4 and height 2 gives
        // src[4], src[0], src[5], src[1].
        if (rotation == 90) {
            final int lumaSize = width * height;
            final byte[] dst = new byte[lumaSize * 3 / 2];
            final int lastRow = height - 1;
            final int lastRowOffset = lastRow * width;
            int outPos = 0;
            for (int col = 0; col < width; ++col) {
                int rowOffset = lastRowOffset;
                for (int row = lastRow; row >= 0; --row) {
                    dst[outPos] = src[rowOffset + col];
                    ++outPos;
                    rowOffset -= width;
                }
            }
            // Chroma fills from the end backwards, taking column pairs from the right. For width 4
            // and height 2 this writes dst[11]=src[10], dst[10]=src[11], dst[9]=src[8] and
            // dst[8]=src[9], swapping each pair's bytes.
            for (int col = width - 1, backPos = dst.length - 1; col > 0; col -= 2) {
                int rowOffset = lumaSize;
                for (int row = 0; row < height / 2; ++row) {
                    final int srcIndex = rowOffset + col;
                    dst[backPos] = src[srcIndex - 1];
                    --backPos;
                    dst[backPos] = src[srcIndex];
                    --backPos;
                    rowOffset += width;
                }
            }
            return dst;
        }
        // This covers 0 and any unlisted angle; src must hold at least width*height*3/2 bytes,
        // because each chroma pair is read up to the last index.
        final int lumaSize = width * height;
        final byte[] dst = new byte[lumaSize * 3 / 2];
        for (int i = 0; i < lumaSize; ++i) {
            dst[i] = src[i];
        }
        for (int i = lumaSize; i < dst.length; i += 2) {
            dst[i] = src[i + 1];
            dst[i + 1] = src[i];
        }
        return dst;
    }
    
    /**
     * The luma plane is reversed first. Chroma is then walked backwards one pair at a time,
     * writing src[j] before src[j-1], so chroma bytes a b c d become d c b a.
     */
    public static byte[] rotate180Yuv(final int width, final int height, final byte[] src) {
        final int lumaSize = width * height;
        final byte[] dst = new byte[lumaSize * 3 / 2];
        int outPos = 0;
        for (int i = lumaSize - 1; i >= 0; --i) {
            dst[outPos] = src[i];
            ++outPos;
        }
        for (int j = dst.length - 1; j >= lumaSize; j -= 2) {
            final int next = outPos + 1;
            dst[outPos] = src[j];
            outPos = next + 1;
            dst[next] = src[j - 1];
        }
        return dst;
    }
    
    // Prefers a Google AVC encoder, otherwise takes the first AVC encoder.
    public static MediaCodecInfo findAvcEncoder() {
        // The first pass returns an AVC encoder whose name passes the case-sensitive substring
        // check; a null name becomes empty and never matches. The second pass takes the first AVC
        // encoder in list order, and null is returned when none exists.
        MediaCodecInfo codecInfo = null;
        for (int codecCount = MediaCodecList.getCodecCount(), i = 0; i < codecCount; ++i) {
            final MediaCodecInfo codecInfoAt = MediaCodecList.getCodecInfoAt(i);
            if (codecInfoAt.isEncoder()) {
                final String name = codecInfoAt.getName();
                String s;
                if (name == null) {
                    s = "";
                }
                else {
                    s = name;
                }
                final String[] supportedTypes = codecInfoAt.getSupportedTypes();
                for (int length = supportedTypes.length, j = 0; j < length; ++j) {
                    if (supportedTypes[j].equalsIgnoreCase("video/avc") && s.contains("google")) {
                        codecInfo = codecInfoAt;
                        break;
                    }
                }
                if (codecInfo != null) {
                    break;
                }
            }
        }
        if (codecInfo != null) {
            return codecInfo;
        }
        for (int codecCount2 = MediaCodecList.getCodecCount(), k = 0; k < codecCount2; ++k) {
            final MediaCodecInfo codecInfoAt2 = MediaCodecList.getCodecInfoAt(k);
            if (codecInfoAt2.isEncoder()) {
                for (final String s2 : codecInfoAt2.getSupportedTypes()) {
                    if (s2.equalsIgnoreCase("video/avc")) {
                        return codecInfoAt2;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Output is pulled until no buffer is ready within 10 ms, or, when endOfStream is set, until a
     * buffer flagged end of stream arrives. Any exception from signalEndOfInputStream is ignored.
     */
    public final void drainEncoder(final boolean endOfStream, final MediaCodec.BufferInfo bufferInfo) {
        if (endOfStream) {
            try {
                this.codec.signalEndOfInputStream();
            }
            catch (Exception ex) {}
        }
        ByteBuffer[] outputBuffers = this.codec.getOutputBuffers();
        while (true) {
            final int dequeueOutputBuffer = this.codec.dequeueOutputBuffer(bufferInfo, 10000L);
            // -1 is INFO_TRY_AGAIN_LATER: the final drain keeps waiting; otherwise control returns
            // for more input.
            if (dequeueOutputBuffer == -1) {
                if (endOfStream) {
                    continue;
                }
                break;
            }
            else {
                if (dequeueOutputBuffer == -3) {
                    // -3 is INFO_OUTPUT_BUFFERS_CHANGED, so the array is refetched before it is
                    // indexed again.
                    outputBuffers = this.codec.getOutputBuffers();
                }
                else if (dequeueOutputBuffer == -2) {
                    // -2 is INFO_OUTPUT_FORMAT_CHANGED; the track can be added and the muxer
                    // started only once, so a second report throws.
                    if (this.muxerStarted) {
                        throw new RuntimeException("format changed twice");
                    }
                    final MediaFormat outputFormat = this.codec.getOutputFormat();
                    Objects.toString(outputFormat);
                    this.trackIndex = this.muxer.addTrack(outputFormat);
                    this.muxer.start();
                    this.muxerStarted = true;
                }
                else if (dequeueOutputBuffer >= 0) {
                    final ByteBuffer byteBuffer = outputBuffers[dequeueOutputBuffer];
                    if (byteBuffer == null) {
                        throw new RuntimeException(android.support.v4.media.session.a_2.f("encoderOutputBuffer ", dequeueOutputBuffer, " was null"));
                    }
                    // Flag 2 marks codec config data, which already travels in the track format,
                    // so its size is zeroed and it is not written as a sample.
                    if ((bufferInfo.flags & 0x2) != 0x0) {
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size != 0) {
                        if (!this.muxerStarted) {
                            throw new RuntimeException("muxer hasn't started");
                        }
                        // Position and limit bound the sample to the region bufferInfo reports; a
                        // failed write is ignored.
                        byteBuffer.position(bufferInfo.offset);
                        byteBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        try {
                            this.muxer.writeSampleData(this.trackIndex, byteBuffer, bufferInfo);
                        }
                        catch (Exception ex2) {}
                    }
                    this.codec.releaseOutputBuffer(dequeueOutputBuffer, false);
                    // Flag 4 is the codec's end-of-stream output, which ends the final drain.
                    if ((bufferInfo.flags & 0x4) != 0x0) {
                        break;
                    }
                    continue;
                }
                else {
                    continue;
                }
            }
        }
    }
    
    public final void startRecording(final Uri uri, final int frameWidth, final int frameHeight, final int rotation) {
        // A call made while a recording runs is ignored. Fields are set before the start command
        // is queued and the thread started, so the worker sees them.
        if (this.recording) {
            return;
        }
        this.recording = true;
        this.inputOpen = true;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.rotation = rotation;
        this.enqueue(new EncodeCommand(uri));
        this.thread.start();
    }
    
    /**
     * Under the list lock, the command is appended while input is open and dropped otherwise; a
     * close command is the last one accepted.
     */
    public final void enqueue(final EncodeCommand encodeCommand) {
        synchronized (this.commands) {
            if (this.inputOpen) {
                if (encodeCommand.type == 3) {
                    this.inputOpen = false;
                }
                this.commands.add(encodeCommand);
            }
        }
    }
    
    /**
     * It has no members; the worker casts the listener to RecordingCallback to report and notify.
     */
    public interface EncoderListener
    {
    }
}
