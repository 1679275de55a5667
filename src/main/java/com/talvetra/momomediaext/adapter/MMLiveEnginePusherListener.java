/*
 * Receives pusher-engine callbacks and turns each one into at most one MDLog line. These cover
 * room join and leave, push state, the multi-player play manager, music and effect playback, CV
 * downloads, volume and token events. No callback changes state or calls back into the engine, and
 * the only field is the constant tag, so calls share nothing between them. Play-manager and music
 * events are logged at debug. Room and push lifecycle events are mostly logged at verbose.
 * Failures, mute changes and video-channel changes are logged at error. Frame, packet and
 * stream-data callbacks have empty bodies, so the buffers passed to them are never read or kept.
 */
package com.talvetra.momomediaext.adapter;

import android.view.SurfaceView;
import android.view.TextureView;

import com.galravan.mdlog.MDLog;
import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.momomediaext.interfaces.IMMLiveEnginePusherListener;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.MMLiveTranscoding;

import video.VideoStream;

import java.nio.ByteBuffer;

public class MMLiveEnginePusherListener implements IMMLiveEnginePusherListener {

    /**
     * Constant tag passed to every MDLog call in this listener, so all of its output can be
     * filtered by this one string.
     */
    private static final String TAG = "MMLiveEnginePusherListener";

    /**
     * Logs only the event name; the int argument is dropped, unlike onSurroundMusicError below,
     * which includes it.
     */
    public void onSurroundMusicStoped(int i) {
        MDLog.d(TAG, "onSurroundMusicStoped");
    }

    @Override
    public void onPlayManagerPlayFinish(int playerId) {

    }

    @Override
    public void onPlayManagerPlayStart() {
        MDLog.d(TAG, "onPlayManagerPlayStart: ");
    }

    /**
     * This overload with a player id has an empty body, unlike the parameterless one above, so a
     * start reported through it leaves no line in the log.
     */
    @Override
    public void onPlayManagerPlayStart(int playerId) {

    }

    @Override
    public void onPlayManagerPlayExit() {
        MDLog.d(TAG, "onPlayManagerPlayExit: ");
    }

    @Override
    public void onPlayManagerDecodeStart(int playerId, String url) {
        MDLog.d(TAG, "onPlayManagerDecodeStart: " + playerId + ", url:" + url);
    }

    /**
     * The errorCode argument is not written; only the player id, the url and the serial text
     * appear, labelled as desc.
     */
    @Override
    public void onPlayManagerDecodeError(int playerId, String url, int errorCode, String serial) {
        MDLog.d(TAG, "onPlayManagerDecodeError: " + playerId + ", url:" + url + ", desc:" + serial);
    }

    /**
     * As with the decode error, errorCode is left out of the message and serial is logged under
     * the label desc.
     */
    @Override
    public void onPlayManagerAddFail(int playerId, String url, int errorCode, String serial) {
        MDLog.d(TAG, "onPlayManagerAddFail: " + playerId + ", url:" + url + ", desc:" + serial);
    }

    @Override
    public void onPlayManagerDecodeFinish(int playerId, String url) {
        MDLog.d(TAG, "onPlayManagerDecodeFinish: " + playerId + ", url:" + url);
    }

    public void onSurroundMusicStart() {
        MDLog.d(TAG, "onSurroundMusicStart");
    }

    /**
     * Empty body: the audio buffer and its format arguments are neither read nor held, so nothing
     * here copies or keeps audio data.
     */
    public void onPlaybackAudioFrame(String channelId, int srcSampleRate, int srcChannels, int bytesPerSample, int dstSampleRate, int dstChannels, ByteBuffer monoDataBuffer, long resampleTimeMs, int extraLength) {

    }

    public void onPlaybackAudioFrameBeforeMixing(String channelId, int uid, int srcSampleRate, int srcChannels, int bytesPerSample, int dstSampleRate, int dstChannels, ByteBuffer monoDataBuffer, long resampleTimeMs, int extraLength) {

    }

    @Override
    public void onPlayManagerDeocdeFormatChage(int playerId, String url, String format) {
        MDLog.d(TAG, "onPlayManagerDeocdeFormatChage: " + playerId + ", url:" + url + ", format:" + format);
    }

    @Override
    public void onPlayManagerDecodeResampleOpen(int playerId, String url, int srcSampleRate, int srcChannels, int dstSampleRate, int dstChannels) {
        // Writes the source and destination sample rate and channel count in one line, so a single
        // entry shows how the decoder resamples a given url.
        MDLog.d(TAG, "onPlayManagerDecodeResampleOpen: " + playerId + ", url:" + url + ", srcSampleRate:" + srcSampleRate + ", srcChannels:" + srcChannels + ", dstSampleRate:" + dstSampleRate +
                ", dstChannels:" + dstChannels);
    }

