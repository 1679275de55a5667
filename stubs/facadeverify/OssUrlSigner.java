// Stand-in for the face-verification SDK (an outside service that no registry serves): the object
// storage URL signer its document upload uses. Builds a presigned PUT URL in the OSS query-string
// form: Signature = Base64(HMAC-SHA1(secret, "PUT\n\n\n" + expires + "\n" + resource)), with the
// security token signed into the resource and sent as a parameter when there is one.
package facadeverify;

import android.util.Base64;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OssUrlSigner {
    private OssUrlSigner() {
    }

    public static String presignUrl(String accessKeyId, String accessKeySecret, String securityToken,
                                    String endpoint, String bucketName, String objectKey, Date expiration) throws Exception {
        long expires = expiration.getTime() / 1000;
        String resource = "/" + bucketName + "/" + objectKey;
        if (securityToken != null && !securityToken.isEmpty()) {
            resource += "?security-token=" + securityToken;
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] sig = mac.doFinal(("PUT\n\n\n" + expires + "\n" + resource).getBytes(StandardCharsets.UTF_8));
        URI uri = URI.create(endpoint);
        StringBuilder url = new StringBuilder()
                .append(uri.getScheme()).append("://").append(bucketName).append('.').append(uri.getAuthority())
                .append('/').append(objectKey)
                .append("?OSSAccessKeyId=").append(URLEncoder.encode(accessKeyId, "UTF-8"))
                .append("&Expires=").append(expires)
                .append("&Signature=").append(URLEncoder.encode(Base64.encodeToString(sig, Base64.NO_WRAP), "UTF-8"));
        if (securityToken != null && !securityToken.isEmpty()) {
            url.append("&security-token=").append(URLEncoder.encode(securityToken, "UTF-8"));
        }
        return url.toString();
    }
}
