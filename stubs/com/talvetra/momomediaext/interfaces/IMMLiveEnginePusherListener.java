// Stand-in for the live media SDK's pusher callback (the maker's SDK, not in the first commit).
package com.talvetra.momomediaext.interfaces;

import android.view.SurfaceView;
import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.MMLiveTranscoding;

public interface IMMLiveEnginePusherListener {
    void onPlayManagerPlayFinish(int playerId);

    void onPlayManagerPlayStart();

    void onPlayManagerPlayStart(int playerId);

    void onPlayManagerPlayExit();

    void onPlayManagerDecodeStart(int playerId, String url);

    void onPlayManagerDecodeError(int playerId, String url, int errorCode, String serial);

    void onPlayManagerAddFail(int playerId, String url, int errorCode, String serial);

    void onPlayManagerDecodeFinish(int playerId, String url);

    void onPlayManagerDeocdeFormatChage(int playerId, String url, String format);

    void onPlayManagerDecodeResampleOpen(int playerId, String url, int srcSampleRate, int srcChannels, int dstSampleRate, int dstChannels);

    void onPlayerManagerHeadsetChanaged(boolean isOn, int bindId);

    void onPlayManagerAddSucess(int playerId, String url);

    void onPlayManagerRemoved(int playerId);

    void onCameraRawData(byte[] data, int length, int type);

    void onLocalJoinChannel(String channel, long uid, MMLiveRoomParams.MMLivePushType pushType);

    void onLocalLeaveChannel(long uid, int reason, MMLiveRoomParams.MMLivePushType pushType);

    void onJoinChannelFailed(String channel, long uid);

    void onConnectionLost();

    void onMemberJoinChannel(String channel, long uid, MMLiveRoomParams.MMLivePushType pushType);

    void onMemberLeaveChannel(long uid, int reason, MMLiveRoomParams.MMLivePushType pushType);

    void onMemberAudioMuted(long uid, boolean muted);

    void onMemberVideoMuted(long uid, boolean muted);

    void onRecvUserInfo(MMLiveTranscoding transcoding);

    void onEngineError(MMLiveRoomParams.MMLivePushType pushType, int what, int extra);

    void onEnginePushFailed(MMLiveRoomParams.MMLivePushType pushType, int what, int extra);

    void onEngineBufferStart(MMLiveRoomParams.MMLivePushType pushType, int dropSize);

    void onEngineBufferStopped(MMLiveRoomParams.MMLivePushType pushType, int fps);

    void onEnginePushStarting(MMLiveRoomParams.MMLivePushType pushType, int state);

    void onEnginePushReplaced(MMLiveRoomParams.MMLivePushType replacedType, int pushType);

    void onEnginePushStopped(MMLiveRoomParams.MMLivePushType pushType, int reason);

    void onReceivedFirstVideoFrame(long uid, int width, int height);

    void onPushChangeStreamUrl(String newUrl);

    void onPushLevelChange(int networkQuality, int currLevel);

    void onVideoChannelAdded(long uid, SurfaceView surfaceView, int width, int height);

    void onVideoChannelRemove(long uid, int reason);

    void onRequestChannelKey();

    void onReceiveSEI(String message);

    void onHeartBeat(String userId, String roomId, String msg);

    void onMusicPlayCompleted(int errorCode);

    void onMusicPlayError(int errorCode);

    void onEffectPlayCompleted(int effectId, int errorCode);

    void onEffectPlayError(int errorCode);

    void onCVDownloadFailed(int errorCode);

    void onCVDownloadStart();

    void onCVDownloadFinish();

    void onAudioVolumeIndication(AudioVolumeWeight[] audioVolumeWeights, int totalVolume);

    void onTokenPrivilegeWillExpire(String token);
}