    @Override
    public void onPlayerManagerHeadsetChanaged(boolean isOn, int bindId) {
        // The bindId argument is logged under the label streamType and isOn under isWiredOn, so
        // log searches must use those labels.
        MDLog.d(TAG, "onPlayerManagerHeadsetChanaged, isWiredOn:" + isOn+", streamType:"+bindId);
    }

    @Override
    public void onPlayManagerAddSucess(int playerId, String url) {
        MDLog.d(TAG, "onPlayManagerAddSucess: " + playerId + ", url:" + url);
    }

    @Override
    public void onPlayManagerRemoved(int playerId) {
        MDLog.d(TAG, "onPlayManagerRemoved: " + playerId);
    }

    public void onRecordAllPacket(byte[] packetBuffer, int length, int mediaType) {

    }

    public void onAudioRouteChanged(int routing) {

    }

    @Override
    public void onCameraRawData(byte[] data, int length, int type) {

    }

    public void onVideoSizeChanged(VideoStream appVideoStream, int srcWidth, int srcHeight, int width, int height) {

    }

    public void onSurroundMusicError(int i) {
        MDLog.d(TAG, "onSurroundMusicError:" + i);

    }

    public void onSurroundMusicPaused(int i) {

    }

    @Override
    public void onLocalJoinChannel(String channel, long uid, MMLiveRoomParams.MMLivePushType pushType) {
        // Logs under the text onHostJoinChannel rather than the method name, and pushType is not
        // logged; searches of the log must use that text.
        MDLog.v(TAG, "onHostJoinChannel: " + "channel:" + channel + "， uid：" + uid);
    }

    @Override
    public void onLocalLeaveChannel(long uid, int reason, MMLiveRoomParams.MMLivePushType pushType) {
        // Logs under the text onHostLeaveChannel with the reason and uid; pushType is ignored.
        MDLog.v(TAG, "onHostLeaveChannel: " + "reason:" + reason + "， uid：" + uid);
    }

    @Override
    public void onJoinChannelFailed(String channel, long uid) {
        MDLog.e(TAG, "onJoinChannelFailed: " + "chanenl:" + channel + ",uid:" + uid);
    }

    @Override
    public void onConnectionLost() {
        MDLog.e(TAG, "onConnectionLost: ");
    }

    @Override
    public void onMemberJoinChannel(String channel, long uid, MMLiveRoomParams.MMLivePushType pushType) {
        // Channel and uid are logged; pushType is not included.
        MDLog.v(TAG, "onMemberJoinChannel: " + "channel:" + channel + "， uid：" + uid);
    }

    @Override
    public void onMemberLeaveChannel(long uid, int reason, MMLiveRoomParams.MMLivePushType pushType) {
        MDLog.v(TAG, "onMemberLeaveChannel: " + "reason:" + reason + "， uid：" + uid);
    }

    @Override
    public void onMemberAudioMuted(long uid, boolean muted) {
        // Logged as onUserMuteAudio at error level whether muted is true or false, so an unmute
        // also appears as an error line.
        MDLog.e(TAG, "onUserMuteAudio: uid:" + uid + ", muted:" + muted);
    }

    @Override
    public void onMemberVideoMuted(long uid, boolean muted) {
        MDLog.e(TAG, "onUserMuteVideo: uid:" + uid + ", muted:" + muted);
    }

    @Override
    public void onRecvUserInfo(MMLiveTranscoding transcoding) {

    }

    public void onLocalVideoStateChanged(VideoStream appVideoStream, int state, int errorType) {

    }

    /**
     * pushType must be non-null, because toString() is called on it while the message is built;
     * what and extra are logged as raw numbers.
     */
    @Override
    public void onEngineError(MMLiveRoomParams.MMLivePushType pushType, int what, int extra) {
        MDLog.e(TAG, "onEngineError: rtcType:" + pushType.toString() + ",what:" + what + ",extra:" + extra);
    }

    /**
     * pushType must be non-null for the same reason, since toString() is called on it.
     */
    @Override
    public void onEnginePushFailed(MMLiveRoomParams.MMLivePushType pushType, int what, int extra) {
        MDLog.e(TAG, "onEnginePushFailed:" + pushType.toString() + ", what:" + what + ", extra:" + extra);
    }

    @Override
    public void onEngineBufferStart(MMLiveRoomParams.MMLivePushType pushType, int dropSize) {
        // Writes the text onEnginePushReplaced with the push type, and dropSize is not logged, so
        // in the log these entries read the same as push-replaced ones.
        MDLog.v(TAG, "onEnginePushReplaced:" + pushType.toString());
    }

