/*
 * Runs the encoding loop on the worker thread: it polls the VideoEncoder's shared command list
 * every 10 ms, opens an H.264 codec and an MPEG-4 muxer on start, rotates and queues each frame,
 * and on close flushes the codec, releases both and notifies the listener. All state lives in
 * VideoEncoder fields that startRecording fills in before starting this thread. The loop ends once
 * the recording flag is false at the top of a pass, which a normal close and a failed start both
 * cause.
 */
package video.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.veldavan.face.log.RecordService;

import app.dispatch3.FrameBuffer;
import common.EnumOrdinals;

import java.io.File;

public final class EncodeWorker implements Runnable
    {
        /**
         * Both fields receive the same VideoEncoder; encoder is the state the loop drives, and
         * owner is only handed to onEncoderStopped.
         */
        public final VideoEncoder encoder;
        public final VideoEncoder owner;

        public EncodeWorker(VideoEncoder enc, VideoEncoder encArg)
        {
            encoder = enc;
            owner = encArg;
        }

        @Override
        public final void run()
        {
            while (true)
            {
                // Checked once per pass, so commands still listed when recording turns false are
                // never run.
                if (!encoder.recording) {
                    return;
                }
                VideoEncoder.EncodeCommand command;
                // enqueue locks the same list, so the head is taken under that lock and commands
                // run in the order they were added.
                synchronized (encoder.commands)
                {
                    if (encoder.commands.isEmpty())
                    {
                        command = null;
                    } else
                    {
                        command = encoder.commands.remove(0);
                    }
                }
                if (command == null)
                {
                    try
                    {
                        // With nothing queued, the loop sleeps 10 ms and polls again; an interrupt
                        // is ignored.
                        Thread.sleep(10L);
                    } catch (Exception e) { }
                    continue;
                }
                // The branches below handle ordinal results 0, 1 and 2; any other result drops the
                // command.
                int ordinal = EnumOrdinals.ordinal(command.type);
                if (ordinal == 0)
                {
                    // start: open the encoder and the muxer
                    encoder.startTime = System.currentTimeMillis();
                    encoder.outputFile = new File(command.uri.getPath());
                    try
                    {
                        MediaCodecInfo info = VideoEncoder.findAvcEncoder();
                        // With no AVC encoder found, codec and muxer stay null and no exception is
                        // raised here.
                        if (info != null)
                        {
                            info.getName();
                            int rotation = encoder.rotation;
                            MediaFormat format;
                            // For 90 and 270 the frames are rotated before encoding, so width and
                            // height are swapped: a 640x480 frame at 90 is encoded as 480x640.
                            if (rotation != 90 && rotation != 270)
                            {
                                format = MediaFormat.createVideoFormat("video/avc", encoder.frameWidth, encoder.frameHeight);
                            } else
                            {
                                format = MediaFormat.createVideoFormat("video/avc", encoder.frameHeight, encoder.frameWidth);
                            }
                            // 21: YUV420 semi-planar input
                            format.setInteger("color-format", 21);
                            format.setInteger("bitrate", 3000000);
                            format.setInteger("frame-rate", 30);
                            format.setInteger("i-frame-interval", 10);
                            format.toString();
                            encoder.codec = MediaCodec.createByCodecName(info.getName());
                            // 1: configure as encoder
                            encoder.codec.configure(format, null, null, 1);
                            encoder.codec.start();
                            String absolutePath = encoder.outputFile.getAbsolutePath();
                            // 0: MPEG-4 output
                            encoder.muxer = new MediaMuxer(absolutePath, 0);
                        }
                    } catch (Throwable e)
                    {
                        // If start fails, the exception is reported only when a listener with a
                        // non-null delegate exists. A created codec is then stopped and released,
                        // and recording, inputOpen and the pending commands are reset so the loop
                        // exits.
                        VideoEncoder.EncoderListener listener = encoder.listener;
                        if (listener != null && ((RecordingCallback) listener).delegate != null)
                        {
                            RecordService.getInstance().recordException(e);
                        }
                        MediaCodec startedCodec = encoder.codec;
                        if (startedCodec != null)
                        {
                            encoder.codec = null;
                            try
                            {
                                startedCodec.stop();
                            } catch (Throwable ignored) { }
                            startedCodec.release();
                        }
                        encoder.recording = false;
                        encoder.inputOpen = false;
                        encoder.commands.clear();
                    }
                    encoder.frameIndex = 0;
                    continue;
                }
                if (ordinal == 1)
                {
                    // frame: rotate and feed to the encoder
                    try
                    {
                        FrameBuffer frame = command.frame;
                        byte[] data = (byte[]) frame.data;
                        // rotateYuv returns a new array, which replaces the frame's data, so the
                        // caller's FrameBuffer ends up holding the rotated bytes.
                        frame.data = VideoEncoder.rotateYuv(encoder.frameWidth, encoder.frameHeight, encoder.rotation, data);
                        VideoEncoder.queueInput(encoder, encoder.frameIndex, command.frame);
                        // The index advances only when queueInput returns normally; a failed frame
                        // is reported and skipped.
                        encoder.frameIndex++;
                    } catch (Exception e)
                    {
                        VideoEncoder.EncoderListener listener = encoder.listener;
                        if (listener != null && ((RecordingCallback) listener).delegate != null)
                        {
                            RecordService.getInstance().recordException(e);
                        }
                    }
                    continue;
                }
                if (ordinal != 2)
                {
                    continue;
                }
                // close: flush, release and notify
                try
                {
                    // A null frame queues the end-of-stream buffer and drains until the codec's
                    // last buffer, so all output reaches the muxer before the codec stops.
                    VideoEncoder.queueInput(encoder, encoder.frameIndex, null);
                    MediaCodec codec = encoder.codec;
                    if (codec != null)
                    {
                        codec.stop();
                        encoder.codec.release();
                        encoder.codec = null;
                    }
                    MediaMuxer muxer = encoder.muxer;
                    if (muxer != null)
                    {
                        // MediaMuxer.stop throws on a muxer that never started, which is the case
                        // when no output format was reported.
                        if (encoder.muxerStarted)
                        {
                            muxer.stop();
                        }
                        encoder.muxer.release();
                        encoder.muxer = null;
                        encoder.muxerStarted = false;
                    }
                    VideoEncoder.EncoderListener listener = encoder.listener;
                    if (listener != null)
                    {
                        ((RecordingCallback) listener).onEncoderStopped(owner);
                    }
                    System.currentTimeMillis();
                    long startTime = encoder.startTime;
                } catch (Throwable e)
                {
                    // The finally clears recording even if reporting throws, so the next pass
                    // returns.
                    try
                    {
                        VideoEncoder.EncoderListener listener = encoder.listener;
                        if (listener != null && ((RecordingCallback) listener).delegate != null)
                        {
                            RecordService.getInstance().recordException(e);
                        }
                    } finally
                    {
                        encoder.recording = false;
                    }
                    continue;
                }
                // A normal close also clears recording, so the next pass returns and the thread
                // ends.
                encoder.recording = false;
            }
        }
    }
