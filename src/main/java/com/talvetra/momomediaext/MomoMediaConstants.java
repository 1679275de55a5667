/*
 * Defines the integer event codes for playback, publishing, co-hosting links, audio playback and
 * downloads, plus audio effect preset codes, mixing modes, publisher types and a beauty-type enum.
 * Event codes are grouped by numeric range: failures usually carry negative values, and progress
 * or info events carry positive ones. Effect presets are opaque integers that are passed along
 * unchanged. No two preset codes in the file are equal.
 */
package com.talvetra.momomediaext;

/**
 * Every member is a compile-time constant, so callers compile the values into their own code;
 * changing a value here needs callers to be rebuilt.
 */
public class MomoMediaConstants {

    /**
     * The play events mostly use 4001 to 4011, with an error at -4003. PLAY_EVT_PLAY_END is 2006,
     * so a range check on 4001..4011 would miss it.
     */
    public static final int                 PLAY_EVT_PLAY_PREPARE               = 4001;                     ///< 直播拉流上报事件：播放开始准备播放
    /**
     * Has no description, unlike the other play events.
     */
    public static final int                 PLAY_EVT_PLAY_COMPLERE              = 4002;
    public static final int                 PLAY_EVT_PLAY_END                   = 2006;                     ///< 直播拉流上报事件：播放结束
    public static final int                 PLAY_EVT_PLAY_ERROR                 = -4003;                    ///< 直播拉流上报事件：播放出错
    public static final int                 PLAY_EVT_PLAY_INFO                  = 4007;                     ///< 直播拉流上报事件
    public static final int                 PLAY_EVT_PLAY_FIRST_VIDEO_FRAME     = 4008;                     ///< 直播拉流上报事件：第一帧画面显示
    public static final int                 PLAY_EVT_PLAY_BUFFER_START          = 4009;                     ///< 直播拉流上报事件：开始缓冲
    public static final int                 PLAY_EVT_PLAY_BUFFER_STOP           = 4010;                     ///< 直播拉流上报事件：缓冲结束
    public static final int                 PLAY_EVT_PLAY_SIZW_CHANGE           = 4011;                     ///< 直播拉流上报事件：视频长度发生变化


    /**
     * Publish events use 4200 to 4211, with -4201, -4202, -4206 and -4211 negative for failures. A
     * check such as evtID < 0 therefore picks out exactly those four in this group.
     */
    public static final int                 PUBLISH_EVT_PUB_INFO                = 4200;                     ///< 直播推流上报事件
    public static final int                 PUBLISH_EVT_PUB_NET_ERROR           = -4201;                    ///< 直播推流上报事件：网络连接断开
    public static final int                 PUBLISH_EVT_PUB_SYS_ERROR           = -4202;                    ///< 直播推流上报事件：系统错误
    public static final int                 PUBLISH_EVT_PUB_PUBLISHING          = 4203;                     ///< 直播推流上报事件：开始向推流服务器发起socket连接
    public static final int                 PUBLISH_EVT_PUB_PUBLISHED           = 4204;                     ///< 直播推流上报事件：服务器握手完成，正在推流
    public static final int                 PUBLISH_EVT_PUB_STOPED              = 4205;                     ///< 直播推流上报事件：推流连接断开
    public static final int                 PUBLISH_EVT_PUB_CAMERA_ERROR        = -4206;                    ///< 直播推流上报事件：摄像头无权限或者被占用
    public static final int                 PUBLISH_EVT_PUB_BUFFER_START        = 4207;                     ///< 直播推流上报事件：推流时候发生卡顿
    public static final int                 PUBLISH_EVT_PUB_BUFFER_STOP         = 4208;                     ///< 直播推流上报事件：推流恢复正常
    /**
     * The download events share the 42xx publish range: start and finish are positive, and failure
     * is negative.
     */
    public static final int                 PUBLISH_EVT_CV_DOWNLOAD_START       = 4209;                     ///< 直播推流上报事件：开始下载云特效资源
    public static final int                 PUBLISH_EVT_CV_DOWNLOAD_FINISH      = 4210;                     ///< 直播推流上报事件：云特效资源下载完成
    public static final int                 PUBLISH_EVT_CV_DOWNLOAD_FAILED      = -4211;                    ///< 直播推流上报事件：云特效资源下载失败


    /**
     * The only String constant in the class, unlike the integer codes around it.
     */
    public static final String              EVT_DESCRIPTION                     = "EVT_MSG";                ///< 直播通用参数：事件描述
    /**
     * Zero is the off value for voice conversion, and no effect preset below equals zero.
     */
    public static final int                 VOICE_CONVERSION_OFF                = 0;

