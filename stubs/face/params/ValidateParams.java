// Stand-in for the face-verification SDK (an outside service that no registry serves): the fields
// of one verify request that the app fills in and the gateway calls read.
package face.params;

import com.veldavan.face.network.model.OCRInfo;

public class ValidateParams {
    public String certifyId;
    public String deviceToken;
    public String certifyData;
    public String metaInfo;
    public String videoFileMd5;
    public String videoFileName;
    public OCRInfo ocrInfo;
}
