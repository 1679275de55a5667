/*
 * Resolves and memoizes identifiers for the device and the app: an IMEI-style device id, the
 * Android ID, an OAID read from shared preferences, and the app's first signing signature with its
 * MD5 hex. The mutable fields deviceId, androidId and oaid act as process-wide caches, so once a
 * getter fills one with a non-empty value, later calls return it without touching system APIs.
 * getDeviceId2 checks SpUtils and then chains the sources in priority order. getSignature tries
 * PackageManager first and falls back to one of three reflective PackageParser readers, chosen by
 * SDK level.
 */
package app.net.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import base.AppContext
import app.log.TagLogger
import prefs.SpUtils
import util.TextUtils2
import oaid2.OaidHelper
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object DeviceIdentity {

    /**
     * Filled by getImei and reused by getDeviceId2; empty or null means not yet resolved.
     */
    @JvmField
    var deviceId: String? = ""
    @JvmField
    var androidId: String? = ""
    @JvmField
    var oaid: String? = ""


    /**
     * 获取AndroidId
     */
    @JvmStatic
    fun getAndroidId(): String {
        // A non-empty cached value returns at once. Otherwise the secure setting is read and
        // stored. A null from the system or any Throwable yields the field's current value, with
        // null turned into an empty string.
        return try {
            if (TextUtils2.isNotEmpty(androidId)) {
                return androidId ?: ""
            }
            androidId =
                Settings.Secure.getString(
                    AppContext.context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            androidId ?: ""
        } catch (t: Throwable) {
            androidId ?: ""
        }
    }


    @JvmField
    var cache: OaidHelper? = null


    /**
     * Returns this app's first signature. A null signatures array makes the !! throw, and that,
     * like any PackageManager failure, moves to the reflective fallback. A failure in the fallback
     * is printed and rethrown rather than turned into null.
     */
    fun getSignature(): Signature? {
        return try {
            val packageInfo = AppContext.context.packageManager
                .getPackageInfo(AppContext.context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo.signatures!!
            if (signatures.isNotEmpty()) signatures[0] else null
        } catch (e: Throwable) {
            try {
                // API 28 and up read mSigningDetails. API 26–27 use the parsePackage overload with
                // a boolean flag, and older releases use the two-argument overload. All three
                // parse the installed APK at publicSourceDir.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val path = AppContext.context.applicationInfo.publicSourceDir
                    readSigningDetailsSignature(path)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val path = AppContext.context.applicationInfo.publicSourceDir
                    readFlaggedSignature(path)
                } else {
                    val path = AppContext.context.applicationInfo.publicSourceDir
                    readLegacySignature(path)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }

        }
    }

    /**
     * android 9.0 及以上版本获取签名
     */
    @SuppressLint("PrivateApi")
    fun readSigningDetailsSignature(path: String): Signature? {
        // The steps must run in this order: parse the APK into a PackageParser.Package, let
        // collectCertificates fill its signing data, then read the signatures array from
        // mSigningDetails through public-field reflection.
        val packageParserClass = Class.forName("android.content.pm.PackageParser")
        val method = packageParserClass.getMethod("parsePackage", File::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
        val constructor = packageParserClass.getConstructor()
        val obj = constructor.newInstance()
        var packageObj = method.invoke(obj, File(path), 64, true)

        //第二步获取签名
        val collectCertificates = packageParserClass.getMethod("collectCertificates", Class.forName("android.content.pm.PackageParser\$Package"), Boolean::class.java)
        collectCertificates.invoke(obj, packageObj, true)
        packageObj = packageObj!!

        val signingDetails = packageObj.javaClass.getField("mSigningDetails").get(packageObj)
        val signatures = signingDetails.javaClass.getField("signatures").get(signingDetails) as Array<Signature>

        return if (signatures.isNotEmpty()) signatures[0] else null
    }

    @SuppressLint("PrivateApi")
    fun readLegacySignature(path: String): Signature? {
        val mClass = "android.content.pm.PackageParser"
        val packageParserClass = Class.forName(mClass)
        val parsePackageMethod = packageParserClass.getMethod("parsePackage", File::class.java, Int::class.javaPrimitiveType)
        val parserObject = packageParserClass.getConstructor().newInstance()
        // 获得PackageParser.Package对象 packageObj
        // 获取签名
        var packageObj = parsePackageMethod.invoke(parserObject, File(path), PackageManager.GET_SIGNATURES)
        val collectCertificatesMethod = packageParserClass.getMethod("collectCertificates", Class.forName("android.content.pm.PackageParser\$Package"), Int::class.javaPrimitiveType)
        collectCertificatesMethod.invoke(parserObject, packageObj, PackageManager.GET_SIGNATURES)
        packageObj = packageObj!!

        val signaturesField = packageObj.javaClass.getField("mSignatures")
        val signatures = signaturesField.get(packageObj) as Array<Signature>

        return if (signatures.isNotEmpty()) signatures[0] else null
    }

    @SuppressLint("PrivateApi")
    fun readFlaggedSignature(path: String): Signature? {
        val mClass = "android.content.pm.PackageParser"
        val packageParserClass = Class.forName(mClass)
        val parsePackageMethod = packageParserClass.getMethod("parsePackage", File::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
        val parserObject = packageParserClass.getConstructor().newInstance()

        // 获得PackageParser.Package对象 packageObj
        // 获取签名
        var packageObj = parsePackageMethod.invoke(parserObject, File(path), PackageManager.GET_SIGNATURES, true)

        //签名放在 mSignatures 字段
        val collectCertificatesMethod = packageParserClass.getMethod("collectCertificates", Class.forName("android.content.pm.PackageParser\$Package"), Int::class.javaPrimitiveType)
        collectCertificatesMethod.invoke(parserObject, packageObj, PackageManager.GET_SIGNATURES)
        packageObj = packageObj!!
        val signaturesField = packageObj.javaClass.getField("mSignatures")
        val signatures = signaturesField.get(packageObj) as Array<Signature>
        return if (signatures.isNotEmpty()) signatures[0] else null
    }


    /**
     * Hashes the signature's bytes with MD5 and writes each digest byte as two uppercase hex
     * digits, giving 32 characters. Returns an empty string if MD5 is unavailable.
     */
    fun getSignatureMd5(signature: Signature): String? {
        val bytes = signature.toByteArray()
        try {
            val sb = StringBuffer()
            val messageDigest = MessageDigest.getInstance("MD5")
            if (messageDigest != null) {
                messageDigest.reset()
                messageDigest.update(bytes)
                val byteArray = messageDigest.digest()
                for (b in byteArray) {
                    // Masking with 0xFF maps a negative byte into 0–255, so -1 becomes FF. A
                    // single-digit value gets a leading zero, so 0x0A is written 0A rather than A.
                    if (Integer.toHexString(0xFF and b.toInt()).length == 1) {
                        sb.append("0")
                        sb.append(Integer.toHexString(0xFF and b.toInt()))
                    } else {
                        sb.append(Integer.toHexString(0xFF and b.toInt()))
                    }
                }
                return sb.toString().uppercase(Locale.getDefault())
            }
        } catch (e: NoSuchAlgorithmException) {
        }
        return ""
    }

    /**
     * 获取设备id
     */
    fun getDeviceId2(): String {
        // Priority order: the key_device_id preference, then the IMEI, then the Android ID, then
        // the value stored under MLN_KIT_OAID. The first non-empty one is passed to
        // SpUtils.putString and returned. If all are empty, the result is an empty string.
        var str = SpUtils.getString("key_device_id", "")

        if (str.isNotEmpty()) {
            //优先从缓存获取
            return str

        } else {
            //缓存没有再调用系统api
            deviceId = getImei()
            str = ""

            if (!TextUtils.isEmpty(deviceId)) {
                SpUtils.putString(deviceId ?: "", "key_device_id")
                return deviceId ?: ""
            }

            androidId = getAndroidId()
            if (!TextUtils.isEmpty(androidId)) {
                SpUtils.putString(androidId ?: "", "key_device_id")
                return androidId ?: ""
            }

            oaid = SpUtils.getString("MLN_KIT_OAID", "")

            if (!TextUtils.isEmpty(oaid)) {
                SpUtils.putString(oaid ?: "", "key_device_id")
                return oaid ?: ""
            }
            return str
        }
    }

    /**
     * 获取IMEI
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getImei(): String {
        // TelephonyManager is queried only below Android 10 and only with READ_PHONE_STATE
        // granted. Otherwise the field stays as it was, so the result is empty unless a value was
        // already cached.
        return try {
            if (TextUtils2.isNotEmpty(deviceId)) {
                return deviceId ?: ""
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val hasPermission = ContextCompat.checkSelfPermission(
                    AppContext.context,
                    Manifest.permission.READ_PHONE_STATE
                )
                TagLogger.getInstance().info("jdoe hasPermission ${Manifest.permission.READ_PHONE_STATE} :$hasPermission")
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    val tm =
                        AppContext.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    deviceId = tm.deviceId
                }
            }
            deviceId ?: ""
        } catch (t: Throwable) {
            deviceId ?: ""
        }
    }
}
