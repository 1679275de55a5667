// Stand-in for the live-streaming SDK's room parameters (the SDK is not served by any registry):
// what a room is entered with, as the app fills it in.
package com.talvetra.momomediaext.utils;

public class MMLiveRoomParams {
    /** The transport a room is pushed over. */
    public enum MMLivePushType {
        MMLiveTypeConfNONE,
        MMLiveTypeConfAG,
        MMLiveTypeConfMM,
        MMLiveTypeConfTX,
        MMLiveTypeConfWL,
        MMLiveTypeRTMP
    }

    /** Whether the local user sends (broadcaster) or only receives (audience). */
    public enum MMLiveClientRole {
        MMLiveRTCClientRoleBroadcaster,
        MMLiveRTCClientRoleAudience
    }

    public enum MMLiveRoomMode {
        MMLIVEROOMMODELIVE,
        MMLIVEROOMMODECOMMUNICATION
    }

    public MMLivePushType linkType = MMLivePushType.MMLiveTypeConfNONE;
    public String confId;
    public String userId;
    public String channel;
    public boolean isHost;
    public MMLiveClientRole role = MMLiveClientRole.MMLiveRTCClientRoleAudience;
    public String channelKey;
    public String userSig;
}
