// Stand-in for the face-verification SDK (com.alipay.face.api, an outside SDK that no registry
// serves): the result of one verification, a result code and its reason.
package com.alipay.face.api;

public class ZIMResponse {
    /** 1000 means verified; every other value is a failure. */
    public int code;
    public String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
