/*
 * Sends an action to a remote endpoint as an encrypted form POST and returns the response text,
 * decrypting its data payload on success. A request call adds device and app identifiers and a
 * colon-separated SHA-1 of the app's first signing certificate to the params, then builds a random
 * 12-character session key. That key is RSA-encrypted into the "msc" form field. The params,
 * serialised as JSON and Base64-encoded, are AES-encrypted into "mzip" under the SHA-256 of the
 * key. The same key later decrypts the response through the shared SecurityConfig instance, and
 * subclasses only supply the User-Agent header.
 */
package app.cosmos;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.galravan.mdlog.MDLog;

import appconfig.AppConfig;

import com.talvetra.hdata.android.MDevice;

import app.dnsutil.SecurityConfig;

import base.AppContext;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CosmosApiClient {
    /**
     * Shared by every instance and subclass; filled lazily by the first request that finds it null
     * or empty, then reused.
     */
    public static String deviceId;
    /**
     * Built once when the class loads and shared by all requests: 15 seconds to connect, 5 seconds
     * to read.
     */
    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.readTimeout(5L, unit);
        httpClient = builder.build();
    }

    /**
     * A null params map is replaced by a new one; otherwise the caller's map gets the extra keys
     * added in place. Any failure in package lookup, RSA setup, the network call or JSON parsing
     * is thrown to the caller.
     */
    public final String request(final String action, HashMap params) throws Exception {
        if (null == params) {
            params = new HashMap<>(3);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MDevice.getMMuidV3(AppContext.getContext());
        }
        params.put("deviceId", deviceId);
        params.put("appId", AppConfig.appid);

        PackageManager pm = AppContext.getContext().getPackageManager();
        // Only the first entry of the signatures array is used for the fingerprint.
        PackageInfo packageInfo = pm.getPackageInfo(AppContext.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
        byte[] signatureBytes = packageInfo.signatures[0].toByteArray();

        MessageDigest md = MessageDigest.getInstance("SHA1");
        byte[] digests = md.digest(signatureBytes);
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two upper-case hex digits plus a colon, so bytes 0x0A, 0xFF give
        // "0A:FF:". The trailing colon is cut off below, leaving "0A:FF".
        for (int i = 0; i < digests.length; i++) {
            String digest = Integer.toHexString(digests[i] & 0xFF);
            digest = digest.toUpperCase(Locale.US);
            if (digest.length() == 1) {
                hex.append("0");
            }
            hex.append(digest).append(":");
        }

        String keystoreSha1 = hex.toString();
        // SHA-1 always gives 20 bytes, so the string is never empty here and the cut is safe.
        keystoreSha1 = keystoreSha1.substring(0, keystoreSha1.length() - 1);
        params.put("keystoreSha1", keystoreSha1);
        MDLog.i("Cosmos-API", "action: %s request：%s", action, params);

        FormBody.Builder paramsBuilder = new FormBody.Builder();
        // Random 12-character session key
        char[] keyChars = new char[12];
        SecureRandom secureRandom = new SecureRandom();
        for (int i = 0; i < 12; i++) {
            // The index is 0 to 61, so SecurityConfig.chars must hold at least 62 characters.
            int index = secureRandom.nextInt(62);
            keyChars[i] = SecurityConfig.chars[index];
        }
        SecurityConfig current = SecurityConfig.instance;
        String key = new String(keyChars);
        JSONObject json = new JSONObject();
        Set<String> keys = params.keySet();
        // Every param, including the three added above, is copied into the JSON sent in "mzip".
        for (String k : keys) {
            json.put(k, params.get(k));
        }

        // "msc": session key encrypted with the RSA public key
        byte[] keyBytes = key.getBytes();
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The embedded public key is decoded from Base64 as X.509 SubjectPublicKeyInfo bytes.
        byte[] publicKeyBytes = Base64.decode("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKbj7WvmhEVXZbeqvMGXdMDvGlD6/Aa/MRxkhtUzdMBtB1FzUGOs77Yo7Es3cxt4HQGrioAaPXCyNC4KX1L8qdcCAwEAAQ=="
                .getBytes(), Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        rsaCipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(keySpec));
        // NO_WRAP keeps the Base64 on one line so it fits a single form value.
        String msc = Base64.encodeToString(rsaCipher.doFinal(keyBytes), Base64.NO_WRAP);
        paramsBuilder.add("msc", msc);

        // "mzip": encoded params encrypted with AES, keyed by SHA-256 of the session key
        if (SecurityConfig.instance == null) {
            SecurityConfig.instance = new SecurityConfig();
        }
        SecurityConfig holder = SecurityConfig.instance;
        String encodedJson = Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
        Cipher aesCipher = Cipher.getInstance(holder.cipher.getAlgorithm());
        String mzip = null;
        byte[] aesKey = null;
        try {
            try {
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                sha256.update(key.getBytes());
                // The 32-byte SHA-256 digest of the session key is the AES key, so the server can
                // derive it from the key it recovers from "msc".
                aesKey = sha256.digest();
            } catch (Exception ignored) {
            }
            aesCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), holder.iv);
            mzip = Base64.encodeToString(aesCipher.doFinal(encodedJson.getBytes()), Base64.NO_WRAP);
        } catch (Exception ignored) {
        }
        paramsBuilder.add("mzip", mzip);

        Request.Builder builder = new Request.Builder();
        // The action becomes the last path segment of the fixed endpoint.
        builder.url("https://video-api.example/video/index/".concat(action));
        builder.method("POST", paramsBuilder.build());

        String ua = getUserAgent();
        builder.addHeader("User-Agent", ua);

        Request request = builder.build();
        OkHttpClient client = httpClient;
        // execute() is synchronous and blocks the calling thread until the body is read.
        byte[] responseBytes = client.newCall(request).execute().body().bytes();
        String result = new String(responseBytes, "UTF-8");
        MDLog.i("Cosmos-API", "action: %s response：%s", action, result);

        // Both branches decrypt only when "ec" is 0. For "play" the decrypted text must be a JSON
        // array; for other actions it must be an object, and an empty payload leaves the response
        // unchanged.
        if ("play".equals(action)) {
            JSONObject obj = new JSONObject(result);
            // optInt falls back to -1, so a missing or non-numeric "ec" turns into "-1" and the
            // raw response is returned as is.
            String ec = obj.optInt("ec", -1) + "";
            if ("0".equals(ec)) {
                JSONObject data = obj.getJSONObject("data");
                String payload = data.optString("mzip");
                if (SecurityConfig.instance == null) {
                    SecurityConfig.instance = new SecurityConfig();
                }
                // Decrypts with this request's session key, so a response can only be read by the
                // call that made its request.
                String ret = SecurityConfig.instance.decrypt(payload, key);
                obj.put("data", new JSONArray(ret));
                result = obj.toString();
            }

        } else {
            JSONObject obj = new JSONObject(result);
            String ec = obj.optInt("ec", -1) + "";
            if ("0".equals(ec)) {
                JSONObject data = obj.getJSONObject("data");
                String payload = data.optString("mzip");
                if (!TextUtils.isEmpty(payload)) {
                    if (SecurityConfig.instance == null) {
                        SecurityConfig.instance = new SecurityConfig();
                    }
                    String ret = SecurityConfig.instance.decrypt(payload, key);
                    obj.put("data", new JSONObject(ret));
                    result = obj.toString();
                }
            }
        }
        return result;
    }

    public abstract String getUserAgent();
}
