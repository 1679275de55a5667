/*
 * Mixes a second PCM stream into audio frames passing through a processor chain. writeData takes
 * raw PCM, matches its channel layout to the mixer, and cuts it into frames of frameSize bytes.
 * Those frames are queued in an AudioProcess or an AudioSource, chosen by the constructor flag.
 * process takes one queued frame and mixes it with the incoming frame when their lengths match. It
 * forwards the result under lock to nextProcessor, upmixed to stereo for mono, and returns it;
 * pause and release4 clear nextProcessor under the same lock, so forwarding stops.
 */
package app.audio;

import com.talvetra.mediacore.audio.AudioProcess;
import media.camera.FrameData;
import music.SurroundMusicProcessor;
import source.AudioSource;

import java.nio.ByteBuffer;

public class SurroundAudioMixer implements SurroundMusicProcessor {
    /**
     * Guards nextProcessor, so that process never forwards to a processor that pause or release4
     * is detaching.
     */
    public final Object lock = new Object();
    /**
     * Holds the partial frame left over from earlier writeData calls; bufferedCount says how many
     * of its bytes are valid.
     */
    public ByteBuffer pendingBuffer;
    public int bufferedCount = 0;
    public int sampleBits = 16;
    public SurroundMusicProcessor nextProcessor = null;
    public AudioProcess audioProcess;
    public int sampleRate;
    public int channels;
    public AudioSource audioSource;
    public boolean running = false;
    /** Set once release4 has freed the audio resources. */
    public volatile boolean released = false;
    /**
     * Bytes per emitted frame, for example 512 sample pairs of 16-bit stereo; it is initialised
     * before the constructor body reads it.
     */
    public int frameSize = 2048;

    public SurroundAudioMixer(int sr, int ch, boolean externalAudio) {
        this.sampleRate = sr;
        this.channels = ch;
        if (externalAudio) {
            if (this.audioProcess == null) {
                this.audioProcess = new AudioProcess();
                this.audioProcess.openSabineEf(sr, ch, frameSize / 2);
                this.audioProcess.setSlaveAudioGain(1.0f);
                this.audioProcess.setSlaveAudioLevel(1.0f);
                this.audioProcess.setMasterAudioLevel(1.0f);
            }
        } else {
            this.audioSource = new AudioSource();
        }
        // Sized to exactly one frame, which is enough because writeData emits a frame as soon as
        // buffered plus new bytes reach frameSize, so fewer than frameSize bytes ever wait here.
        this.pendingBuffer = ByteBuffer.allocate(this.frameSize);
    }

