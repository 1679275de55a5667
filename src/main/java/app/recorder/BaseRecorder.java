/*
 * Links a render pipeline to telemetry reporting for one recording or streaming session. It holds
 * the render config, a weak reference to the Android context, and an integer state guarded by
 * stateLock. It also holds a PerfStats (text2) that is handed to an EventLogger. start arms the
 * logger's heartbeat, stores the config and sets the state to 2, while stopRecord and onRelease
 * set it to 4 and drop the context. The report methods copy fields from the logger's stats and the
 * shared BeautyParams singleton into pull or push start and stop records, then reset one of those
 * sources. setMediaConfig tunes the logger's intervals and uploader from the per-app live config.
 */
package app.recorder;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import androidx.datastore.preferences.protobuf.a1_2;

import app.audio.PlayerControl;
import app.audio2.MusicPlayer;
import app.camera.CameraControl;
import filter.FilterParams;
import app.router.CommonUtils;
import app.telemetry.BeautyParams;
import app.telemetry.EventLogger;
import app.telemetry.FpsMonitor;
import app.telemetry.LiveConfigManager;
import app.telemetry.LogUploader;
import app.telemetry.NetUtils;
import app.telemetry.PerfStats;
import app.telemetry.PushStartSample;
import app.telemetry.PushStopSample;
import app.telemetry.PushUserInfo;
import app.telemetry.SdkConfig;
import app.telemetry.PullStopSample;
import app.telemetry.StartFrameRunnable;
import app.telemetry.TelemetryHub;
import app.telemetry.Uploader;
import gpu.pipeline.ChannelEndpoint;
import gpu.pipeline.ListenerHandler;
import media.camera.DebugFlags;
import stream.Pusher;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRecorder extends BaseRenderer  implements EventLogger.Listener, Handler.Callback, CameraControl, ListenerHandler.OutputListener, ListenerHandler.ObjectListener {
    public String mediaId = "";
    public Pusher encoderSink;
    public FilterParams renderConfig;
    public final Object recordLock = new Object();
    public final Object stateLock = new Object();
    public MusicPlayer callback;

    public ListenerHandler.OutputListener renderListener =null;
    public final WeakReference<Context> contextRef;

    /**
     * Passed to the logger at construction; setMediaConfig, reportHeadset and handleMessage read
     * or write this instance directly.
     */
    public final PerfStats text2 = new PerfStats();
    public final EventLogger logger = new EventLogger(text2);
    public volatile RecordState playState = RecordState.STOP;
    /**
     * Starts at 1, becomes 2 in start and 4 in stopRecord or onRelease; those writes happen under
     * stateLock, and onRemoved compares it with 4.
     */
    public int recordState = 1;
    /**
     * The context is held only weakly, and getContext falls back to the application context once
     * it is gone. Any exception from the config check is printed rather than thrown, so
     * construction always completes.
     */
    public BaseRecorder(Context context) {
        contextRef = new WeakReference<>(context);
        try{
            SdkConfig config = SdkConfig.InstanceHolder.instance;
            // Refresh when no config has been fetched yet or the fetched one has expired
            if ((config.lastUpdateTime==0||(System.currentTimeMillis() -  config.clockOffset -  config.lastUpdateTime) > config.expiryMillis)) {
                // For example, with expiryMillis 60000, lastUpdateTime 1000, clockOffset 0 and a
                // current time of 70000, the age is 69000, which is more than 60000, so a refresh
                // runs.
                TelemetryHub.InstanceHolder.instance.refresh();
            }

        }catch(Exception localException6)
        {
            localException6.printStackTrace();
        }
    }
    // Current time, corrected by the clock offset once a remote config has been fetched
    public static long getElapsedTime() {
        long ts = System.currentTimeMillis() ;
        SdkConfig config = SdkConfig.InstanceHolder.instance;
        if (config.lastUpdateTime != 0) {
            // For example, a clock offset of 500 and a current time of 10000 give 9500; while
            // lastUpdateTime is still 0 the raw clock is returned.
            ts = System.currentTimeMillis() - config.clockOffset;
        }
        return ts;
    }
    /**
     * Returns true on the first output device that is wired, USB (any USB device type counts) or
     * Bluetooth A2DP/SCO. A null context, a missing AudioManager or an empty device list all yield
     * false.
     */
    public static boolean hasHeadset(Context context) {
        if (context==null) return false;
        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (audio==null) return false;
        AudioDeviceInfo[] devices = audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device  : devices){
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES||
                    device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                    device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET ||
                    device.getType() == AudioDeviceInfo.TYPE_USB_DEVICE ||
                    device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                    device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void start(FilterParams config) {
        DebugFlags.log(text2.sessionId+"", "sendMessageEx");
        if (logger.isEnabled()) {
            logger.listener = this;
            EventLogger l = logger;
            if (l.handler != null && l.handlerThread != null &&l.isEnabled()) {
                l.handler.removeMessages(260);
                l.handler.sendEmptyMessageDelayed(260, l.heartbeatInterval);
                SdkConfig config2 = SdkConfig.InstanceHolder.instance;
                if (config2.isEnabled()) {
                    FpsMonitor.mainHandler.post(new StartFrameRunnable(FpsMonitor.InstanceHolder.INSTANCE));
                }
                l.stats.cameraId = BeautyParams.InstanceHolder.instance.cameraId;
                BeautyParams.InstanceHolder.instance.reset();
            }
        }
        synchronized (stateLock) {
            this.renderConfig = config;
            this.recordState = 2;
        }
    }
    @Override
    public void stopRecord() {
        synchronized(this.stateLock)
        {
            this.recordState = 4;
        }
        if (this.contextRef != null) {
            this.contextRef.clear();
        }

    }
    @Override
    public int getState() {
        return 0;
    }
    @Override
    public final void setLogUploader(Uploader upload) {
        this.logger.logEvent("newsetSimpleMediaLogsUpload", upload);
        EventLogger l = this.logger;
        if (upload != null) {
            l.uploader = upload;
            return;
        }
        l.getClass();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                onTick();
                break;
            case 256:
                try {
                    JSONObject evt = new JSONObject();
                    long ts = getElapsedTime();
                    evt.put("ts", ts);
                    onReport(evt.toString());
                } catch (JSONException ignored) {

                }
                break;
            case 258:
                text2.dnsServer = NetUtils.getDnsServer();
                break;
        }
        return false;
    }

    /**
     * No-op here; receives the JSON string built for message 256, such as {"ts":9500}.
     */
    public void onReport(String local){

    }
    @Override
    public void onTick() {
    }
    @Override
    public void onRelease() {
        synchronized(this.stateLock)
        {
            this.recordState = 4;
        }
        if (this.contextRef != null) {
            this.contextRef.clear();
        }
    }
    /**
     * Returns the application context when the weak reference has been cleared or its referent
     * collected.
     */
    public final Context getContext() {
        if (this.contextRef == null) {
            return CommonUtils.appContext;
        }
        return (this.contextRef.get() == null ?CommonUtils.appContext : this.contextRef.get());
    }
    public final void reportHeadset() {
        // Skipped while configBType is -1; otherwise logs "1" or "0" from hasHeadset.
        if (text2.configBType != -1L) {
            logger.logEvent(new Object[] { "headSet", hasHeadset(getContext()) ? "1" : "0" });
        }
    }
    public void setRenderConfig(FilterParams renderConfig){
        this.renderConfig = renderConfig;
    }
    @Override
    public void onStop() {
        stopRecord();
    }

    @Override
    public final void onFrameReady(Object out)
    {

    }

    @Override
    public final synchronized void onFrameProcessed(Object out) {
    }

    @Override
    public void onRenderConfigChanged(ChannelEndpoint channel, FilterParams config)
    {
        if (config == null) {
            return;
        }
        setRenderSize(config.width, config.height);
        reInitialize();
    }

    @Override
    public void onStopRequested()
    {
        stopRecord();
    }

    @Override
    public final void onAdded(int channel, int msgCode, Object msg) {

    }
    /**
     * Does nothing without a renderListener. msgCode goes in onAdded's first argument and data in
     * its second, with a null object.
     */
    public final void dispatchEvent(int msgCode, int data) {
        if (this.renderListener != null)
        {
            this.renderListener.onAdded(msgCode, data, null);
        }
    }

    @Override
    public final synchronized void onRemoved(int channel, int msgCode, Object msg) {
        if ((msg == this) && (this.recordState != 4)) {
            synchronized (recordLock) {
            }
        }
    }
    /**
     * The stream key is read before BeautyParams is reset, so it still appears in the formatted
     * list, with promotion 0 and a null final field. If the logger has no stats, "v3.pullStart" is
     * reported with a null payload.
     */
    public void reportPullStart() {
        EventLogger l = logger;
        l.getClass();
        PerfStats p = l.stats;
        String str = null;
        if (p != null) {
            long ts = System.currentTimeMillis();
            BeautyParams instance = BeautyParams.InstanceHolder.instance;
            String str1 = instance.streamKey;
            long playerType = p.playerType;
            long videoQuality = p.videoQuality;
            long persistIndex = p.persistIndex;
            String cdn = p.persistCdn;
            String bType = p.bType;
            instance.reset();
            str = NetUtils.formatList(ts, playerType, videoQuality, str1, bType, persistIndex, cdn, 0L, null);
        }
        l.report("v3.pullStart", str);
    }
    /**
     * Pending events are flushed and the watch report is sent before the stop record is built.
     * Fields are copied out before p.reset() clears the stats, and null stats give a null payload.
     */
    public void reportPullStop() {
        EventLogger  l = logger;
        l.flush();
        l.reportWatch("v3.pullWatch", true);
        PullStopSample signalSample = new PullStopSample();
        PerfStats p = l.stats;
        String str = null;
        if (p != null) {
            signalSample.timestamp = System.currentTimeMillis();
            signalSample.watchId = p.watchId;
            signalSample.streamKey = BeautyParams.InstanceHolder.instance.streamKey;
            signalSample.pullStatus = p.pullStatus;
            signalSample.watchDuration = p.watchDuration;
            signalSample.persistIndex = p.persistIndex;
            signalSample.persistCdn = p.persistCdn;
            signalSample.bType = p.bType;
            signalSample.promotionId = 0L;
            p.reset();
            str = signalSample.toString();
        }
        l.report("v3.pullStop", str);
    }
    /**
     * The sample is reported first, then fpsRange, preview sizes and camera size are logged from
     * BeautyParams. Only after that is BeautyParams reset, and only when stats exist, so those
     * logged values are still current.
     */
    public void reportPushStart() {
        EventLogger l = logger;
        l.getClass();
        PushStartSample ps = new PushStartSample();
        PerfStats p = l.stats;
        String str = null;
        if (p != null) {
            ps.timestamp = System.currentTimeMillis();
            BeautyParams  b = BeautyParams.InstanceHolder.instance;
            ps.streamKey = b.streamKey;
            ps.playerType = p.playerType;
            ps.pushMode = p.pushMode;
            ps.encodeWidth = p.encodeWidth;
            ps.encodeHeight = p.encodeHeight;
            ps.encodeBitrate = p.encodeBitrate;
            ps.encodeFps = p.encodeFps;
            ps.encodeGop = p.encodeGop;
            ps.persistIndex = p.persistIndex;
            ps.persistCdn = p.persistCdn;
            ps.bType = p.bType;
            ps.promotionId = 0L;
            ps.encoderType = p.encoderType;
            ps.configBType = p.configBType;
            ps.captureType = p.captureType;
            str = ps.toString();
        }
        l.report( "v3.pushStart", str);
        Object[] params = {"fpsRange", BeautyParams.InstanceHolder.instance.fpsRange};
        l.logEvent(params);
        l.logEvent("cameraPreviewSizes", BeautyParams.InstanceHolder.instance.previewSizes);
        l.logEvent("cameraSize", BeautyParams.InstanceHolder.instance.cameraSize);
        if (p != null) {
            BeautyParams.InstanceHolder.instance.reset();
        }
        l.logEvent("startPrewView", Boolean.FALSE);
    }
    /**
     * Follows the reportPullStop order: flush, watch report, copy the fields including encoder and
     * config types, then reset the stats, so the stop record holds the final values.
     */
    public void reportPushStop()
    {
        EventLogger  l = logger;
        l.flush();
        l.reportWatch("v3.pushWatch", true);
        PushStopSample pushStopSample = new PushStopSample();
        PerfStats p = l.stats;
        String str = null;
        if (p != null) {
            pushStopSample.timestamp = System.currentTimeMillis();
            pushStopSample.watchId = p.watchId;
            pushStopSample.streamKey = BeautyParams.InstanceHolder.instance.streamKey;
            pushStopSample.pushStatus = p.pushStatus;
            pushStopSample.encodeBitrate = p.encodeBitrate;
            pushStopSample.watchDuration = p.watchDuration;
            pushStopSample.persistIndex = p.persistIndex;
            pushStopSample.persistCdn = p.persistCdn;
            pushStopSample.bType = p.bType;
            pushStopSample.promotionId = 0L;
            pushStopSample.encoderType = p.encoderType;
            pushStopSample.configBType = p.configBType;
            p.reset();
            str = pushStopSample.toString();
        }
        l.report("v3.pushStop", str);

    }
    @Override
    public void setCallback(PlayerControl cb) {
        this.callback = cb;
    }



    @Override
    public void setMediaConfig(PushUserInfo nullConfig)
    {
        Objects.toString(nullConfig);
        if (nullConfig != null)
        {
            logger.logEvent(new Object[] { "setMediaCfgParams", a1_2.f(new StringBuilder("(id:").append(nullConfig.appId)
                    .append(",key:,userid:").append(nullConfig.userId).append(",roomid:").append(nullConfig.roomId)
                    .append(",provider:").append(nullConfig.provider).append(",bType:"), nullConfig.businessType,
                    ",ver:,patch:)") });
            PerfStats ps = text2;
            ps.configBType = nullConfig.businessType;
            ps.provider = nullConfig.provider;
            ps.version = "";
            LiveConfigManager liveConfig = LiveConfigManager.InstanceHolder.instance;
            LiveConfigManager.ConfigResult result = liveConfig.getConfig(nullConfig.appId);
            if (result != null) {
                if (result.params != null) {
                    if (result.params.heartbeatInterval > 0) {
                        logger.heartbeatInterval = result.params.heartbeatInterval;
                    }
                    if (result.params.flushInterval > 0) {
                        logger.flushInterval = result.params.flushInterval;
                    }
                    logger.reportFlag = result.params.reportFlag;
                }
                LogUploader upload = new LogUploader(nullConfig.appId, result.appName,
                        result.appVersion, nullConfig.roomId,
                        String.valueOf(nullConfig.provider),
                        String.valueOf(nullConfig.businessType),
                        liveConfig.getKey(nullConfig.appId), String.valueOf(text2.clientVersion));
                logger.logUploader = upload;
            }
            return;
        }
        logger.logEvent("setMediaCfgParams", nullConfig);
    }

    /**
     * Without a logUploader, both intervals are zeroed. The logger is marked stopped and flushed
     * before message 512 is sent. Checking the handler under handlerLock means the message is sent
     * only while both the handler and its thread exist.
     */
    public final void stopReporting() {
        EventLogger l = logger;
        l.getClass();
        if (l.logUploader == null) {
            l.heartbeatInterval = 0;
            l.flushInterval = 0;
        }
        l.started = false;
        l.flush();
        synchronized (l.handlerLock) {
            if ((l.handler != null) && (l.handlerThread != null)) {
                l.handler.sendEmptyMessage(512);
            }
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

}