    /**
     * The voice changer presets, used as opaque codes.
     */
    public static final int                 VOICE_CHANGER_NEUTRAL               = 50397440;
    public static final int                 VOICE_CHANGER_SWEET                 = 50397696;
    public static final int                 VOICE_CHANGER_SOLID                 = 50397952;
    public static final int                 VOICE_CHANGER_BASS                  = 50398208;

    /**
     * Beautifier and timbre presets; each value is distinct from every other preset in the class.
     */
    public static final int                 SINGING_BEAUTIFIER                  = 16908544;
    public static final int                 TIMBRE_TRANSFORMATION_MELLOW        = 16974592;
    public static final int                 TIMBRE_TRANSFORMATION_FALSETTO      = 16974848;
    public static final int                 TIMBRE_TRANSFORMATION_FULL          = 16975104;
    public static final int                 TIMBRE_TRANSFORMATION_CLEAR         = 16975360;
    public static final int                 TIMBRE_TRANSFORMATION_RESOUNDING    = 16975616;
    public static final int                 TIMBRE_TRANSFORMATION_RINGING       = 16975872;

    /**
     * These five take their values from the android.R class of the platform SDK the code is
     * compiled against, not from literals here. Code must refer to them by name rather than by
     * number.
     */
    public  static final int                 CHAT_BEAUTIFIER_MAGNETIC            = android.R.attr.transcriptMode;
    public  static final int                 CHAT_BEAUTIFIER_FRESH               = android.R.attr.foregroundGravity;
    public  static final int                 CHAT_BEAUTIFIER_VITALITY            = android.R.attr.popupMenuStyle;
    public  static final int                 TIMBRE_TRANSFORMATION_VIGOROUS      = android.R.style.TextAppearance_Holo_Medium_Inverse;
    public  static final int                 TIMBRE_TRANSFORMATION_DEEP          = android.R.style.TextAppearance_Material_Notification_Info;

    /**
     * Character voice effect presets, one code per effect.
     */
    public static final int                 VOICE_CHANGER_EFFECT_UNCLE          = 33685760;
    public static final int                 VOICE_CHANGER_EFFECT_OLDMAN         = 33686016;
    public static final int                 VOICE_CHANGER_EFFECT_BOY            = 33686272;
    public static final int                 VOICE_CHANGER_EFFECT_SISTER         = 33686528;
    public static final int                 VOICE_CHANGER_EFFECT_GIRL           = 33686784;
    public static final int                 VOICE_CHANGER_EFFECT_PIGKING        = 33687040;
    public static final int                 VOICE_CHANGER_EFFECT_HULK           = 33687296;

    /**
     * Room acoustics presets, distinct from the voice changer codes above.
     */
    public static final int                 ROOM_ACOUSTICS_KTV                  = 33620224;
    public static final int                 ROOM_ACOUSTICS_VOCAL_CONCERT        = 33620480;
    public static final int                 ROOM_ACOUSTICS_STUDIO               = 33620736;
    public static final int                 ROOM_ACOUSTICS_PHONOGRAPH           = 33620992;
    public static final int                 ROOM_ACOUSTICS_VIRTUAL_STEREO       = 33621248;
    public static final int                 ROOM_ACOUSTICS_SPACIAL              = 33621504;
    public static final int                 ROOM_ACOUSTICS_ETHEREAL             = 33621760;
    public static final int                 ROOM_ACOUSTICS_3D_VOICE             = 33622016;

    /**
     * Style transformation presets.
     */
    public static final int                 STYLE_TRANSFORMATION_RNB            = 33751296;
    public static final int                 STYLE_TRANSFORMATION_POPULAR        = 33751552;

    /**
     * Pitch correction and high-quality voice presets, each a single opaque code.
     */
    public static final int                 PITCH_CORRECTION                    = 33816832;
    public static final int                 ULTRA_HIGH_QUALITY_VOICE            = 17039616;

    /**
     * Dual-mono mixing modes numbered 0 to 3, with 0 as the automatic mode.
     */
    public static final int                 AUDIO_MIXING_DUAL_MONO_AUTO         = 0x0;
    public static final int                 AUDIO_MIXING_DUAL_MONO_L            = 0x1;
    public static final int                 AUDIO_MIXING_DUAL_MONO_R            = 0x2;
    public static final int                 AUDIO_MIXING_DUAL_MONO_MIX          = 0x3;

    /**
     * At 5055, this sits just past the link codes 5051 to 5054 and collides with none of them.
     */
    public static final int LIVE_SOURCE_FACE_DETECTED   = 5055;                      ///< 直播播放源事件：检测到人脸


