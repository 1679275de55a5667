// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the gateway's answer to an OCR request (fields as the JSON names them).
package com.veldavan.face.network.model;

public class ZimOcrIdentifyRes {
    public int Code;
    public Result ResultObject;

    public static class Result {
        public OCRInfo OcrInfo;
        public String RetCodeSub;
        public String RetMessageSub;
    }

    /** A gateway answer is usable when it says 200 and carries a result. */
    public boolean isValid() {
        return Code == 200 && ResultObject != null;
    }
}
