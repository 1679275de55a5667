/*
 * Drives one push or pull session through a room-based RTC engine held in the process-wide
 * EngineSingleton, fed by camera textures and reporting through PerfStats and EventLogger. start()
 * creates the OneSecAdapter once, copies mix, audio-route and pass-through settings into it,
 * registers this object as its audio target and joins through startRoomSetup. onRoomEntered builds
 * the local mix stream, starts the stats timer, joins a relay room and pushes any pending layout,
 * which sendMixConfig turns from JSON fractions into pixel rectangles for setMixTranscodingConfig.
 * renderFrame pushes each new texture under the shared lock and raises first-frame events, while
 * onRemoteStats folds per-user statistics into mediaStats and remoteStreams. stopRecord undoes the
 * setup, schedules quit and disconnect on the SDK thread and clears the singleton so the next
 * start() builds a fresh adapter.
 */
package app.push5;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.datastore.preferences.protobuf.b1_2;

import com.talvetra.mediacore.audio.AudioProcess;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.talvetra.mediacore.sink.CongressUtil;
import com.tencent.liteav.audio.TXAudioEffectManagerImpl;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.util.TXCCommonUtil;

import gpu.pipeline.CameraEventSink;
import gpu.pipeline.ChannelEndpoint;
import gpu.pipeline.ListenerHandler;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import rtctask.DisconnectTask;
import rtctask.SendMsgTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trtc.CloudEngine;
import trtc.CloudHolder;
import trtc.JoinTask;
import trtc.QuitRoomTask;

import app.telemetry.AudioSession;
import app.telemetry.EventLogger;
import app.telemetry.PerfStats;
import app.telemetry.SdkConfig;
import monitor.ShareChannel;
import app.telemetry.TrafficStats;
import monitor.UptimeClock;

import app.onesec.OneSecAdapter;
import app.onesec.RoomEventCallback;
import counters.VideoStatsHolder;
import app.audio.PlayerControl;
import app.audio.SurroundAudioMixer;
import app.audio.SurroundMusicPlayer;
import audioevent.AudioEventListener;
import video.VideoSize;
import events.EventListener;
import preview.PreviewConfig;
import room.MixConfig;
import room.MixStream;
import room.RemoteStreamStats;
import room.RtcSession;
import app.audio2.AudioRecordController;
import app.audio2.MusicPlayer;
import stream.StreamInfo;
import app.recorder.BaseRecorder;
import params.FilterParams;
import project.android.imageprocessing.input.a_2;
import app.camera.CameraControl;
import media.camera.DebugFlags;
import media.camera.FrameData;
import media.AudioSource;
import media.LongKeyMap;
import app.render.RenderHandler;
import txparams.AudioOptions;
import enginehost.EngineSingleton;
import sdk.SdkLoader;

/**
 * Pushes and pulls room streams through the OneSec RTC adapter, keeps the
 * mix transcoding layout up to date and collects stream statistics.
 */
