package com.galravan.photon.im;

/**
 * A request sent and not yet answered, kept in IMGlobalState under its sequence id.
 */
public class PendingRequest {
    public final String seqId;
    public final int sessionType;
    public final String targetId;

    public PendingRequest(String seqId, int sessionType, String targetId) {
        this.seqId = seqId;
        this.sessionType = sessionType;
        this.targetId = targetId;
    }
}