    /**
     * Audio playback events run from 6200 to 6212. All are positive, including
     * AUDIOPlay_AddSourceFail and AUDIOPlay_DecodeError, so the sign alone does not mark failures
     * here.
     */
    public static final int AUDIOPlay_AddSourceSucess       = 6200;                     ///< 添加URL成功
    public static final int AUDIOPlay_AddSourceFail         = 6201;                     ///< 添加URL失败
    public static final int AUDIOPlay_SourceRemoved         = 6202;                     ///< URL被移除
    public static final int AUDIOPlay_DeocdeFormatChaged    = 6203;                     ///< 解码格式发生变化
    public static final int AUDIOPlay_DecodeResampleOpen    = 6204;                     ///< 解码重采样模块开始打开
    public static final int AUDIOPlay_DecodeStart           = 6205;                     ///< 开始解码
    public static final int AUDIOPlay_DecodeFinish          = 6206;                     ///< 开始解码完成
    public static final int AUDIOPlay_DecodeError           = 6207;                     ///< 解码错误
    public static final int AUDIOPlay_PlayStart             = 6208;                     ///< 开始播放
    public static final int AUDIOPlay_PlayExit              = 6209;                     ///< 播放退出
    public static final int AUDIOPlay_HeadsetChanaged       = 6210;                     ///< 耳机变化
    public static final int AUDIOPlay_PlayStart_ID          = 6211;                     ///< 开始播放(ID)
    public static final int AUDIOPlay_PlayFinish_ID         = 6212;                     ///< 播放完成(ID)

    /**
     * Two negative publish failure codes in their own -58xx range.
     */
    public static final int PUBLISH_CONNECT_ERROR           = -5800;
    public static final int PUBLISH_ERROR                   = -5801;

    /**
     * Link events sit between 5000 and 5054, with the join failure at -5005. The declaration order
     * is not numeric: 5054 is declared before 5053.
     */
    public static final int PUBLISH_LINK_JOINROOM_ERROR         = -5005;
    public static final int PUBLISH_LINK_LOCAL_JOINROOM_SUCESS  = 5000;
    public static final int PUBLISH_LINK_MEMBER_JOINROOM_SUCESS = 5001;
    public static final int PUBLISH_LINK_LOCAL_USER_OFFLINE     = 5010;
    public static final int PUBLISH_LINK_MEMBER_USER_OFFLINE    = 5011;
    public static final int PUBLISH_LINK_CONNECT_LOST           = 5015;
    public static final int PUBLISH_LINK_AUDIO_MIX_FINISH       = 5016;
    public static final int PUBLISH_LINK_WARN                   = 5020;
    public static final int PUBLISH_LINK_ERROR                  = 5021;
    public static final int PUBLISH_LINK_MUTE_AUDIO             = 5031;
    public static final int PUBLISH_LINK_MUTE_VIDEO             = 5032;
    public static final int PUBLISH_LINK_AUDIO_ROUTE            = 5040;
    public static final int PUBLISH_LINK_FIRST_REMOTE_VIDEO_FRAME= 5041;
    public static final int PUBLISH_LINK_VIDEO_CHANNEL_ADDED    = 5042;
    public static final int PUBLISH_LINK_VIDEO_CHANNEL_REMOVE   = 5043;
    public static final int PUBLISH_LINK_LOCAL_VIDEO_STATE      = 5054;
    public static final int PUBLISH_LINK_REMOTE_VIDEO_STATE     = 5053;
    public static final int PUBLISH_LINK_PUBLISHING             = 5051;
    public static final int PUBLISH_LINK_PUBLISHED              = 5052;

    /**
     * Publisher notifications at 6000 to 6004, below the 62xx audio playback range, so the two
     * groups never overlap.
     */
    public static final int PUBLISH_AUDIO_VOLUME_INDICATION     = 6002;
    public static final int PUBLISH_REQUEST_CHANNELKEY          = 6001;
    public static final int PUBLISH_PUSH_LEVEL_CHANGE           = 6000;
    public static final int PUBLISH_RECEIVE_SEI                 = 6003;
    public static final int PUBLISH_PUSH_CHANGE_URL             = 6004;

    /**
     * Publisher type codes 1 to 4; none of them is 0.
     */
    public static final int        PUBLISH_TYPE_AGORA = 1;
    public static final int        PUBLISH_TYPE_WEILA = 2;
    public static final int        PUBLISH_TYPE_TX    = 3;
    public static final int        PUBLISH_TYPE_RTC   = 4;

    /**
     * The ordinals follow declaration order from 0 to 3. Reordering the values changes ordinal()
     * and any stored ordinal.
     */
    public enum BEAUTY_TYPE {
        BEAUTY_TYPE_OLD,
        BEAUTY_TYPE_DOKI,
        BEAUTY_TYPE_BYTE,
        BEAUTY_TYPE_ENGINE
    }

}