public final class TxPushFilter extends BaseRecorder implements
        RoomEventCallback, AudioRecordController, StreamInfo,
        CameraEventSink.ChannelListener {

    /**
     * GL context passed with every texture to pushFrame; fetched from channelEndpoint in start, in
     * onRenderConfigChanged, and lazily in renderFrame while still null.
     */
    public EGLContext eglContext;
    public AudioObserver audioObserver;
    public ChannelEndpoint channelEndpoint;
    /**
     * Created fresh by each start() and released and nulled by stopRecord.
     */
    public AudioSource audioSource;
    public MRtcPusherHandler pusherHandler;
    public AudioEventListener audioEventListener;
    /**
     * Set from the cameraSink by initSession; every event send casts it to CameraEventSink, so it
     * must be a CameraEventSink.
     */
    public ListenerHandler.MarkerListener eventSink;
    /**
     * Current stream parameters, replaced by initSession, start, setRenderConfig and
     * onRenderConfigChanged; most getters and sendMixConfig read it directly, so it must be set
     * before they run.
     */
    public AudioOptions audioOptions2;
    public MRtcReceiveSeiHandler seiHandler;
    /**
     * Last mix layout JSON; sendMixConfig returns early while this is null or empty, even when it
     * is asked to send fallbackConfig.
     */
    public String latestConfig;
    /**
     * When non-empty it takes precedence over latestConfig in updateMixConfig and setLatestConfig.
     */
    public String fallbackConfig;
    public MRtcAudioHandler audioHandler;
    public MRtcEventHandler eventHandler;
    public MRtcChannelHandler channelHandler;
    public MRtcTokenWillExpireHander tokenHandler;
    public boolean debugMode = false;
    /**
     * Fixed to true by both constructors; start() passes its negation, false, to setPassThrough.
     */
    public final boolean audioPassThrough;
    /**
     * Traffic stats keyed by remote uid; onRemoteStats only updates uids already present,
     * buildRemoteStats serialises them, and stopRecord clears the map.
     */
    public final LongKeyMap<Long, TrafficStats> remoteStreams;
    public final LongKeyMap<Long, ShareChannel> remoteTracks;
    public final LongKeyMap<Long, SurfaceView> remoteViews;
    /**
     * 1 once start() has finished and 0 after stopRecord; start() returns at once while it is 1,
     * so a second start without a stop is ignored.
     */
    public volatile int startState;
    /**
     * Passed to the OneSecAdapter constructor and to startStream; the String-taking constructor
     * replaces the default when the string parses as a long.
     */
    public long appId;
    public boolean audioRecording;
    /**
     * When set, onRoomEntered connects to relayRoomName/relayUserId and sendMixConfig labels
     * remote mix streams with relayRoomName instead of the local room.
     */
    public boolean relayMode;
    public String relayRoomName;
    public long relayUserId;
    /**
     * Holds 1.3 times the last volume given to setMicVolume; onRoomEntered sends this scaled value
     * to the engine.
     */
    public float micVolume;
    public int localHeight;
    public int localWidth;
    /**
     * Recomputed by startRoomSetup: 3 when SdkConfig.debugFlag is set, else 2, and handed to
     * startStream.
     */
    public int qualityLevel;
    /**
     * getRotation returns this value as it stands, -1 from construction.
     */
    public int rotation;
    /**
     * startRoomSetup only publishes and starts the stream when this is non-null; its bytes are
     * handed to startStream.
     */
    public String userData;
    /**
     * 2 selects the stream-type-2 path in startRoomSetup; 1 selects type 1 with a small encode
     * stream and also allows reportPushSei to send; start() copies it into mediaStats.role.
     */
    public int roleType;
    /**
     * Serialises engine access between start, stopRecord, renderFrame and the mix-config setters;
     * updateMixConfig may run while a caller already holds it, which Java monitors allow.
     */
    public final Object lock;
    /**
     * When true getVideoWidth and getCropX report 0 and renderFrame fires the first-frame event on
     * the first pushed frame instead of waiting for 30.
     */
    public boolean videoDisabled;
    /**
     * onRoomEntered fires the first-frame event at once only when this is non-zero and video is
     * disabled.
     */
    public int pendingPush;
    /**
     * Handed to startPublishCdn as its fourth argument by startRoomSetup.
     */
    public int defaultBitrateKbps;
    /**
     * Remembered by setMixEnabled so start() can reapply it after creating the adapter.
     */
    public boolean mixEnabled;
    public String mixUserTag;
    /**
     * Counts textures pushed by renderFrame; neither start() nor stopRecord resets it, and
     * reportStats copies it into mediaStats.frameCount.
     */
    public long frameCounter;
    public final VideoStatsHolder videoStats;
    public final VideoStatsHolder audioStats;
    /**
     * Returned by isReady; it starts false.
     */
    public boolean connected;
    public boolean speakerOn;
    /**
     * Local stream entry of the mix; created by onRoomEntered for the master, and sendMixConfig
     * does nothing while it is null.
     */
    public MixStream localStreamInfo;
    /**
     * Set to the configured video bitrate by start and startRoomSetup, then replaced by the local
     * user's gopSize on each onRemoteStats report.
     */
    public int baseOffset;
    public int remoteVideoBitrate;
    public int remoteAudioBitrate;
    /**
     * Local video plus audio bytes from the latest stats report; returned by both getTotalBytes
     * and getSentBytes.
     */
    public long totalBytesSent;
    /**
     * Running total of remote video and audio bytes over every onRemoteStats call; currentBytes is
     * assigned the same value each time.
     */
    public long cumulativeBytes;
    public long currentBytes;
    /**
     * Running remote video and audio byte totals over all calls; unlike
     * mediaStats.videoBytes/audioBytes they never restart per report.
     */
    public long remoteVideoBytes;
    public long remoteAudioBytes;
    /**
     * One-second DelayedJoinTask timer started once per room entry on the master path and
     * cancelled and nulled by stopRecord.
     */
    public Timer statsTimer;
    /**
     * Last URL sent to startPublishCDNStream; the same URL is not sent again, and stopRecord
     * resets it to "" so the next session republishes.
     */
    public String cdnUrl;
    /**
     * 0 means no connection-loss timer is running; onConnectionEvent starts it and onPusherEvent
     * code 13001 clears it.
     */
    public long connLostTime;
    /**
     * Bound to the main looper; reportError posts listener callbacks through it so they run on the
     * main thread.
     */
    public final Handler mainHandler;
    /**
     * While true renderFrame returns before pushing or counting frames.
     */
    public boolean screenShare;
    /**
     * Makes push/pull start reports one-shot: set by the first start report, cleared by
     * reportPushStop and reportPullStop.
     */
    public volatile boolean pulling;
    /**
     * Ensures the delayed video event in renderFrame is sent once per start; start() resets it
     * together with firstFrameTimestamp.
     */
    public boolean firstVideoReported;
    public long firstFrameTimestamp;

    /**
     * Sets every field to its default, then initSession wires the endpoint, event sink and
     * options; renderConfig is assigned only after initSession returns.
     */
    public TxPushFilter(Context context, ChannelEndpoint endpoint, CameraEventSink cameraSink, AudioOptions options) {
        super(context);
        this.audioPassThrough = true;
        this.remoteStreams = new LongKeyMap<>();
        this.remoteTracks = new LongKeyMap<>();
        this.remoteViews = new LongKeyMap<>();
        this.startState = 0;
        this.appId = 1400154900L;
        this.audioRecording = false;
        this.relayMode = false;
        this.relayRoomName = "";
        this.relayUserId = 0L;
        this.micVolume = 1.0f;
        this.localHeight = 0;
        this.localWidth = 0;
        this.qualityLevel = 2;
        this.rotation = -1;
        this.userData = null;
        this.roleType = 1;
        this.lock = new Object();
        this.videoDisabled = false;
        new LongKeyMap<>();
        this.pendingPush = 0;
        this.defaultBitrateKbps = 750;
        this.mixEnabled = false;
        this.mixUserTag = null;
        this.frameCounter = 0L;
        this.videoStats = new VideoStatsHolder();
        this.audioStats = new VideoStatsHolder();
        this.connected = false;
        this.speakerOn = true;
        this.localStreamInfo = null;
        this.baseOffset = 0;
        this.remoteVideoBitrate = 0;
        this.remoteAudioBitrate = 0;
        this.totalBytesSent = 0L;
        this.cumulativeBytes = 0L;
        this.currentBytes = 0L;
        this.remoteVideoBytes = 0L;
        this.remoteAudioBytes = 0L;
        this.statsTimer = null;
        this.cdnUrl = "";
        this.connLostTime = 0L;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.screenShare = false;
        this.pulling = false;
        ByteBuffer.allocate(8192);
        this.firstVideoReported = false;
        this.firstFrameTimestamp = 0L;
        new CongressUtil();
        initSession(endpoint, cameraSink, options);
        this.renderConfig = options;
    }

    /**
     * Sends the first-frame event only while mediaStats.pushTime is 0 and then stamps it, so
     * repeated calls from renderFrame and onRoomEntered produce one event per PerfStats.
     */
    public final void reportFirstFrame() {
        PerfStats perfStats = this.mediaStats;
        if (perfStats.pushTime == 0L) {
            ((CameraEventSink) this.eventSink).sendEvent(8196, 0, 0, this);
            perfStats.pushTime = System.currentTimeMillis();
        }
    }

    /**
     * Reports the bitrate last stored by onRemoteStats for the local user, or 0 when mediaStats is
     * null.
     */
    @Override
    public final int getBitrate() {
        PerfStats perfStats = this.mediaStats;
        if (perfStats != null) {
            return (int) perfStats.bitrate;
        }
        return 0;
    }

    @Override
    public final long getCpuTime() {
        return 0L;
    }

    @Override
    public final int getFrameDropCount() {
        return 0;
    }

    @Override
    public final long getHeartbeatTime() {
        return 0L;
    }

    @Override
    public final long getKeepAliveMs() {
        return 0L;
    }

    @Override
    public final long getOpenTimeMs() {
        return 0L;
    }

    @Override
    public final long getQueueDelay() {
        return 0L;
    }

    /**
     * Start time comes from the shared UptimeClock instance, not from this filter's own start().
     */
    @Override
    public final long getStartTimeMs() {
        return UptimeClock.Holder.INSTANCE.baseTime;
    }

    @Override
    public final long getTimestamp() {
        return 0L;
    }

    @Override
    public final long getTotalTime() {
        return 0L;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean isReady() {
        return connected;
    }

    @Override
    public final long getDurationMs() {
        return 0L;
    }

    /**
     * Turns a layout JSON into the adapter's mix transcoding config: resolves the canvas size,
     * rebuilds the adapter's shared stream list from the local stream and each layout entry, and
     * hands the config to the cloud engine.
     */
    public final void sendMixConfig(String newConfig) {
        // Every early return below leaves the adapter's config and stream list unchanged, so the
        // mix needs parameters, a local stream, an engine, a joined room and a non-empty
        // latestConfig.
        if (this.audioOptions2 == null || newConfig == null || this.renderConfig == null) {
            return;
        }
        if (this.localStreamInfo == null) {
            return;
        }
        if (EngineSingleton.get().engine == null) {
            return;
        }
        PerfStats perfStats = this.mediaStats;
        if (!perfStats.roomJoined) {
            return;
        }
        if (this.latestConfig == null || this.latestConfig.isEmpty()) {
            return;
        }
        // Mutates the adapter's own MixConfig object, shared with start() and onRoomEntered,
        // rather than a copy.
        MixConfig mixConfig = ((OneSecAdapter) EngineSingleton.get().engine).config;
        PreviewConfig previewConfig = this.audioOptions2;
        // A positive mergeWidth selects the merge canvas; otherwise the preview canvas size is
        // used, and all fractions below scale against the chosen size.
        if (previewConfig.mergeWidth > 0) {
            mixConfig.canvasWidth = previewConfig.mergeWidth;
            mixConfig.canvasHeight = previewConfig.mergeHeight;
        } else {
            mixConfig.canvasWidth = previewConfig.canvasWidth;
            mixConfig.canvasHeight = previewConfig.canvasHeight;
        }
        mixConfig.userData = this.latestConfig;
        // The adapter's stream list is cleared and restarted with the local stream at its full
        // video size, so streams left out of the new layout drop out of the mix.
        ArrayList<MixStream> mixedStreams = ((OneSecAdapter) EngineSingleton.get().engine).remoteStreams;
        mixedStreams.clear();
        MixStream localStream = this.localStreamInfo;
        localStream.width = this.audioOptions2.videoWidth;
        localStream.height = this.audioOptions2.videoHeight;
        mixedStreams.add(localStream);
        JSONObject jSONObject;
        // Replaces any "ts" member with the current elapsed time; if the text is not valid JSON
        // the raw string is used instead, the second parse fails too, and the method returns from
        // the catch below.
        try {
            jSONObject = new JSONObject(newConfig);
            if (jSONObject.has("ts")) {
                jSONObject.remove("ts");
            }
            jSONObject.put("ts", BaseRecorder.getElapsedTime());
        } catch (JSONException jSONException) {
            jSONObject = null;
        }
        String layout;
        try {
            String jSONObject2 = jSONObject != null ? jSONObject.toString() : newConfig;
            JSONObject jSONObject3 = new JSONObject(jSONObject2);
            // A layout without a non-empty "mid" is dropped; the stream list has already been
            // reset to the local stream at this point.
            if (TextUtils.isEmpty(jSONObject3.has("mid") ? jSONObject3.getString("mid") : "")) {
                return;
            }
            JSONArray jSONArray;
            // Entries are read from "conf" when present, otherwise from "has"; with neither the
            // layout is ignored.
            if (!jSONObject3.has("conf")) {
                if (!jSONObject3.has("has")) {
                    return;
                }
                jSONArray = jSONObject3.getJSONArray("has");
            } else {
                jSONArray = jSONObject3.getJSONArray("conf");
            }
            String str5;
            if (jSONArray != null && jSONArray.length() > 0) {
                str5 = "{ \"canvas\":{ \"w\":" + mixConfig.canvasWidth + ",\"h\":" + mixConfig.canvasHeight + ",\"conf\":[";
                // Remote streams get z-orders 2, 3, 4 and so on in array order, leaving 1 for the
                // local stream.
                int i = 2;
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject4 = (JSONObject) jSONArray.get(i2);
                    MixStream streamInfo = new MixStream();
                    if (jSONObject4 != null && jSONObject4.has("id")) {
                        jSONObject4.getString("id");
                        streamInfo.uid = jSONObject4.getLong("id");
                    }
                    if (jSONObject4 != null && jSONObject4.has("x")) {
                        // Positions are truncated and sizes rounded; on a 720x1280 canvas, x 0.5
                        // gives 360 and w 0.333 gives 239.76 + 0.5, truncated to 240.
                        streamInfo.x = (int) (jSONObject4.getDouble("x") * mixConfig.canvasWidth);
                    }
                    if (jSONObject4 != null && jSONObject4.has("y")) {
                        streamInfo.y = (int) (jSONObject4.getDouble("y") * mixConfig.canvasHeight);
                    }
                    if (jSONObject4 != null && jSONObject4.has("w")) {
                        streamInfo.width = (int) ((jSONObject4.getDouble("w") * mixConfig.canvasWidth) + 0.5d);
                    }
                    if (jSONObject4 != null && jSONObject4.has("h")) {
                        streamInfo.height = (int) ((jSONObject4.getDouble("h") * mixConfig.canvasHeight) + 0.5d);
                    }
                    if (jSONObject4 != null) {
                        jSONObject4.has("z");
                    }
                    if (jSONObject4 != null && jSONObject4.has("alpha")) {
                        jSONObject4.getDouble("alpha");
                    }
                    if (jSONObject4 != null && jSONObject4.has("renderMode")) {
                        jSONObject4.getString("renderMode");
                    }
                    // A "pkmu" value of 2 marks the stream as mirrored; any other value clears it.
                    if (jSONObject4 != null && jSONObject4.has("pkmu")) {
                        streamInfo.mirror = jSONObject4.getInt("pkmu") == 2;
                    }
                    // An entry whose id matches the local uid replaces the local entry in the list
                    // with a new object at z-order 1 carrying the local uid and room name;
                    // localStreamInfo itself keeps its old values.
                    if (streamInfo.uid != this.localStreamInfo.uid) {
                        if (this.relayMode) {
                            streamInfo.roomName = this.relayRoomName;
                        } else {
                            streamInfo.roomName = this.localStreamInfo.roomName;
                        }
                        streamInfo.zOrder = i;
                        mixedStreams.add(streamInfo);
                        i++;
                    } else {
                        mixedStreams.remove(this.localStreamInfo);
                        streamInfo.zOrder = 1;
                        streamInfo.uid = this.localStreamInfo.uid;
                        streamInfo.roomName = this.localStreamInfo.roomName;
                        mixedStreams.add(streamInfo);
                    }
                    // Each entry is also appended to a text layout of pixel rectangles, which ends
                    // up in the local layout string below.
                    str5 = str5 + "{\"id\":" + streamInfo.uid + ",\"x\":" + streamInfo.x + ",\"y\":" + streamInfo.y + ",\"width\":" + streamInfo.width + ",\"height\":" + streamInfo.height + "},";
                }
            } else {
                str5 = null;
            }
            layout = str5 + "]";
            // The config now refers to the adapter's own list object, so later changes to that
            // list also change the config.
            mixConfig.mixedStreams = mixedStreams;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return;
        }
        // Engine presence and the joined flag are checked again before the config reaches the
        // cloud engine.
        if (EngineSingleton.get().engine != null && mixConfig.mixedStreams != null && perfStats.roomJoined) {
            if (layout != null) {
                layout.getBytes();
                mixConfig.userData.getBytes();
                int uid = this.audioOptions2.uid;
            }
            OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.get().engine;
            if (adapter.session != null) {
                mixConfig.toString();
                RtcSession session = adapter.session;
                CloudEngine cloud = session.cloud;
                if (cloud != null) {
                    TXCLog.e(2, "OneSecAdapter", session + " setMixTranscodingConfig: config = " + mixConfig);
                    cloud.setMixTranscodingConfig(mixConfig);
                }
            }
        }
    }

    /**
     * Negative volumes clamp to 0; the stored value is scaled by 1.3 while the engine receives the
     * unscaled volume times 100, so 0.5 stores 0.65 and sends 50.
     */
    public final void setMicVolume(float volume) {
        if (volume <= 0) {
            volume = 0.0f;
        }
        float f = 1.3f * volume;
        this.micVolume = f;
        this.mediaStats.gain = f;
        if (EngineSingleton.get().engine != null) {
            RtcSession session = ((OneSecAdapter) EngineSingleton.get().engine).session;
            if (session != null && session.cloud != null) {
                TXCLog.e(2, "OneSecAdapter", session + " setMicVolume: volume = " + volume);
                TXAudioEffectManagerImpl.a_2.a.h((int) (volume * 100.0F));
            }
        }
    }

    @Override
    public final int getNetSpeed() {
        return (int) this.remoteAudioBytes;
    }

    /**
     * Stores both layouts under the lock, then sends the fallback when it is non-empty, otherwise
     * the latest, both as mix config and as SEI through reportPushSei.
     */
    public final void updateMixConfig(String fallback, String latest) {
        synchronized (this.lock) {
            this.latestConfig = latest;
            this.fallbackConfig = fallback;
            if (TextUtils.isEmpty(fallback)) {
                sendMixConfig(this.latestConfig);
                reportPushSei(this.latestConfig);
            } else {
                sendMixConfig(this.fallbackConfig);
                reportPushSei(this.fallbackConfig);
            }
        }
    }

    @Override
    public final void finishPlay() {
    }

    @Override
    public final long getAudioBytes() {
        return this.baseOffset + this.mediaStats.videoFps;
    }

    @Override
    public final long getAverageDelay() {
        return 0L;
    }

    @Override
    public final long getFrameTotal() {
        return this.remoteVideoBitrate;
    }

    @Override
    public final int getGopSize() {
        return (int) this.mediaStats.gopSize;
    }

    @Override
    public final void onRenderEvent(RenderHandler.RenderEvent event) {
    }

    @Override
    public final int getInputHeight() {
        // Returns the merge height when merging is on (mergeWidth above 0), otherwise the video
        // height, matching getChannelCount for the width.
        return this.audioOptions2.mergeWidth > 0 ? this.audioOptions2.mergeHeight : this.audioOptions2.videoHeight;
    }

    @Override
    public final long getOutputBytes() {
        return 0L;
    }

    @Override
    public final long getRecvTimeMs() {
        return 0L;
    }

    @Override
    public final int getState() {
        return 3;
    }

    /**
     * Returns the URL start() copied from renderConfig.cdnUrl, or "" before start().
     */
    @Override
    public final String getUrl() {
        String url = this.mediaStats.configKey;
        if (url != null) {
            return url;
        }
        return "";
    }

    @Override
    public final long getVideoEncoderSize() {
        return 0L;
    }

    @Override
    public final long getAudioEncoderSize() {
        return 0L;
    }

    @Override
    public final Surface getSurface() {
        return null;
    }

    @Override
    public final long getTotalBytes() {
        return this.totalBytesSent;
    }

    @Override
    public final long getSentBytes() {
        return this.totalBytesSent;
    }

    @Override
    public final long getTotalBitrate() {
        return this.remoteVideoBitrate + this.remoteAudioBitrate;
    }

    @Override
    public final boolean isAudioRecording() {
        return this.audioRecording;
    }

    @Override
    public final void setListener(EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * The cast throws ClassCastException for any FilterParams that is not AudioOptions, after
     * renderConfig has already been replaced.
     */
    @Override
    public final void setRenderConfig(FilterParams params) {
        this.renderConfig = params;
        this.audioOptions2 = (AudioOptions) params;
    }

    @Override
    public final String getSessionId() {
        return "";
    }

    @Override
    public final void startAudioRecord() {
        this.audioRecording = true;
    }

    @Override
    public final void onDetached() {
    }

    /**
     * Starts a session: fills PerfStats, creates the adapter if needed, applies speaker, mix,
     * pass-through and audio-target settings under the lock, then joins the room; startState
     * becomes 1 only after all of this.
     */
    @Override
    public final void start(FilterParams params) {
        // Null parameters or an already-started filter make this a no-op.
        if (params == null || this.startState == 1) {
            return;
        }
        DebugFlags.log("", "TxPushFilter");
        super.start(params);
        this.renderConfig = params;
        // Parameters that are not AudioOptions throw InvalidParameterException.
        if (!(params instanceof AudioOptions)) {
            throw new InvalidParameterException("Parameters error");
        }
        Objects.toString(params.extraInfo);
        this.audioOptions2 = (AudioOptions) this.renderConfig;
        AudioSession.getInstance().activate();
        PerfStats perfStats = this.mediaStats;
        perfStats.configKey = this.renderConfig.cdnUrl;
        AudioOptions options = this.audioOptions2;
        perfStats.userId = options.uid;
        perfStats.roomId = options.streamId;
        perfStats.maxBitrate = options.videoBitrate;
        perfStats.audioBitrate = 64000L;
        perfStats.startTime = System.currentTimeMillis();
        this.mediaStats.connectState = 0;
        PerfStats roleStats = this.mediaStats;
        // The role is copied from roleType; role 1 is tagged master or slave by getRole, any other
        // role as audience.
        if ((roleStats.role = this.roleType) == 1L) {
            roleStats.roleTag = "M".equals(getRole()) ? "TencentMaster" : "TencentSlaver";
        } else {
            roleStats.roleTag = "TencentAudience";
        }
        this.audioSource = new AudioSource();
        if (this.channelEndpoint != null) {
            this.eglContext = this.channelEndpoint.getEglContext();
        }
        this.firstVideoReported = false;
        this.firstFrameTimestamp = 0L;
        // Read here and used after the lock to derive enabledFlag from retryDelay.
        SdkConfig sdkConfig = SdkConfig.InstanceHolder.instance;
        synchronized (this.lock) {
            this.baseOffset = this.audioOptions2.videoBitrate;
            EngineSingleton engineSingleton = EngineSingleton.get();
            Context context = getContext();
            long id = this.appId;
            long uid = this.audioOptions2.uid;
            // The adapter is built only while the singleton is uninitialized, so the appId and uid
            // of the first start() remain in effect until stopRecord resets the singleton.
            if (!engineSingleton.initialized) {
                engineSingleton.engine = new OneSecAdapter(context, id, uid);
                engineSingleton.initialized = true;
            }
            // Reapplies the stored speaker route; if the new adapter has no session yet, nothing
            // reaches the engine.
            setSpeakerOn(this.speakerOn);
            if (EngineSingleton.get().engine != null) {
                // Copies output settings into the adapter's mix config; bitrate goes from bps to
                // kbps (1200000 becomes 1200) and stereo maps to 2 channels.
                MixConfig config = ((OneSecAdapter) EngineSingleton.get().engine).config;
                FilterParams current = this.renderConfig;
                config.canvasWidth = current.mergeWidth;
                config.canvasHeight = current.mergeHeight;
                config.fps = current.outputFps;
                config.mixMode = 1;
                config.bitrateKbps = current.videoBitrate / 1000;
                config.audioChannels = current.audioStereo ? 2 : 1;
                config.mixed = false;
                this.reporter.logEvent("tanscode_aBitrate", 0);
            }
            // audioPassThrough is true, so setPassThrough receives false whenever a session
            // exists.
            boolean passThrough = this.audioPassThrough;
            if (EngineSingleton.get().engine != null) {
                RtcSession passThroughSession = ((OneSecAdapter) EngineSingleton.get().engine).session;
                if (passThroughSession != null) {
                    passThroughSession.setPassThrough(!passThrough);
                }
            }
            boolean mix = this.mixEnabled;
            if (mix) {
                setMixEnabled(mix, this.mixUserTag);
            }
            ((OneSecAdapter) EngineSingleton.get().engine).callback.audioTarget = this;
            this.mediaStats.startTime = System.currentTimeMillis();
            AudioOptions joinOptions = this.audioOptions2;
            // Joins with the uid, stream id and room signature from the current options; nothing
            // is started inside unless userData is set.
            startRoomSetup(joinOptions.uid, joinOptions.streamId, joinOptions.roomSig);
            OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.get().engine;
            // Volume indications go to a listener bound to this filter, installed only when a
            // session and cloud exist.
            AudioVolumeListener volumeListener = new AudioVolumeListener(this);
            RtcSession session = adapter.session;
            if (session != null) {
                CloudEngine cloud = session.cloud;
                if (cloud != null) {
                    TXCLog.e(2, "OneSecAdapter", session + " setAudioDelegate: ");
                    cloud.setAudioDelegate(volumeListener);
                }
            }
        }
        this.startState = 1;
        // The SDK version is reported as "0.0.0" when the native SDK is not loaded.
        this.mediaStats.sdkVersion = SdkLoader.isLoaded() ? TXCCommonUtil.d() : "0.0.0";
        this.reporter.logEvent("startRecord");
        // enabledFlag becomes 1 only when retryDelay is exactly 1, and the same comparison is
        // logged.
        int i = sdkConfig.retryDelay;
        sdkConfig.enabledFlag = i == 1 ? 1 : 0;
        this.reporter.logEvent("mrCoreParameters", i == 1);
    }

    @Override
    public final String getServerIpAddr() {
        return "0.0.0.0";
    }

    @Override
    public final int getLocalHeight() {
        return this.localHeight;
    }

    @Override
    public final int getUploadSpeed() {
        return (int) this.currentBytes;
    }

    @Override
    public final int getVideoFps() {
        return (int) this.mediaStats.videoFps;
    }

    @Override
    public final long getVideoBytes() {
        return 0L;
    }

    /**
     * Returns 0 while video is disabled, otherwise the configured video width.
     */
    @Override
    public final int getVideoWidth() {
        if (this.videoDisabled) {
            return 0;
        }
        return this.renderConfig.videoWidth;
    }

    /**
     * Returns the configured video height, or 0 while video is disabled; reportPushStart and
     * reportStats store it as the video height.
     */
    @Override
    public final int getCropX() {
        if (this.videoDisabled) {
            return 0;
        }
        return this.renderConfig.videoHeight;
    }

    @Override
    public final void setVideoDisabled(boolean disabled) {
        this.videoDisabled = disabled;
    }

    @Override
    public final int getRotation() {
        return this.rotation;
    }

    /**
     * Updates only latestConfig; a non-empty fallbackConfig is still sent instead, and unlike
     * updateMixConfig no SEI message goes out.
     */
    @Override
    public final void setLatestConfig(String newConfig) {
        boolean enabled = DebugFlags.enabled;
        synchronized (this.lock) {
            this.latestConfig = newConfig;
            if (TextUtils.isEmpty(this.fallbackConfig)) {
                sendMixConfig(newConfig);
            } else {
                sendMixConfig(this.fallbackConfig);
            }
        }
    }

    /**
     * Forwards only the interval to the cloud engine, and only while a session and cloud exist.
     */
    @Override
    public final void setVolumeInterval(int interval, int i2) {
        if (EngineSingleton.get().engine != null) {
            RtcSession session = ((OneSecAdapter) EngineSingleton.get().engine).session;
            if (session != null) {
                CloudEngine cloud = session.cloud;
                if (cloud != null) {
                    TXCLog.e(2, "OneSecAdapter", session + " setAudioVolumeIndication: interval = " + interval);
                    cloud.setAudioVolumeIndication(interval);
                }
            }
        }
    }

    @Override
    public final int getLocalWidth() {
        return this.localWidth;
    }

    @Override
    public final void onFilterAttached(FilterParams params) {
    }

    /**
     * Logs the kick-out and forwards it to audioObserver when one is set.
     */
    @Override
    public final void onKickedOut(String roomId, long uid) {
        EventLogger eventLogger = this.reporter;
        Object[] objArr = {"onKickOut", roomId, uid};
        eventLogger.logEvent(objArr);
        AudioObserver observer = this.audioObserver;
        if (observer != null) {
            observer.onKickOut(roomId, uid);
        }
    }

    @Override
    public final void onLogEvent(FrameData frameData) {
    }

    /**
     * Calls only the base class stopRecord, so the engine teardown in this class's stopRecord does
     * not happen on this path.
     */
    @Override
    public final void onStopped() {
        super.stopRecord();
    }

    @Override
    public final void onAudioBuffer(ByteBuffer buffer) {
        System.currentTimeMillis();
    }

    @Override
    public final void onSeiNotify(String sei) {
    }

    /**
     * The engine supplies height before width; both are stored for getLocalHeight and
     * getLocalWidth.
     */
    @Override
    public final void onSizeChanged(ChannelEndpoint endpoint, int source, int height, int width, int extra) {
        this.localHeight = height;
        this.localWidth = width;
    }

    @Override
    public final void onEventString(String event) {
    }

    /**
     * Handles the join result: a non-zero code goes through reportError and the state is not moved
     * to START; success records join time, sets up the master mix, joins the relay room, reapplies
     * volume and sends join events.
     */
    @Override
    public final void onRoomEntered(int errorCode, String roomId, String reason) {
        DebugFlags.log(" roomid " + roomId, "TxPushFilter");
        this.reporter.logEvent("onRoomEntered", roomId, errorCode, reason);
        if (errorCode != 0) {
            reportError(errorCode);
            return;
        }
        this.playState = CameraControl.RecordState.START;
        PerfStats perfStats = this.mediaStats;
        perfStats.roomJoined = true;
        // Join time is measured from the startTime set just before startRoomSetup in start().
        perfStats.joinTime = System.currentTimeMillis() - this.mediaStats.startTime;
        // The master's own stream becomes the only mix entry: full video size at (0, 0), z-order
        // 1, room named after the stream id; sendMixConfig later depends on it.
        if (this.audioOptions2.master) {
            if (EngineSingleton.get().engine == null) {
                return;
            }
            MixConfig mixConfig = ((OneSecAdapter) EngineSingleton.get().engine).config;
            ArrayList<MixStream> arrayList = ((OneSecAdapter) EngineSingleton.get().engine).remoteStreams;
            arrayList.clear();
            MixStream stream = new MixStream();
            stream.x = 0;
            stream.y = 0;
            AudioOptions options = this.audioOptions2;
            stream.width = options.videoWidth;
            stream.height = options.videoHeight;
            stream.zOrder = 1;
            stream.uid = options.uid;
            stream.roomName = options.streamId;
            this.localStreamInfo = stream;
            arrayList.add(stream);
            mixConfig.mixedStreams = arrayList;
            // Created once per session: first run after 100 ms, then every second until stopRecord
            // cancels it.
            if (this.statsTimer == null) {
                this.statsTimer = new Timer();
                this.statsTimer.schedule(new DelayedJoinTask(this), 100L, 1000L);
            }
        }
        if (this.relayMode && EngineSingleton.get().engine != null) {
            OneSecAdapter relayAdapter = (OneSecAdapter) EngineSingleton.get().engine;
            String roomName = this.relayRoomName;
            long userId = this.relayUserId;
            RtcSession relaySession = relayAdapter.session;
            if (relaySession != null) {
                CloudEngine cloud = relaySession.cloud;
                if (cloud != null) {
                    TXCLog.e(2, "OneSecAdapter", relaySession + " connectOtherRoom roomName = " + roomName + " userId = " + userId);
                    CloudHolder holder = cloud.roomConnector;
                    JoinTask joinTask = new JoinTask(holder, roomName, userId);
                    Handler handler = holder.handler;
                    // The join runs inline when already on the connector handler's looper,
                    // otherwise it is posted there.
                    if (handler.getLooper() == Looper.myLooper()) {
                        joinTask.run();
                    } else {
                        handler.post(joinTask);
                    }
                }
            }
            // After the relay join the pending layout is sent again so relay streams pick up
            // relayRoomName.
            if (this.latestConfig != null && !this.latestConfig.isEmpty()) {
                updateMixConfig(this.fallbackConfig, this.latestConfig);
            }
        }
        // Sends the stored, already 1.3-scaled volume times 100, so the default 1.0 sends 100 and
        // a setMicVolume(0.5) call sends 65 here.
        OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.get().engine;
        float volume = this.micVolume;
        RtcSession session = adapter.session;
        if (session != null && session.cloud != null) {
            TXCLog.e(2, "OneSecAdapter", session + " setMicVolume: volume = " + volume);
            TXAudioEffectManagerImpl.a_2.a.h((int) (volume * 100.0F));
        }
        // Without video no frames reach renderFrame's 30-frame wait, so the first-frame event goes
        // out here when pendingPush is non-zero.
        if (this.videoDisabled && this.pendingPush != 0) {
            reportFirstFrame();
        }
        if (this.eventHandler != null) {
            this.eventHandler.onJoinChannelSuccess(roomId, this.audioOptions2.uid, 0);
        }
        ((CameraEventSink) this.eventSink).sendEvent(8192, 0, 0, this);
        // Pushers report push start on entry; pullers wait for the pusher event handled by
        // onPusherEvent.
        if (this.mediaStats.role == 1L) {
            reportPushStart();
        }
        reportHeadset();
    }

    /**
     * Folds one stats report into counters: the local user's entry overwrites local bitrate, byte
     * and fps figures, and remote entries add to running byte totals, to per-report sums and, for
     * uids already in remoteStreams, to their TrafficStats.
     */
    @Override
    public final void onRemoteStats(String roomId, ArrayList<RemoteStreamStats> stats) {
        Iterator<RemoteStreamStats> it = stats.iterator();
        long audioSum = 0L;
        int hasRemote = 0;
        // allActive ends as 1 only if every remote entry reports non-zero frameDrops; remotes with
        // drops 3 and then 0 leave it at 0, and the local entry never changes it.
        int allActive = 1;
        long videoSum = 0L;
        PerfStats perfStats;
        while (true) {
            boolean hasNext = it.hasNext();
            perfStats = this.mediaStats;
            if (!hasNext) {
                break;
            }
            RemoteStreamStats next = it.next();
            DebugFlags.log(b1_2.f("roomid ", roomId, " Parameters.mUid ").append(this.audioOptions2.uid).append(" ").append(next.uid).toString(),
                    "TxPushFilter");
            long uid = next.uid;
            int localUid = this.audioOptions2.uid;
            int previous = allActive;
            if (uid == localUid) {
                // The local entry's gopSize becomes both baseOffset and mediaStats.gopSize.
                int bitrate = this.baseOffset = next.gopSize;
                this.remoteAudioBitrate = next.audioBitrate;
                this.remoteVideoBitrate = next.videoBitrate;
                long audioTotal = perfStats.audioTotal = next.audioBytes;
                // Total sent is video plus audio bytes of this report, e.g. 900000 + 100000 =
                // 1000000, assigned to totalBytesSent and mediaStats.sentBytes.
                perfStats.sentBytes = this.totalBytesSent = (perfStats.videoTotal = next.videoBytes) + audioTotal;
                perfStats.videoFps = next.fps;
                perfStats.gopSize = bitrate;
                perfStats.bitrate = next.bitrate;
                perfStats.streamCount = next.channels;
                perfStats.dropCount = next.dropCount;
                perfStats.retryCount = next.retries;
                perfStats.udpPort = next.port;
                DebugFlags.log("1 videoTotalBytes " + next.videoBytes + " audioTotalBytes " + next.audioBytes, "TxPushFilter");
                allActive = previous;
            } else {
                long video = next.videoBytes;
                this.remoteVideoBytes = this.remoteVideoBytes + video;
                long audio = next.audioBytes;
                this.remoteAudioBytes = this.remoteAudioBytes + audio;
                // cumulativeBytes grows across reports, and currentBytes, returned by
                // getUploadSpeed, mirrors it.
                this.currentBytes = this.cumulativeBytes = this.cumulativeBytes + video + audio;
                videoSum += video;
                audioSum += audio;
                // Uids missing from remoteStreams are counted in the byte totals but get no
                // per-user stats.
                TrafficStats trafficStats = this.remoteStreams.get(uid);
                if (trafficStats != null) {
                    trafficStats.uploadRate = next.fps;
                    trafficStats.downloadRate = next.gopSize;
                    trafficStats.extraCount = next.bitrate;
                    long received = trafficStats.bytesRecv = next.videoBytes;
                    trafficStats.bytesSent = (trafficStats.framesSent = next.audioBytes) + received;
                    trafficStats.droppedCount = next.delay;
                    trafficStats.retryCount = next.packetLoss;
                    trafficStats.connectionType = next.audioBitrate;
                    trafficStats.signalLevel = next.videoBitrate;
                    int packets = trafficStats.packetCount;
                    int drops = next.frameDrops;
                    // packetCount accumulates frameDrops across reports, while frameCount keeps
                    // only this report's value.
                    trafficStats.packetCount = packets + drops;
                    trafficStats.networkType = next.rtt;
                    trafficStats.frameCount = drops;
                    allActive = 0;
                    trafficStats.lostCount = 0;
                } else {
                    allActive = 0;
                }
                if (next.frameDrops != 0) {
                    allActive = previous;
                }
                DebugFlags.log("2 videoTotalBytes " + next.videoBytes + " audioTotalBytes " + next.audioBytes, "TxPushFilter");
                hasRemote = 1;
            }
        }
        // reconnectCount rises only when at least one remote entry was seen and allActive stayed
        // 1.
        if (hasRemote != 0 && allActive != 0) {
            perfStats.reconnectCount += 1L;
        }
        // These hold sums for this report only, while remoteVideoBytes and remoteAudioBytes keep
        // growing.
        perfStats.videoBytes = videoSum;
        perfStats.totalBytes = (perfStats.audioBytes = audioSum) + videoSum;
    }

    @Override
    public final int getFrameRate() {
        return (int) this.remoteVideoBytes;
    }

    @Override
    public final int getUdpPort() {
        PerfStats perfStats = this.mediaStats;
        if (perfStats != null) {
            return (int) perfStats.udpPort;
        }
        return 0;
    }

    /**
     * Records the error, sends it through the event sink when one is set, logs it, and posts
     * onError plus onUserOffline for roomUid to the main thread, so listeners see it after this
     * method returns.
     */
    public final void reportError(int errorCode) {
        this.mediaStats.lastError = errorCode;
        ListenerHandler.MarkerListener sink = this.eventSink;
        if (sink != null) {
            ((CameraEventSink) sink).sendEvent(8448, errorCode, 0, this);
        }
        reportErrorEvent(8448, errorCode);
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    TxPushFilter filter = TxPushFilter.this;
                    MRtcEventHandler handler = filter.eventHandler;
                    if (handler != null) {
                        handler.onError(errorCode);
                        filter.eventHandler.onUserOffline(filter.audioOptions2.roomUid, errorCode);
                    }
                }
            });
        }
    }

    /**
     * Publishes to a CDN only for the master; a null URL counts as empty, an empty URL or missing
     * engine skips publishing, and the current URL is not republished.
     */
    public final void startPublishCdn(boolean master, int width, int height, int i3, String cdnUrl) {
        DebugFlags.log(master + "/" + cdnUrl, "TxPushFilter");
        String url = cdnUrl != null ? cdnUrl : "";
        if (!master) {
            return;
        }
        DebugFlags.log(url, "TxPushFilter");
        if (EngineSingleton.get().engine != null && !url.isEmpty()) {
            if (!url.equals(this.cdnUrl)) {
                RtcSession session = ((OneSecAdapter) EngineSingleton.get().engine).session;
                if (session != null) {
                    CloudEngine cloud = session.cloud;
                    if (cloud != null) {
                        TXCLog.e(2, "OneSecAdapter", session + " startPublishCDNStream:");
                        cloud.startPublishCDNStream(url);
                    }
                }
                // Recorded only after a publish attempt with an engine present, so a call made
                // before the engine exists will still publish later.
                this.cdnUrl = url;
            }
        } else {
            Objects.toString(EngineSingleton.get().engine);
        }
        // The current layout is resent afterwards whether or not publishing happened.
        if (this.latestConfig != null && !this.latestConfig.isEmpty()) {
            updateMixConfig(this.fallbackConfig, this.latestConfig);
        }
    }

    @Override
    public final void onRelayStatus(int status, String reason) {
    }

    /**
     * Stores the flag and tag for start() to reapply; nothing is sent to the engine here.
     */
    public final void setMixEnabled(boolean enabled, String userId) {
        this.mixEnabled = enabled;
        this.mixUserTag = userId;
        DebugFlags.log(enabled + "/" + userId, "TxPushFilter");
        if (this.mixEnabled && EngineSingleton.get().engine != null) {
            RtcSession session = ((OneSecAdapter) EngineSingleton.get().engine).session;
        }
    }

    /**
     * Route 0 when speakerOn, 1 otherwise; the value is stored even without an engine and the
     * method returns 1 in every case.
     */
    public final int setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
        if (EngineSingleton.get().engine != null) {
            OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.get().engine;
            int route = !this.speakerOn ? 1 : 0;
            RtcSession session = adapter.session;
            if (session != null) {
                CloudEngine cloud = session.cloud;
                if (cloud != null) {
                    TXCLog.e(2, "OneSecAdapter", session + " setAudioRoute: mode = " + route);
                    cloud.setAudioRoute(route);
                }
            }
        }
        return 1;
    }

    /**
     * Prepares and starts the stream: stores roomSig as rawCdnUrl, sets the gopSize stat to
     * bitrate in kbps (800000 becomes 800), and when userData is set publishes to the CDN, applies
     * quality and role settings and calls startStream.
     */
    public final void startRoomSetup(int i, String streamId, String roomSig) {
        DebugFlags.log(streamId + "/" + i, "TxPushFilter");
        this.rawCdnUrl = roomSig;
        AudioOptions options = this.audioOptions2;
        long bitrateKbps = (this.baseOffset = options.videoBitrate) / 1000;
        this.mediaStats.gopSize = bitrateKbps;
        if (this.userData != null) {
            // A frame rate of 0 is replaced by 15 fps.
            int fps = options.frameRate == 0 ? 15 : options.frameRate;
            if (options.mergeWidth > 0) {
                startPublishCdn(options.master, options.mergeWidth, options.mergeHeight, this.defaultBitrateKbps, options.cdnUrl);
            } else {
                startPublishCdn(options.master, options.videoWidth, options.videoHeight, this.defaultBitrateKbps, options.cdnUrl);
            }
            // Channel count for startStream: 2 for stereo, 1 otherwise.
            int i2 = !this.renderConfig.audioStereo ? 1 : 2;
            // The debug flag selects quality level 3 and makes the cloud engine call
            // setVolumeType.
            boolean z = SdkConfig.InstanceHolder.instance.debugFlag;
            this.qualityLevel = z ? 3 : 2;
            if (z) {
                RtcSession session = ((OneSecAdapter) EngineSingleton.get().engine).session;
                if (session != null) {
                    CloudEngine cloud = session.cloud;
                    if (cloud != null) {
                        TXCLog.e(2, "OneSecAdapter", session + " setVolumeType: 1");
                        cloud.setVolumeType();
                    }
                }
            }
            EventLogger eventLogger = this.reporter;
            Object[] objArr = {"tx enableHighQuality", this.qualityLevel};
            eventLogger.logEvent(objArr);
            // Role 2 prefers remote stream type 0 and starts with stream type 2; any other role
            // enables the small encode stream per debugMode at a fixed small size and starts with
            // type 1.
            if (this.roleType == 2) {
                RtcSession session = ((OneSecAdapter) EngineSingleton.get().engine).session;
                if (session != null) {
                    CloudEngine cloud = session.cloud;
                    if (cloud != null) {
                        TXCLog.e(2, "OneSecAdapter", session + " setPriorRemoteVideoStreamType: streamType = 0");
                        cloud.setPriorRemoteVideoStreamType(0);
                    }
                }
                OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.get().engine;
                long id = this.appId;
                long uid = this.audioOptions2.uid;
                byte[] bytes = this.userData.getBytes();
                AudioOptions joinOptions = this.audioOptions2;
                adapter.startStream(id, uid, streamId, bytes, 2, joinOptions.master, joinOptions.videoBitrate, this.rawCdnUrl, this.qualityLevel, fps, i2);
            } else {
                VideoSize smallSize = new VideoSize(160, 190, 1);
                OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.get().engine;
                boolean enable = this.debugMode;
                int smallFps = this.audioOptions2.fps;
                RtcSession session = adapter.session;
                if (session != null) {
                    CloudEngine cloud = session.cloud;
                    if (cloud != null) {
                        TXCLog.e(2, "OneSecAdapter",
                                session + " enableEncSmallVideoStream: enable = " + enable + " size = " + smallSize + " fps = " + smallFps
                                + " videoBitrate = 102400");
                        cloud.enableEncSmallVideoStream(enable, smallSize, smallFps);
                    }
                }
                OneSecAdapter streamAdapter = (OneSecAdapter) EngineSingleton.get().engine;
                long id = this.appId;
                long uid = this.audioOptions2.uid;
                byte[] bytes = this.userData.getBytes();
                AudioOptions joinOptions = this.audioOptions2;
                streamAdapter.startStream(id, uid, streamId, bytes, 1, joinOptions.master, joinOptions.videoBitrate, this.rawCdnUrl, this.qualityLevel, fps, i2);
            }
        }
    }

    /**
     * Tears the session down in the reverse of start(): timer, state, base stop, push or pull stop
     * report, music, then under the lock mix, CDN, audio delegate, room quit and session; after
     * that local maps, the audio source and the surround player are cleared, and the STOP event is
     * sent.
     */
    @Override
    public final void stopRecord() {
        DebugFlags.log("", "TxPushFilter");
        this.reporter.logEvent("stopRecord");
        if (this.statsTimer != null) {
            this.statsTimer.cancel();
            this.statsTimer = null;
        }
        // Cleared early so a start() issued during teardown is not rejected as a duplicate.
        this.startState = 0;
        super.stopRecord();
        // Role 1 closes with a push-stop report, any other role with a pull-stop report; both
        // clear pulling.
        if (this.mediaStats.role == 1L) {
            reportPushStop();
        } else {
            reportPullStop();
        }
        stopSurroundMusic();
        DebugFlags.log("", "TxPushFilter");
        this.reporter.logEvent("release");
        synchronized (this.lock) {
            if (EngineSingleton.get().engine != null) {
                RtcSession mixSession = ((OneSecAdapter) EngineSingleton.get().engine).session;
                if (mixSession != null) {
                    CloudEngine cloud = mixSession.cloud;
                    if (cloud != null) {
                        TXCLog.e(2, "OneSecAdapter", mixSession + " clearMixTranscodingConfig: ");
                        cloud.clearMixTranscodingConfig();
                    }
                }
                RtcSession cdnSession = ((OneSecAdapter) EngineSingleton.get().engine).session;
                if (cdnSession != null) {
                    CloudEngine cloud = cdnSession.cloud;
                    if (cloud != null) {
                        TXCLog.e(2, "OneSecAdapter", cdnSession + " stopPublishCDNStream: ");
                        cloud.stopPublishCDNStream();
                    }
                }
                RtcSession delegateSession = ((OneSecAdapter) EngineSingleton.get().engine).session;
                if (delegateSession != null) {
                    CloudEngine cloud = delegateSession.cloud;
                    if (cloud != null) {
                        TXCLog.e(2, "OneSecAdapter", delegateSession + " setAudioDelegate: ");
                        cloud.setAudioDelegate(null);
                    }
                }
                ((OneSecAdapter) EngineSingleton.get().engine).callback.audioTarget = null;
                RtcSession quitSession = ((OneSecAdapter) EngineSingleton.get().engine).session;
                if (quitSession != null) {
                    CloudEngine cloud = quitSession.cloud;
                    if (cloud != null) {
                        TXCLog.e(2, "OneSecAdapter", quitSession + " quitRoom: ");
                        QuitRoomTask quitRoomTask = new QuitRoomTask(cloud);
                        TimeUnit unit = TimeUnit.SECONDS;
                        // Quit runs on the SDK thread after 1 s and disconnect after 2 s, so quit
                        // always precedes disconnect, both scheduled before the session is
                        // destroyed below.
                        cloud.runOnSdkThreadDelayed(quitRoomTask, unit.toMillis(1L));
                        cloud.runOnSdkThreadDelayed(new DisconnectTask(cloud), unit.toMillis(2L));
                    }
                }
                OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.get().engine;
                RtcSession session = adapter.session;
                if (session != null) {
                    session.destroy();
                    adapter.session = null;
                }
                // Resetting the singleton makes the next start() build a new OneSecAdapter with
                // that call's appId and uid.
                EngineSingleton engineSingleton = EngineSingleton.get();
                if (engineSingleton.initialized) {
                    EngineSingleton.instance = null;
                    engineSingleton.engine = null;
                    engineSingleton.initialized = false;
                }
            }
        }
        reset2();
        AudioSession.getInstance().deactivate();
        if (this.remoteTracks != null && !this.remoteTracks.isEmpty()) {
            this.remoteTracks.size();
            this.remoteTracks.clear();
        }
        if (this.remoteViews != null && !this.remoteViews.isEmpty()) {
            this.remoteViews.clear();
        }
        if (this.remoteStreams != null && !this.remoteStreams.isEmpty()) {
            this.remoteStreams.clear();
        }
        if (this.audioSource != null) {
            this.audioSource.release();
            this.audioSource = null;
        }
        // The surround player is reconfigured, its source cleared, then started and paused before
        // the reference is dropped.
        MusicPlayer player = this.surroundCallback;
        if (player != null) {
            SurroundMusicPlayer musicPlayer = (SurroundMusicPlayer) player;
            PreviewConfig options = this.audioOptions2;
            musicPlayer.configureSurround(2048, options.previewWidth, options.previewHeight, "Momo");
            this.surroundCallback.setSource(null);
            this.surroundCallback.start();
            this.surroundCallback.pause();
            this.surroundCallback = null;
        }
        reset2();
        AudioSession.getInstance().deactivate();
        if (this.remoteTracks != null && !this.remoteTracks.isEmpty()) {
            this.remoteTracks.size();
            this.remoteTracks.clear();
        }
        if (this.remoteViews != null && !this.remoteViews.isEmpty()) {
            this.remoteViews.clear();
        }
        if (this.remoteStreams != null && !this.remoteStreams.isEmpty()) {
            this.remoteStreams.clear();
        }
        this.playState = CameraControl.RecordState.STOP;
        ((CameraEventSink) this.eventSink).sendEvent(8193, 0, 0, this);
        // Cleared so the next session's startPublishCdn sends the CDN URL again even when it is
        // unchanged.
        this.cdnUrl = "";
    }

    @Override
    public final BaseRecorder getFilter() {
        return this;
    }

    /**
     * Passes Integer.MAX_VALUE to the audio effect manager, logged as stopMusic, only while a
     * session with a cloud engine exists.
     */
    public final void stopSurroundMusic() {
        DebugFlags.log("", "TxPushFilter");
        if (EngineSingleton.get().engine != null) {
            RtcSession session = ((OneSecAdapter) EngineSingleton.get().engine).session;
            if (session != null && session.cloud != null) {
                TXCLog.e(2, "OneSecAdapter", session + " stopMusic: ");
                TXAudioEffectManagerImpl.a_2.a.j(Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public final void stopAudioRecord() {
        this.audioRecording = false;
    }

    /**
     * Clears pulling so the next start report is sent; duration is recorded only when the room was
     * joined, measured from the last startTime.
     */
    @Override
    public final void reportPullStop() {
        this.reporter.logEvent("pullStop_v3");
        this.pulling = false;
        PerfStats perfStats = this.mediaStats;
        if (perfStats.roomJoined) {
            perfStats.duration = System.currentTimeMillis() - this.mediaStats.startTime;
        }
        super.reportPullStop();
    }

    /**
     * Logs every call but reports only the first while pulling is false; startTime is reset so the
     * push duration counts from here.
     */
    @Override
    public final void reportPushStart() {
        this.reporter.logEvent("pushStart_v3");
        if (this.pulling) {
            return;
        }
        this.pulling = true;
        this.mediaStats.startTime = System.currentTimeMillis();
        this.mediaStats.videoWidth = getVideoWidth();
        this.mediaStats.videoHeight = getCropX();
        // encodeWidth uses getChannelCount, which returns the merge width when merging and the
        // video width otherwise.
        this.mediaStats.encodeWidth = getChannelCount();
        this.mediaStats.encodeHeight = getInputHeight();
        this.mediaStats.encodeMode = this.renderConfig.audioStereo ? 2L : 0L;
        super.reportPushStart();
    }

    @Override
    public final void reportPushStop() {
        this.reporter.logEvent("pushStop_v3");
        this.pulling = false;
        PerfStats perfStats = this.mediaStats;
        if (perfStats.roomJoined) {
            perfStats.duration = System.currentTimeMillis() - this.mediaStats.startTime;
        }
        super.reportPushStop();
    }

    /**
     * Returns the merge width when positive, otherwise the video width; paired with
     * getInputHeight.
     */
    @Override
    public final int getChannelCount() {
        int i = this.audioOptions2.mergeWidth;
        return i > 0 ? i : this.audioOptions2.videoWidth;
    }

    /**
     * "S" only for non-null options with master false; missing options count as master "M".
     */
    @Override
    public final String getRole() {
        AudioOptions options = this.audioOptions2;
        return options != null && !options.master ? "S" : "M";
    }

    /**
     * Pushes the current texture to the adapter and drives first-frame reporting; returns early
     * with no texture (0) or during screen share, so those frames are neither pushed nor counted.
     */
    @Override
    public final void renderFrame() {
        if (this.eglContext == null && this.channelEndpoint != null) {
            this.eglContext = this.channelEndpoint.getEglContext();
        }
        if (this.texture_in == 0 || this.screenShare) {
            return;
        }
        synchronized (this.lock) {
            if (EngineSingleton.get().engine != null) {
                OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.get().engine;
                int texture = this.texture_in;
                PreviewConfig options = this.audioOptions2;
                adapter.pushFrame(texture, options.videoWidth, options.videoHeight, this.eglContext);
            }
        }
        this.frameCounter++;
        // The first-frame event waits for 30 pushed frames, or goes out on the first frame when
        // video is disabled. firstFrameTimestamp is set only once per start.
        if (this.frameCounter >= 30 || this.videoDisabled) {
            reportFirstFrame();
            if (this.firstFrameTimestamp <= 0) {
                this.firstFrameTimestamp = System.currentTimeMillis();
            }
        }
        // The video event follows 5 s after the first-frame timestamp, once per start; e.g. a
        // first frame at 10000 ms fires it on the first frame after 15000 ms.
        if (!this.firstVideoReported && this.firstFrameTimestamp > 0 && System.currentTimeMillis() - this.firstFrameTimestamp > 5000) {
            this.firstVideoReported = true;
            ((CameraEventSink) this.eventSink).sendEvent(4104, 0, 0, this);
        }
    }

    /**
     * A null params only updates the endpoint; otherwise the options are replaced, the encoder
     * bitrate is resent in kbps (1500000 becomes 1500), and the GL context is refetched.
     */
    @Override
    public final void onRenderConfigChanged(ChannelEndpoint endpoint, FilterParams params) {
        DebugFlags.log("", "TxPushFilter");
        super.onRenderConfigChanged(endpoint, params);
        this.channelEndpoint = endpoint;
        if (params == null) {
            return;
        }
        this.audioOptions2 = (AudioOptions) params;
        DebugFlags.log("setVideoProfileEx1 bitrate:" + this.audioOptions2.videoWidth + "<>" + this.audioOptions2.videoHeight + "<>" + this.audioOptions2.videoBitrate + "<mergecanvasWidth>" + this.audioOptions2.mergeWidth,
                "TxPushFilter");
        if (EngineSingleton.get().engine != null) {
            OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.get().engine;
            int bitrate = this.audioOptions2.videoBitrate;
            RtcSession session = adapter.session;
            if (session != null) {
                int kbps = bitrate / 1000;
                CloudEngine cloud = session.cloud;
                if (cloud != null) {
                    TXCLog.e(2, "OneSecAdapter", session + " setVideoEncParams: size = null bitrate = " + kbps);
                    cloud.setVideoEncParams(kbps);
                }
            }
        }
        if (this.channelEndpoint != null) {
            this.eglContext = this.channelEndpoint.getEglContext();
        }
        Objects.toString(this.renderConfig.extraInfo);
    }

    /**
     * Code 13011 records the first play delay once and starts the push or pull report by role;
     * 13013 stores a non-null message as the pull URL; 13001 clears the connection-loss timer.
     */
    @Override
    public final void onPusherEvent(int code, String message, long time) {
        DebugFlags.log("id " + time + " " + code + " [" + message + "]", "TxPushFilter");
        if (code == 13011) {
            this.reporter.logEvent("StartPlayAudioFrame", time, message);
            PerfStats perfStats = this.mediaStats;
            if (perfStats.firstPlayDelay == 0L) {
                perfStats.firstPlayDelay = System.currentTimeMillis() - this.mediaStats.startTime;
            }
            if (this.mediaStats.role == 1L) {
                reportPushStart();
            } else {
                this.reporter.logEvent("pullStart_v3");
                // A puller's start report is one-shot through pulling, and startTime is reset so
                // pull duration counts from here.
                if (!this.pulling) {
                    this.pulling = true;
                    this.mediaStats.startTime = System.currentTimeMillis();
                    super.reportPullStart();
                }
            }
        } else if (code == 13013) {
            if (message != null) {
                this.mediaStats.pullUrl = message;
            }
        } else if (code != 13010 && code == 13001) {
            this.connLostTime = 0L;
        }
    }

    /**
     * Only code 12001 is handled: the first starts the loss timer, later ones within 10 s are
     * ignored, and one at 10 s or more reports error 10 and resets; losses at 0, 4 and 11 s report
     * once at 11 s.
     */
    @Override
    public final void onConnectionEvent(int code, String message, long time) {
        DebugFlags.log("", "TxPushFilter");
        if (code == 12001) {
            EventLogger eventLogger = this.reporter;
            if (this.connLostTime <= 0L) {
                eventLogger.logEvent("onConnectionLost", "startTimer", time);
                this.connLostTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - this.connLostTime >= 10000L) {
                eventLogger.logEvent("onConnectionLost", "stopTimer", time, "err=10");
                ((CameraEventSink) this.eventSink).sendEvent(8449, 10, 0, this);
                this.mediaStats.lastError = 10L;
                reportErrorEvent(8449, 10);
                this.connLostTime = 0L;
            }
        }
    }

    /**
     * Code 0 is ignored; any other error is logged and routed through reportError.
     */
    @Override
    public final void onError(int errorCode, String message) {
        if (errorCode == 0) {
            return;
        }
        Object[] objArr = {"onError", errorCode, message};
        this.reporter.logEvent(objArr);
        DebugFlags.log("====== onError:" + errorCode + ", errorMessage" + message, "TxPushFilter");
        reportError(errorCode);
    }

    /**
     * Role 1 fills frame size, capture size, frame count, remote stats, screen-share flag and role
     * before a push report; other roles refresh only the remote stats before a pull report.
     */
    @Override
    public final void reportStats() {
        PerfStats perfStats = this.mediaStats;
        long role = perfStats.role;
        EventLogger eventLogger = this.reporter;
        if (role == 1L) {
            perfStats.videoWidth = getVideoWidth();
            perfStats.videoHeight = getCropX();
            PreviewConfig config = this.renderConfig;
            perfStats.captureWidth = config.captureWidth;
            perfStats.captureHeight = config.captureHeight;
            perfStats.frameCount = this.frameCounter;
            perfStats.remoteStats = buildRemoteStats();
            perfStats.screenShare = this.screenShare ? 1L : 0L;
            perfStats.roleFlag = getRole();
            perfStats.streamCount = 0;
            perfStats.encodeMode = this.renderConfig.audioStereo ? 2L : 0L;
            eventLogger.reportPush();
        } else {
            perfStats.remoteStats = buildRemoteStats();
            eventLogger.reportPull();
        }
    }

    /**
     * Joins each remote stream's summary with commas inside brackets, e.g. "[a,b]"; with no remote
     * streams it returns "[(0)]".
     */
    public final String buildRemoteStats() {
        StringBuilder builder = new StringBuilder("[");
        int count = 0;
        for (Map.Entry<Long, TrafficStats> entry : this.remoteStreams.entrySet()) {
            TrafficStats value = entry.getValue();
            if (count != 0) {
                builder.append(",");
            }
            builder.append(value.summary());
            count++;
        }
        if (count == 0) {
            builder.append("(0)");
        }
        return builder.append("]").toString();
    }

    @Override
    public final long getNetworkDelay() {
        return 0L;
    }

    @Override
    public final long getJitter() {
        return 0L;
    }

    @Override
    public final int getEncoderErrors() {
        return 0;
    }

    /**
     * Stores the incoming texture id and pushes it at once through renderFrame.
     */
    @Override
    public final void newTextureReady(int texture_in, a_2 source, boolean newData) {
        boolean enabled = DebugFlags.enabled;
        this.texture_in = texture_in;
        renderFrame();
    }

    /**
     * Runs the full engine teardown, unlike onStopped.
     */
    @Override
    public final void onStopRequested() {
        DebugFlags.log("", "TxPushFilter");
        stopRecord();
    }

    /**
     * Installs a surround music player: the callback is stored first, anything other than
     * SurroundMusicPlayer (null included) then throws, otherwise pending surround frames are
     * cleared, its external source released, a NullStreamerListener attached and the channel count
     * set to 2 in debug mode or 1 otherwise.
     */
    @Override
    public final void setCallback(PlayerControl callback) {
        this.surroundCallback = callback;
        if (!(callback instanceof SurroundMusicPlayer)) {
            throw new InvalidParameterException("ISurroundMusic must implement by ExtAudioWrapper");
        }
        if (callback != null) {
            SurroundAudioMixer surroundAudioMixer = (SurroundMusicPlayer) callback;
            AudioProcess audioProcess = surroundAudioMixer.audioProcess;
            if (audioProcess != null) {
                audioProcess.clearSurroundFrames();
            }
            AudioSource externalSource = surroundAudioMixer.externalSource;
            if (externalSource != null) {
                externalSource.release();
            }
            SurroundMusicPlayer surroundMusicPlayer = (SurroundMusicPlayer) this.surroundCallback;
            surroundMusicPlayer.streamer = new NullStreamerListener();
            int channels = SdkConfig.InstanceHolder.instance.debugFlag ? 2 : 1;
            surroundMusicPlayer.configureSurround(surroundMusicPlayer.bufferSize, surroundMusicPlayer.sampleRate, channels, surroundMusicPlayer.processorTag);
        }
    }

    /**
     * Sends a layout or message as SEI only for roleType 1 with a session and cloud engine; the
     * cloud's audience role is logged and skipped, and sending is limited per one-second window.
     */
    @Override
    public final void reportPushSei(String message) {
        int role = this.roleType;
        int allowed = 1;
        if (role == 1 && EngineSingleton.get().engine != null) {
            RtcSession session = ((OneSecAdapter) EngineSingleton.get().engine).session;
            if (session != null && message != null) {
                byte[] bytes = message.getBytes();
                CloudEngine cloud = session.cloud;
                if (cloud != null && bytes != null) {
                    if (cloud.roleType == 21) {
                        cloud.apiLog("ignore send sei msg for audience");
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (cloud.seiWindowStart == 0L) {
                            cloud.seiWindowStart = currentTimeMillis;
                        }
                        // at most 30 messages and 8192 bytes per second
                        if (currentTimeMillis - cloud.seiWindowStart < 1000L) {
                            int count = cloud.seiCount;
                            int size;
                            // Limits are checked before adding, so a message may carry the byte
                            // count past 8192: 29 messages totalling 8000 bytes let a 500-byte one
                            // through to 8500, and the next is refused.
                            if (count < 30 && (size = cloud.seiBytes) < 8192) {
                                cloud.seiCount = count + 1;
                                cloud.seiBytes = size + bytes.length;
                            } else {
                                TXCLog.e(4, "TRTCCloudImpl", "send msg too more self:" + cloud.hashCode());
                                allowed = 0;
                            }
                        } else {
                            cloud.seiWindowStart = currentTimeMillis;
                            cloud.seiCount = 1;
                            cloud.seiBytes = bytes.length;
                        }
                        if (allowed != 0) {
                            cloud.runOnSdkThread(new SendMsgTask(cloud, bytes));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getStatus() {
        return (int) this.mediaStats.status;
    }

    /**
     * Same defaults as the other constructor, but appId is parsed from the string; an unparsable
     * string leaves the default in place.
     */
    public TxPushFilter(Context context, ChannelEndpoint endpoint, CameraEventSink cameraSink, AudioOptions options, String appId) {
        super(context);
        this.audioPassThrough = true;
        this.remoteStreams = new LongKeyMap<>();
        this.remoteTracks = new LongKeyMap<>();
        this.remoteViews = new LongKeyMap<>();
        this.startState = 0;
        this.appId = 1400154900L;
        this.audioRecording = false;
        this.relayMode = false;
        this.relayRoomName = "";
        this.relayUserId = 0L;
        this.micVolume = 1.0f;
        this.localHeight = 0;
        this.localWidth = 0;
        this.qualityLevel = 2;
        this.rotation = -1;
        this.userData = null;
        this.roleType = 1;
        this.lock = new Object();
        this.videoDisabled = false;
        new LongKeyMap<>();
        this.pendingPush = 0;
        this.defaultBitrateKbps = 750;
        this.mixEnabled = false;
        this.mixUserTag = null;
        this.frameCounter = 0L;
        this.videoStats = new VideoStatsHolder();
        this.audioStats = new VideoStatsHolder();
        this.connected = false;
        this.speakerOn = true;
        this.localStreamInfo = null;
        this.baseOffset = 0;
        this.remoteVideoBitrate = 0;
        this.remoteAudioBitrate = 0;
        this.totalBytesSent = 0L;
        this.cumulativeBytes = 0L;
        this.currentBytes = 0L;
        this.remoteVideoBytes = 0L;
        this.remoteAudioBytes = 0L;
        this.statsTimer = null;
        this.cdnUrl = "";
        this.connLostTime = 0L;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.screenShare = false;
        this.pulling = false;
        ByteBuffer.allocate(8192);
        this.firstVideoReported = false;
        this.firstFrameTimestamp = 0L;
        try {
            this.appId = Long.parseLong(appId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        initSession(endpoint, cameraSink, options);
        this.renderConfig = options;
    }

    /**
     * Stores endpoint, options and event sink, stamps mediaStats with a client version, a session
     * id from this object's hash code and a session type, and attaches the shared AudioSession to
     * this context.
     */
    public final void initSession(ChannelEndpoint endpoint, CameraEventSink cameraSink, AudioOptions options) {
        this.channelEndpoint = endpoint;
        this.audioOptions2 = options;
        this.eventSink = cameraSink;
        PerfStats perfStats = this.mediaStats;
        perfStats.clientVersion = 259L;
        perfStats.sessionId = String.valueOf(hashCode());
        perfStats.sessionType = 1L;
        AudioSession.getInstance().attach(getContext());
        DebugFlags.log("2", "TxPushFilter");
    }
}
