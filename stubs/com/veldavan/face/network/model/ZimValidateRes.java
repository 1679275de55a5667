// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the gateway's answer to a verify request (fields as the JSON names them).
package com.veldavan.face.network.model;

public class ZimValidateRes {
    public int Code;
    public Result ResultObject;

    public static class Result {
        public String ProductRetCode;
        public String ValidationRetCode;
        public String RetCodeSub;
        public String RetMessageSub;
    }

    /** A gateway answer is usable when it says 200 and carries a result. */
    public boolean isValid() {
        return Code == 200 && ResultObject != null;
    }

    public String getRetCodeSub() {
        return ResultObject != null ? ResultObject.RetCodeSub : null;
    }

    public String getRetMessageSub() {
        return ResultObject != null ? ResultObject.RetMessageSub : null;
    }

    @Override
    public String toString() {
        return "ZimValidateRes{Code=" + Code + ", RetCodeSub=" + getRetCodeSub() + ", RetMessageSub=" + getRetMessageSub() + "}";
    }
}
