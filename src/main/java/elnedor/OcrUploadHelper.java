/*
 * Builds the request for one OCR identify call and passes it to the VerifyHandlerChain singleton.
 * The map carries the raw inputs, a JSON string under data with the image as BASE64_JPG plus zimId
 * and side, and an ApiService wrapper under callback. That same wrapper is also passed as the
 * call's callback.
 */
package elnedor;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.OCRInfo;
import face.verify.VerifyHandlerChain;

import java.util.HashMap;

public class OcrUploadHelper {
    public static void ocrIdentify(String zimId, String ossFileName, boolean isFront, String dataContext, APICallback<OCRInfo> zimOcrIdentifyCallback) {
        HashMap hashMap = new HashMap<>();
        hashMap.put("zimId", zimId);
        hashMap.put("ossFileName", ossFileName);
        hashMap.put("isFront", Boolean.valueOf(isFront));
        hashMap.put("ocrBitmap64", dataContext);
        // A null callback is left out of the map but is still handed to ApiService.
        if (zimOcrIdentifyCallback != null) {
            hashMap.put("zimOcrIdentifyCallback", zimOcrIdentifyCallback);
        }
        hashMap.put("callback", new ApiService(hashMap, zimOcrIdentifyCallback));
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("dataContext", dataContext);
        jSONObject.put("dataType", "BASE64_JPG");
        jSONObject.put("zimId", zimId);
        // isFront true gives side face, false gives back.
        jSONObject.put("side", isFront ? "face" : "back");
        // The JSON is serialised here, so later changes to the JSONObject would not reach data.
        hashMap.put("data", jSONObject.toJSONString());
        VerifyHandlerChain verifyHandlerChain = VerifyHandlerChain.getInstance();
        // The callback is read back from the map, so it is the ApiService instance stored above.
        verifyHandlerChain.ocrIdentify(hashMap, (APICallback) hashMap.get("callback"));
    }

}
