// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the object-storage upload settings that the service's init answer gives.
package com.veldavan.face.config;

public class OSSConfig {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String BucketName;
    public String FileNamePrefix;
    public String chameleonFileNamePrefix;
    public String OssEndPoint;
    public boolean useOSSAsPossible;
}