    @Override
    public void onEngineBufferStopped(MMLiveRoomParams.MMLivePushType pushType, int fps) {
        // Only the push type is logged; the fps argument is dropped. pushType must be non-null
        // because toString() is called on it.
        MDLog.v(TAG, "onEngineBufferStopped:" + pushType.toString());
    }

    public void onPusherStatisticWatch(String type, String stat) {

    }

    @Override
    public void onEnginePushStarting(MMLiveRoomParams.MMLivePushType pushType, int state) {
        MDLog.v(TAG, "onEnginePushStarting:" + pushType.toString());
    }

    @Override
    public void onEnginePushReplaced(MMLiveRoomParams.MMLivePushType replacedType, int pushType) {
        // Only replacedType is logged, and it must be non-null; the int pushType argument is not
        // written.
        MDLog.v(TAG, "onEnginePushReplaced:" + replacedType.toString());
    }

    @Override
    public void onEnginePushStopped(MMLiveRoomParams.MMLivePushType pushType, int reason) {
        MDLog.v(TAG, "onEnginePushStopped:" + pushType.toString());
    }

    @Override
    public void onReceivedFirstVideoFrame(long uid, int width, int height) {
        MDLog.v(TAG, "onReceivedFirstVideoFrame, uid:" + uid + ",width:" + width + ",height:" + height);
    }

    public void faceDetectd() {

    }

    @Override
    public void onPushChangeStreamUrl(String newUrl) {
        MDLog.d(TAG, "onPushChangeStreamUrl: " + newUrl);
    }

    @Override
    public void onPushLevelChange(int networkQuality, int currLevel) {
        // The two values are logged separated by a space and without labels, network quality first
        // and then the current level.
        MDLog.d(TAG, "onPushLevelChange: " + networkQuality + " " + currLevel);
    }

    /**
     * This TextureView overload has an empty body, so only views added through the SurfaceView
     * overload below produce a log line.
     */
    public void onVideoChannelAdded(long uid,TextureView videoView, int width, int height) {

    }

    @Override
    public void onVideoChannelAdded(long uid, SurfaceView surfaceView, int width, int height) {
        // surfaceView must be non-null since hashCode() is called on it; the hash lets separate
        // lines about the same view be matched up.
        MDLog.e(TAG, "onVideoChannelAdded: uid:" + uid + ", surface:" + surfaceView.hashCode() + ", width:" + width + ", height:" + height);
    }

    @Override
    public void onVideoChannelRemove(long uid, int reason) {
        MDLog.e(TAG, "onVideoChannelRemove: uid:" + uid + ",reason:" + reason);
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onRequestChannelKey() {
        MDLog.d(TAG, "onRequestChannelKey");
    }

    @Override
    public void onReceiveSEI(String message) {

        // The SEI message text itself is not logged; the line only records that a message arrived.
        MDLog.d(TAG, "onReceiveSEI: ");
    }

    @Override
    public void onHeartBeat(String userId, String roomId, String msg) {
        MDLog.d(TAG, "onHeartBeat: " + userId + ", " + roomId + ", " + msg);
    }

    @Override
    public void onMusicPlayCompleted(int errorCode) {
        MDLog.d(TAG, "onMusicPlayCompleted: " + errorCode);
    }

    @Override
    public void onMusicPlayError(int errorCode) {
        MDLog.d(TAG, "onMusicPlayError: " + errorCode);
    }

    @Override
    public void onEffectPlayCompleted(int effectId, int errorCode) {
        // effectId is not logged, so completions of different effects can be told apart only by
        // their error codes.
        MDLog.d(TAG, "onEffectPlayCompleted: " + errorCode);
    }

    @Override
    public void onEffectPlayError(int errorCode) {
        MDLog.d(TAG, "onEffectPlayError: " + errorCode);
    }

    @Override
    public void onCVDownloadFailed(int errorCode) {
        // errorCode is not included in the message; the line only marks that a download failed.
        MDLog.e(TAG, "onCVDownloadFailed: ");
    }

    @Override
    public void onCVDownloadStart() {
        MDLog.v(TAG, "onCVDownloadStart: ");
    }

    @Override
    public void onCVDownloadFinish() {
        MDLog.v(TAG, "onCVDownloadFinish: ");
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {

    }

    public void onStreamMessageError(int uid, int streamId, int corrector, int error, int missed) {

    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeWeight[] audioVolumeWeights, int totalVolume) {
        // Only totalVolume is logged; the weight array is never read, so a null or empty array has
        // no effect here.
        MDLog.d(TAG, "onAudioVolumeIndication: " + totalVolume);
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        MDLog.d(TAG, "onTokenPrivilegeWillExpire:"+token);
    }
}