    // Cuts the incoming PCM into frames of frameSize bytes; the rest waits in pendingBuffer.
    public final void writeData(int channel, byte[] b4) {
        // A channel argument of 0 or equal to the mixer's count is taken as already in the right
        // layout; any other value is converted, doubling the length for stereo or halving it
        // otherwise.
        if (!(channel == 0 || channel == this.channels)) {
            if (this.channels == 2) {
                b4 = SurroundAudioMixer.monoToStereo(b4, b4.length);
            } else {
                // Keeps the first channel of each 16-bit stereo sample.
                byte[] tmp = new byte[(b4.length / 2)];
                // For example 8 input bytes (two stereo samples) give 4 output bytes, one 2-byte
                // sample each.
                for (int i = 0; i < b4.length / 4; i++) {
                    tmp[i * 2] = b4[i * 4];
                    tmp[(i * 2) + 1] = b4[(i * 4) + 1];
                }
                b4 = tmp;
            }
        }
        // Counts the bytes not yet emitted; for example 1000 buffered plus 3000 new gives 4000, so
        // one frame is sent using 1048 new bytes and the remaining 1952 are stored.
        int available = b4.length + this.bufferedCount;
        try {
            int offset = 0;
            while (true) {
                if (available < this.frameSize) {
                    // Taken when no frame was emitted in this call, so the whole input is appended
                    // after the buffered bytes.
                    if (available >= b4.length && offset == 0) {
                        this.pendingBuffer.put(b4, 0, b4.length);
                        this.bufferedCount += b4.length;
                        return;
                    }
                    if (available > 0) {
                        // After a frame has been emitted, bufferedCount is 0, so available equals
                        // the input bytes left from offset.
                        this.pendingBuffer.put(b4, offset, available);
                        this.bufferedCount += available;
                    }
                    return;
                }
                byte[] dst;
                if (this.bufferedCount > 0) {
                    dst = new byte[this.frameSize];
                    // put left the position after the stored bytes, so rewind reads from the
                    // start; clear then readies the buffer for the next put.
                    this.pendingBuffer.rewind();
                    this.pendingBuffer.get(dst, 0, this.bufferedCount);
                    this.pendingBuffer.clear();
                    System.arraycopy(b4, offset, dst, this.bufferedCount, this.frameSize - this.bufferedCount);
                    offset += this.frameSize - this.bufferedCount;
                    available -= this.frameSize;
                    if (this.audioProcess != null) {
                        // Timestamps are microseconds taken when the frame is cut, not when the
                        // input arrived.
                        this.audioProcess.putSurroundData(new FrameData(System.nanoTime() / 1000, this.channels, dst));
                    } else if (this.audioSource != null) {
                        this.audioSource.putFrame(new FrameData(System.nanoTime() / 1000, this.channels, dst));
                    }
                    this.bufferedCount = 0;
                } else {
                    dst = new byte[this.frameSize];
                    System.arraycopy(b4, offset, dst, 0, this.frameSize);
                    if (this.audioProcess != null) {
                        this.audioProcess.putSurroundData(new FrameData(System.nanoTime() / 1000, this.channels, dst));
                    } else if (this.audioSource != null) {
                        this.audioSource.putFrame(new FrameData(System.nanoTime() / 1000, this.channels, dst));
                    }
                    available -= this.frameSize;
                    offset += this.frameSize;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write drops the partial frame, so later frames do not start with stale
            // bytes.
            this.bufferedCount = 0;
            this.pendingBuffer.clear();
            com.mm.player.PlayerHelper.logStackTrace();
        }
    }

    @Override
    public FrameData process(FrameData frameData) {
        ByteBuffer mixed = null;
        if (this.audioProcess != null) {
            FrameData surroundData = this.audioProcess.getSurroundData();
            byte[] sd = null;
            if (surroundData != null) {
                sd = surroundData.data;
            }
            // Mixing happens only when both frames exist and have equal lengths; otherwise mixed
            // stays null and the input frame passes through unchanged.
            if (!(sd == null || frameData == null || frameData.data == null || frameData.length != surroundData.length)) {
                mixed = this.audioProcess.normalize_mix(frameData.data, sd, frameData.length);
            }
        }
        if (this.audioSource != null) {
            FrameData surroundFrameData = this.audioSource.getFrame();
            byte[] sd = null;
            if (surroundFrameData != null) {
                sd = surroundFrameData.data;
            }
            // The AudioSource result replaces any AudioProcess result; the constructor creates
            // only one of the two.
            mixed = null;
            if (!(sd == null || frameData == null || frameData.data == null || frameData.length != surroundFrameData.length)) {
                mixed = new AudioProcess().normalize_mix(frameData.data, sd, frameData.length);
            }
        }

        synchronized (this.lock) {
            if (this.nextProcessor != null) {
                // A mono stream is forwarded as stereo, while the frame returned at the end keeps
                // the mixer's own channel count.
                if (this.channels == 1) {
                    // Mono data is duplicated into both stereo channels before it is passed on.
                    byte[] buffer;
                    if (mixed != null) {
                        buffer = SurroundAudioMixer.monoToStereo(mixed.array(), mixed.array().length);
                    } else {
                        buffer = SurroundAudioMixer.monoToStereo(frameData.data, frameData.length);
                    }
                    this.nextProcessor.process(new FrameData(frameData.timestamp, 2, buffer));
                } else if (mixed != null) {
                    this.nextProcessor.process(new FrameData(frameData.timestamp, this.channels, mixed.array()));
                } else {
                    this.nextProcessor.process(frameData);
                }
            }
        }
        if (mixed != null) {
            return new FrameData(frameData.timestamp, mixed, this.channels);
        }
        return frameData;
    }

    public final void setVolume(float f) {
        if (this.audioProcess != null) {
            this.audioProcess.setMasterAudioLevel(f);
        }
    }

    // Copies each 16-bit mono sample into both channels of a stereo frame.
    public static byte[] monoToStereo(byte[] b2, int size) {
        // The output is twice size; for example bytes a,b become a,b,a,b. size is expected to be
        // even, since each step reads two bytes.
        byte[] ret = new byte[(size * 2)];
        int outIndex = 0;
        for (int index = 0; index < size; index += 2) {
            ret[(outIndex * 4) + 0] = b2[index];
            ret[(outIndex * 4) + 2] = b2[index];
            ret[(outIndex * 4) + 1] = b2[index + 1];
            ret[(outIndex * 4) + 3] = b2[index + 1];
            outIndex++;
        }
        return ret;
    }

    /**
     * Detaching nextProcessor under the lock first means a process call that is running cannot
     * forward after this point.
     */
    public void release4() {
        synchronized (this.lock) {
            this.nextProcessor = null;
        }
        this.released = true;
        if (this.audioProcess != null) {
            this.audioProcess.clearSurroundFrames();
            this.audioProcess.release();
        }
        if (this.audioSource != null) {
            this.audioSource.release();
        }
    }

    /**
     * Only stops forwarding; queued frames are still consumed and mixed by process.
     */
    public final void pause() {
        synchronized (this.lock) {
            this.nextProcessor = null;
        }
    }
}
