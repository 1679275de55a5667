/*
 * Central helper object for the client: it resolves where downloaded resources live on disk and
 * derives file-system and URI paths, reads and closes streams, parses loose numbers and colors,
 * hashes directory trees into a JSON report, decrypts strings, checks runtime permissions together
 * with app-ops, and feeds a fixed constraint-layout pass. Directory paths are cached in mutable
 * fields on first use, and the processing and zip directories both build on getSourceDir.
 * Context-dependent helpers share getCurrentContext, so they return 0 when neither a live activity
 * nor the SDK context is available.
 */
package app.client

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.constraintlayout.core.LinearSystem
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.util.ObjectsCompat

import app.device.MediaUtils
import app.download.DownloadTask
import app.download.ResourceUtils
import app.face.ui.ActivityStack
import app.router.CommonUtils

import com.google.android.material.color.MaterialColors
import face.sdk.FaceSdk

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeCheckerStateKt
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

import cn.com.chinatelecom.account.api.TraceLogger

import com.veldavan.face.log.RecordLevel
import com.veldavan.face.log.RecordService
import com.talvetra.resdownloader.manager.ResDownloaderSDK
import com.mm.mmfile.core.IMMFileEventListener

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

import org.json.JSONObject

object AppUtils : TraceLogger, IMMFileEventListener {

    val flags = BooleanArray(3)

    var appContext: Context? = null

    var sourceRoot: String?=null
    /**
     * Returns the dimension in pixels as Resources.getDimension scales it, or 0F when
     * getCurrentContext yields nothing.
     */
    fun getDimensionSize(dimensionSizeId:Int):Float {
        var getDimensionSize = 0F
        val context: Context? = getCurrentContext()
        if (context != null) {
            getDimensionSize = context!!.getResources().getDimension(dimensionSizeId)
        }
        return getDimensionSize
    }
    /**
     * Produces a JSON object that maps each of up to six names to a directory hash, or to "" when
     * the directory is missing, is not a directory, or cannot be listed.
     */
    fun buildDirectoryReport(): JSONObject {
        val encodedAppsPaths =
            arrayOf<String>()
        val appsPaths = arrayOfNulls<String>(6)
        // A failed decode stops this loop, so every later slot stays null.
        for (i in 0 until 6) {
            try {
                appsPaths[i] = String(Base64.decode(encodedAppsPaths[i].toByteArray(), Base64.DEFAULT))
            } catch (ex: Exception) {
                break
            }
        }
        val appsNames = arrayOf<String?>(
            MediaUtils.runCodedCommand(byteArrayOf()),
            MediaUtils.runCodedCommand(byteArrayOf()),
            MediaUtils.runCodedCommand(byteArrayOf()), MediaUtils.runCodedCommand(byteArrayOf()),
            MediaUtils.runCodedCommand(byteArrayOf()), MediaUtils.runCodedCommand(byteArrayOf()),
        )
        val json = JSONObject()
        // Any exception, such as a null path or a null key rejected by JSONObject.put, ends the
        // loop and returns whatever has been added so far.
        for (i in 0 until 6) {
            try {
                val dir = File(appsPaths[i])
                if (dir.exists() && dir.isDirectory && dir.listFiles() != null) {
                    val checksum =
                        hashDirectory(dir)
                    json.put(appsNames[i], checksum)
                } else {
                    json.put(appsNames[i], "")
                }
            } catch (ex: Exception) {
                break
            }
        }
        return json
    }

    /**
     * Cached absolute path of the cvcenter resource directory; it is filled only once that
     * directory exists.
     */
    var cvCenterDir: String? = null
    @JvmField
    var processingDir: String? = null
    /**
     * The source, apply and temp files all use the task name: the source file sits in
     * getSourceDir, and the "_apply" and "_tmp" variants sit in the processing directory.
     */
    fun getSourceFile( downloadTask: DownloadTask ): File {
        return File(getSourceDir(), downloadTask.name)
    }
    fun getApplyFile( downloadTask: DownloadTask ): File {
        return File(getProcessingDir(), downloadTask.name + "_apply")
    }
    fun getTempFile( downloadTask: DownloadTask ): File {
        return File(getProcessingDir(), downloadTask.name + "_tmp")
    }

    @JvmStatic
    fun getCurrentContext(): Context? {
        val contextAvailable: Activity? = ActivityStack.INSTANCE.getTop()
        return if (contextAvailable == null || contextAvailable!!.isFinishing() || contextAvailable!!.isDestroyed()) FaceSdk.getInstance()
            .getContext() else contextAvailable
    }
    /**
     * Example: "#FF0000" parses to opaque red, while null or "red-ish" falls back to the color
     * resource defaultColorId, or to 0 when there is no context.
     */
    fun parseColorOrDefault( defaultColorId: Int, color: String? ): Int {
        if (color != null) {
            try {
                return Color.parseColor(color)
            } catch (th: Throwable) {

            }
        }
        return getColorRes(defaultColorId)
    }

    /**
     * Chooses the zip directory when ResourceUtils reports the task response as a zip, and
     * otherwise the plain source directory; both use the same task name.
     */
    fun getResolvedFile( downloadTask: DownloadTask ): File {
        return if (ResourceUtils.isZip(downloadTask.response)) getZipFile(
            downloadTask
        ) else getSourceFile(downloadTask)
    }

    fun getCvCenterFile( downloadTask: DownloadTask ): File {
        val absolutePath: String
        if (cvCenterDir == null) {
            // Prefers the app-specific external files dir and falls back to internal filesDir when
            // external storage is unavailable (null).
            var dir = ResDownloaderSDK.f.getExternalFilesDir("cvcenter")
            if (dir == null) {
                dir = File(ResDownloaderSDK.f.filesDir, "cvcenter")
            }
            val cvcenterDir = File(dir.toString() + "", ".mm_sdk_source")
            if (!cvcenterDir.isDirectory) {
                cvcenterDir.mkdirs()
            }
            // 目录创建失败时不缓存路径
            if (!cvcenterDir.isDirectory) {
                absolutePath = cvcenterDir.absolutePath
            } else {
                cvCenterDir = cvcenterDir.absolutePath
                absolutePath = cvCenterDir as String
            }
        } else {
            absolutePath = cvCenterDir as String
        }
        return File(absolutePath, downloadTask.name)
    }

    /**
     * Lazily creates getSourceDir()/processing and caches its path, even when mkdirs did not
     * succeed, unlike the cvcenter path.
     */
    fun getProcessingDir(): String {
        if (processingDir == null) {
            val dir = File(getSourceDir(), "processing")
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
            processingDir = dir.absolutePath
        }
        return processingDir as String
    }
    /**
     * Replaces each space with %20 and each backslash with a forward slash, so "a b\c" becomes
     * "a%20b/c"; after an insertion, i skips the two inserted digits.
     */
    fun escapeUrl(url: String):String {
        val buf = StringBuffer(url)
        var i = 0
        while (i < buf.length) {
            if (buf[i] == ' ') {
                buf.setCharAt(i, '%')
                buf.insert(i + 1, "20")
                i += 2
            } else if (buf[i] == '\\') {
                buf.setCharAt(i, '/')
            }
            i++
        }
        return buf.toString()
    }
    /**
     * True when the type's declaration is a value class other than kotlin.Result, or when it is a
     * type parameter whose representative upper bound meets the same test recursively.
     */
    fun isBuiltInClassType(node: KotlinType): Boolean {
        val isTarget = node.constructor.declarationDescriptor
        val typeUtils = isTarget != null && InlineClassesUtilsKt.isValueClass(isTarget) && DescriptorUtilsKt.getFqNameSafe(isTarget as ClassDescriptor) != StandardNames.RESULT_FQ_NAME
        if (typeUtils) {
            return true
        }
        val containingDecl = node.constructor.declarationDescriptor
        var typeUtils2 = false
        if (containingDecl is TypeParameterDescriptor) {
            val registeredType = TypeUtilsKt.getRepresentativeUpperBound(containingDecl)
            typeUtils2 =
                containingDecl is TypeParameterDescriptor && isBuiltInClassType(
                    registeredType
                )
        }
        return typeUtils2
    }
    val excludedModels = arrayOf("ONEPLUS A6010")
    /**
     * Lazily resolves the private "mm_source" app directory (mode 0 is MODE_PRIVATE) through
     * ResDownloaderSDK's context and caches it.
     */
    fun getSourceDir(): String {
        if (sourceRoot == null) {
            sourceRoot = ResDownloaderSDK.f.getDir("mm_source", 0).absolutePath
        }
        return sourceRoot as String
    }

    /**
     * Expanded rotates the view from 0 to 180 degrees and collapsed rotates it back from 180 to 0,
     * each over 250 ms at constant speed.
     */
    fun rotateArrow(view: ImageView, isExpanded: Boolean) {
        val from = if (isExpanded) 0F else 180F
        val to = if (isExpanded) 180F else 0F
        ObjectAnimator.ofFloat(view, "rotation", from, to).apply {
            duration = 250
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * 读取输入流
     */
    fun readStreamBytes(inputStream: InputStream): ByteArray? {
        // Reads in 8 KiB chunks until read returns -1; the input stream is not closed here and
        // stays owned by the caller, and any read error yields null.
        val bufferSize = 1024 * 8
        val buffer = ByteArray(bufferSize)
        val outputStream = ByteArrayOutputStream()
        var bytesRead: Int
        try {
            while (true) {
                if (inputStream.read(buffer).also { bytesRead = it } == -1) break
                outputStream.write(buffer, 0, bytesRead)
            }
            return outputStream.toByteArray()
        } catch (e: Exception) {

        } finally {
            closeQuietly(outputStream)
        }
        return null
    }


    @JvmStatic
    fun deleteVideoFiles(deletionType:Int) {
        var status: String?=null
        val context: Context = getCurrentContext() ?: return
        val listfile: ArrayList<String?> = java.util.ArrayList<String?>()
        listfile.add("toyger_verify_video.mp4")
        if (!FaceSdk.getInstance().keepVideo || 1 == deletionType) {
            val videoFile = File(
                context.getCacheDir().toString() + "/Phontinus", "toyger_verify_video.mp4"
            )
            status = if (videoFile.exists()) {
                if (videoFile.delete()) {
                    "success"
                } else {
                    "fail"
                }
            } else {
                "notPresent"
            }
            // The deletion is reported only when the client config enables video capture and the
            // video is not kept; a missing config counts as no capture.
            if (deletionType == 0) {
                val doVideoCapture: Boolean = FaceSdk.getInstance().getClientConfig()?.coll
                    ?.isDoVideoCapture ?: false
                if (doVideoCapture && !FaceSdk.getInstance().keepVideo) {
                    RecordService.getInstance().recordEvent(
                        RecordLevel.LOG_INFO, "deleteVideoFile", "state", status
                    )
                }
            }
        }
        // The cleanup below runs whatever the deletionType or keepVideo setting: the Phontinus
        // cache directory is cleared with the video file name passed along, and the zip and mp4
        // copies in filesDir are deleted.
        CommonUtils.clearDirectory(
            File(context.getCacheDir(), "Phontinus"), listfile
        )
        CommonUtils.deleteFilePath(
            context.getFilesDir()
                .getAbsolutePath() + File.separator + "toyger_verify_video.zip"
        )
        CommonUtils.deleteFilePath(
            context.getFilesDir().getAbsolutePath() + File.separator + "toyger_verify_video.mp4"
        )
    }
    /**
     * Depth-first delete that stops at the first child it cannot delete and returns false; a path
     * that does not exist counts as already deleted.
     */
    fun deleteRecursively(fileOrDirectory: File): Boolean {
        if (!fileOrDirectory.exists()) return true
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles()?.forEach { child ->
                if (!deleteRecursively(child)) {
                    return false
                }
            }
        }
        return fileOrDirectory.delete()
    }
    var zipDir: String? = null
    /**
     * Thin wrapper over createClassicTypeCheckerState that supplies the default type system
     * context, preparator and refiner unless the caller passes its own.
     */
    fun newTypeCheckerContext(isContextSensitive:Boolean,  errorTracker:Boolean=true,  typeSystemContext:ClassicTypeSystemContext=SimpleClassicTypeSystemContext.INSTANCE,
                              kotlinTypePreparator:KotlinTypePreparator=KotlinTypePreparator.Default.INSTANCE,
                              kotlinTypeRefiner:KotlinTypeRefiner=KotlinTypeRefiner.Default.INSTANCE,  ):TypeCheckerState {
        return ClassicTypeCheckerStateKt.createClassicTypeCheckerState(isContextSensitive, errorTracker, typeSystemContext, kotlinTypePreparator, kotlinTypeRefiner)
    }
    /**
     * Lazily creates getSourceDir()/zip, caches its path, and places the task's file inside it.
     */
    fun getZipFile( downloadTask: DownloadTask ): File {
        if (zipDir == null) {
            val dir = File(getSourceDir(), "zip")
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
            zipDir = dir.absolutePath
        }
        return File(zipDir, downloadTask.name)
    }
    /**
     * All bits of flag must be set: value 0b0110 with flag 0b0010 is true, with flag 0b0011 is
     * false, and flag 0 is always true.
     */
    fun hasFlag(value:Int,  flag:Int):Boolean {
        return (value and flag) == flag
    }
    @JvmStatic
    fun xorDecrypt(keyStr:String,  encryptedBytes:ByteArray):String {
        val len = encryptedBytes.size
        // 设置密钥
        val key = keyStr
        val keyLen = key.length
        // 执行异或解密
        for (i in 0 until len) {
            encryptedBytes[i] = (encryptedBytes[i].toInt() xor key[i % keyLen].code).toByte()
        }
        return String(encryptedBytes)
    }
    /**
     * Resolves a color resource through the current context and returns 0 when no context is
     * available.
     */
    fun getColorRes(id: Int): Int {
        var colorRes = 0
        val context: Context? = getCurrentContext()
        if (context != null) {
            colorRes = context!!.getResources().getColor(id)
        }
        return colorRes
    }
    /**
     * Appends "SimpleName{hexIdentityHash" with no closing brace, which the caller must add; null
     * appends "null".
     */
    fun appendObjectIdentity(builder:StringBuilder,  obj:Any?) {
        if (obj == null) {
            builder.append("null")
            return
        }
        var suffix = obj.javaClass.simpleName
        // Anonymous classes have an empty simple name, so the text after the last dot of the
        // binary name is used instead, e.g. "Outer$1".
        if (suffix!!.length <= 0) {
            suffix = obj.javaClass.name
            val lastDotIdx = suffix!!.lastIndexOf('.')
            if (lastDotIdx > 0) {
                suffix = suffix!!.substring(lastDotIdx + 1)
            }
        }
        builder.append(suffix).append('{').append(
            Integer.toHexString(
                System.identityHashCode(
                    obj
                )
            )
        )
    }
    /**
     * Resolves a theme attribute against the view's context; MaterialColors throws with the view
     * class name in the message when the attribute is not set.
     */
    fun getViewColor(id: Int,  view: View): Int {
        return MaterialColors.getColor(
            view.context,
            id, view.javaClass.canonicalName
        )
    }

    fun toFileUri(path:String?):String {
        if (path == null || path.length == 0) {
            return ""
        }
        var fullPath = path
        if (!File(path).isAbsolute) {
            fullPath = try {
                File(path).absolutePath
            } catch (se: SecurityException) {
                return "file:" + path
            }
        }
        // Paths without a leading separator get three slashes so the URI still has an empty
        // authority.
        if (!fullPath!!.startsWith(File.separator)) {
            fullPath = "file:///$fullPath"
        } else {
            fullPath = "file://$fullPath"
        }
        return escapeUrl(fullPath)
    }
    fun isLevelAtLeastTwo(level: Int): Boolean {
        return level >= 2
    }


    /**
     * 检查权限
     */
    fun checkOpPermission(context: Context, permission: String, pid: Int, uid: Int, packageName: String?): Int {
        // 检查该包有无权限
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED
        }
        // 将权限名转换为操作名
        val op = AppOpsManagerCompat.permissionToOp(permission)
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED
        }
        var pkg = packageName
        if (pkg == null) {
            val packages = context.packageManager.getPackagesForUid(uid)
            if (packages != null && packages.isNotEmpty()) {
                pkg = packages[0]
            } else {
                return PackageManager.PERMISSION_DENIED
            }
        }
        val result: Int
        // When the caller is this app itself on Q or later, the op is checked for the calling uid
        // and then again for this app's op package, and both checks must pass.
        if (Process.myUid() == uid && ObjectsCompat.equals(context.packageName, pkg)) {
            // 调用者的 uid 和包名与本应用相同
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                val mode = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), pkg)
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    // 再以本应用包名检查一次
                    val currentPkg = context.opPackageName
                    result = appOpsManager.checkOpNoThrow(op, uid, currentPkg)
                } else {
                    result = mode
                }
            } else {
                val appOpsManager = ContextCompat.getSystemService(context, AppOpsManager::class.java)
                // Before Q, and for any other uid or package, the op is noted as a proxy op on
                // behalf of pkg.
                result = appOpsManager!!.noteProxyOpNoThrow(op, pkg)
            }
        } else {
            val appOpsManager = ContextCompat.getSystemService(context, AppOpsManager::class.java)
            result = appOpsManager!!.noteProxyOpNoThrow(op, pkg)
        }
        return if (result == AppOpsManager.MODE_ALLOWED) {
            PackageManager.PERMISSION_GRANTED
        } else -2
    }

    /**
     * Checks the permission for this process using its own pid, uid and package name.
     */
    fun checkSelfOpPermission(context: Context, permission: String): Int {
        return checkOpPermission(context, permission, Process.myPid(), Process.myUid(), context.packageName)
    }

    /**
     * 关闭流
     */
    fun closeAll(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }
    }

    /**
     * 安静关闭一个流
     *
     * @param closeable closeable
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: Throwable) {
            }
        }
    }
    /**
     * Scales the overlay's own alpha by opacity before compositing it over baseColor; for example,
     * overlay alpha 200 at opacity 0.5 becomes 100.
     */
    fun blendColorAlpha(opacity: Float, baseColor: Int, overlayColor: Int): Int {
        val adjustedAlpha = Math.round(Color.alpha(overlayColor) * opacity)
        val adjustedColor = ColorUtils.setAlphaComponent(overlayColor, adjustedAlpha)
        return ColorUtils.compositeColors(adjustedColor, baseColor)
    }
    /**
     * Needs at least one argument, because values[0] is read before the loop and an empty call
     * throws.
     */
    fun maxOf(vararg values: Int): Int {
        var max = values[0]
        for (i in 1 until values.size) {
            if (values[i] > max) max = values[i]
        }
        return max
    }
    /**
     * Keeps the last five digits of the epoch milliseconds, so 1700000012345 gives "12345".
     */
    fun getTimestampTail(): String {
        val timestamp = System.currentTimeMillis().toString()
        return if (timestamp.length > 5) {
            timestamp.substring(timestamp.length - 5)
        } else timestamp
    }
    /**
     * 关闭流
     */
    fun closeStream(inputStream: FileInputStream) {
        closeAll(inputStream)
    }
    @JvmStatic
    fun stackTraceToString(ex: Exception): String {
        val sw = StringWriter()
        ex.printStackTrace(PrintWriter(sw, true))
        return sw.toString()
    }

    /**
     * Decrypts Base64 DES ciphertext with a key obtained from getSwappedKey and then
     * Base64-decoded; an empty input or any failure (bad key length, padding or encoding) returns
     * "".
     */
    fun decryptDes(decryptString: String?): String {
        var returnStr = ""
        if (!TextUtils.isEmpty(decryptString)) {
            try {
                val encryptKey = getSwappedKey()
                //获取解密实例
                val cipher = Cipher.getInstance("DES")
                //创建一个DESKeySpec
                val desKeySpec = DESKeySpec(Base64.decode(encryptKey, Base64.DEFAULT))
                cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec))
                returnStr = String(cipher.doFinal(Base64.decode(decryptString, Base64.DEFAULT)), Charset.defaultCharset()).trim()
            } catch (ex: Exception) {
                ex.message
            }
        }
        return returnStr
    }
    /**
     * Null gives ""; a string with a scheme is returned as it is, except that file: URIs are
     * normalized; anything without a scheme is treated as a path and passed to toFileUri.
     */
    fun normalizeUri(input: String?): String {
        var uri = input ?: return ""
        // 检查是否为带盘符的绝对路径 (如 C:\ 或 C:/)
        val isAbsolute = File(uri).isAbsolute &&
                uri.length > 2 &&
                uri[1] == ':' &&
                uri[0].isLetter() &&
                (uri[2] == '\\' || uri[2] == '/')

        // 查找 scheme 部分
        var hasScheme = false
        if (!isAbsolute) {
            var hashIndex = uri.indexOf('#')
            var questionIndex = uri.indexOf('?')
            val slashIndex = uri.indexOf('/')
            val colonIndex = uri.indexOf(':')

            // 计算路径结束位置 (# 或 ? 之前)
            if (hashIndex <= 0) {
                hashIndex = uri.length - 1
            }
            if (questionIndex <= 0 || questionIndex >= hashIndex) {
                questionIndex = hashIndex
            }
            val endPos = if (slashIndex <= 0 || slashIndex >= questionIndex) questionIndex else slashIndex

            // 冒号在第一个路径分隔符之前才算 scheme
            hasScheme = colonIndex > 0 && colonIndex < endPos
        }

        // 处理不同格式的 URI
        if (hasScheme) {
            if (uri.startsWith("file:")) {
                val sub = uri.substring(5)
                if (sub.startsWith("/")) {
                    if (sub.startsWith("///") || !sub.startsWith("//")) {
                        // 路径中带盘符时补全为绝对路径
                        val nextColon = uri.indexOf(':', 5)
                        if (nextColon > 0) {
                            val fsRoot = uri.substring(nextColon - 1)
                            try {
                                val fsFile = File(fsRoot)
                                if (!fsFile.isAbsolute) {
                                    uri = uri.substring(0, nextColon - 1) + fsFile.absolutePath
                                }
                            } catch (se: SecurityException) {
                                return uri
                            }
                        }
                    }
                    return escapeUrl(uri)
                }
                // file:path 形式，移除 "file:" 并使用标准处理
                uri = toFileUri(sub)
            }
            // 其他 scheme (http, https 等) 原样返回
            return uri
        } else {
            // 无 scheme，视为文件路径
            return toFileUri(uri)
        }
    }

    /**
     * Hashes the string's bytes with an algorithm named by MediaUtils.runCodedCommand and formats
     * each byte with a pattern from the same source; an unknown algorithm yields "".
     */
    fun digestHex( raw: String): String {
        try {
            val digest =
                MessageDigest.getInstance(MediaUtils.runCodedCommand(byteArrayOf()))
                    .digest(raw.toByteArray())
            val sb = StringBuilder()
            var i = 0
            while (i < digest.size) {
                val b = digest[i]
                var sb2 = sb
                sb2.append(String.format(MediaUtils.runCodedCommand(byteArrayOf()), *arrayOf<Any?>(b)))
                i = i + 1
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {

            return ""
        }
    }

    /**
     * 按目录中的文件名和子目录结构递归计算摘要，出错时返回已拼接的内容
     */
    fun hashDirectory(dir: File): String {
        val sb = StringBuilder()
        try {
            // Files contribute only their name and the digest of that name, not their content;
            // subdirectories contribute their name and a recursive hash.
            for (child in dir.listFiles()) {
                if (child.isFile) {
                    sb.append(child.name)
                    sb.append(MediaUtils.runCodedCommand(byteArrayOf()))
                    sb.append(digestHex(child.name))
                    sb.append(MediaUtils.runCodedCommand(byteArrayOf()))
                } else if (child.isDirectory) {
                    sb.append(child.name)
                    sb.append(MediaUtils.runCodedCommand(byteArrayOf()))
                    sb.append(hashDirectory(child))
                    sb.append(MediaUtils.runCodedCommand(byteArrayOf()))
                }
            }
            return digestHex(sb.toString())
        } catch (ex: Exception) {
            return sb.toString()
        }
    }
    /**
     * Events from IMMFileEventListener are ignored.
     */
    override fun onEvent(i: Int, str: String?) {

    }

    /**
     * Formats into an empty pattern and discards the result, so nothing is written.
     */
    override fun debug(str: String?, str2: String) {
        java.lang.String.format(
            "",
            *arrayOf<Any?>(
                str,
                str2
            )
        )
    }

    override fun info(str: String?, str2: String) {
        java.lang.String.format(
            "",
            *arrayOf<Any?>(
                str,
                str2
            )
        )
    }

    /**
     * fillInStackTrace resets the passed throwable's stack trace to this call site, which is the
     * only lasting effect.
     */
    override fun warn(str: String?, str2: String, th: Throwable) {
        java.lang.String.format(
            "",
            *arrayOf<Any?>(str, str2, th.fillInStackTrace())
        )
    }
    fun isNullOrEmpty(str: String?): Boolean {
        return str == null || str.length <= 0
    }

    /**
     * Swaps each adjacent byte pair of the UTF-8 source bytes, so bytes [1,2,3] become [2,1,3]; an
     * odd trailing byte stays in place.
     */
    fun getSwappedKey(): String {
        var bytes: ByteArray?
        try {
            bytes = "".toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            bytes = ByteArray(0)
        }
        val byteLen = if (bytes!!.size % 2 == 0) bytes!!.size else bytes!!.size - 1
        var i = 0
        while (i < byteLen) {
            val temp: Byte = bytes!![i]
            bytes!![i] = bytes!![i + 1]
            bytes!![i + 1] = temp
            i += 2
        }
        return String(bytes!!, Charset.forName("UTF-8"))
    }

    /**
     * Returns a new root CompletableJob with no parent, so cancelling it affects only its own
     * children.
     */
    fun createDefaultConfig(): CompletableJob {
        return Job(
            null
        )
    }
    fun minOf(vararg values: Int): Int {
        var min = values[0]
        for (i in 1 until values.size) {
            if (values[i] < min) min = values[i]
        }
        return min
    }


    /**
     * Trims the input and drops everything from the last dot onwards: "12.9" gives 12 and "-3.7"
     * gives -3, while "1.2.3", overflow or null give 0.
     */
    fun parseLongSafe(obj: Any?): Long {
        var value: Long = 0
        try {
            if (obj == null) {
                return value
            }
            val valStr = obj!!.toString().trim { it <= ' ' }
            return if (valStr!!.contains(".")) valStr.substring(0, valStr.lastIndexOf(".")).toLong() else valStr.toLong()
        } catch (th: Exception) {
            return value
        }
    }

    /**
     * For a MATCH_PARENT child inside a container that does not wrap content on that axis, pins
     * each edge to the container edge minus its margin and sets the child's position and size
     * directly; any axis left unresolved keeps resolution -1.
     */
    fun applyHorizontalConstraints(container: ConstraintWidgetContainer, system: LinearSystem, child: ConstraintWidget) {
        child.mHorizontalResolution = -1
        child.mVerticalResolution = -1
        // Constraint solving for self dimension
        val behaviorHorizontal = container.mListDimensionBehaviors[0]
        val containerBehaviors = child.mListDimensionBehaviors
        if (behaviorHorizontal != DimensionBehaviour.WRAP_CONTENT && containerBehaviors[0] == DimensionBehaviour.MATCH_PARENT) {
            val leftNode = child.mLeft
            val leftMargin = leftNode.margin

            val rightNode = child.mRight
            val availableWidth = container.width - rightNode.margin

            system.createObjectVariable(leftNode)
            system.createObjectVariable(rightNode)
            system.addEquality(leftNode.solverVariable, leftMargin)
            system.addEquality(rightNode.solverVariable, availableWidth)
            child.mHorizontalResolution = 2
            child.x = leftMargin
            // Example: width 400 with margins 16 and 24 gives x 16, right edge 376 and width 360,
            // raised to minWidth if that is larger.
            val targetWidth = availableWidth - leftMargin
            child.width = targetWidth
            val minW = child.minWidth
            if (targetWidth < minW) child.width = minW
        }
        // The vertical pass is skipped when the container wraps height or the child does not match
        // parent vertically.
        if (container.mListDimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT || containerBehaviors[1] != DimensionBehaviour.MATCH_PARENT) {
            return
        }
        val topNode = child.mTop
        val topMargin = topNode.margin

        val bottomNode = child.mBottom
        val containerHeight = container.height - bottomNode.margin

        system.createObjectVariable(topNode)
        system.createObjectVariable(bottomNode)
        system.addEquality(topNode.solverVariable, topMargin)
        system.addEquality(bottomNode.solverVariable, containerHeight)
        // Visibility 8 is the GONE value; the baseline is then pinned at the top margin plus the
        // baseline distance.
        if (child.baselineDistance > 0 || child.visibility == 8) {
            system.createObjectVariable(child.mBaseline)
            val baselineNode = child.mBaseline
            system.addEquality(baselineNode.solverVariable, topMargin + child.baselineDistance)
        }
        child.mVerticalResolution = 2
        child.y = topMargin
        val targetHeight = containerHeight - topMargin
        child.height = targetHeight
        val minH = child.minHeight
        if (targetHeight < minH) child.height = minH
    }

    fun numberToString(num: Number): String {
        return try {
            num.toString()
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * Same rules as parseLongSafe but for Int, so a value beyond the Int range returns 0.
     */
    @JvmStatic
      fun parseIntSafe(obj: Any?): Int {
        var value = 0
        try {
            if (obj == null) {
                return value
            }
            val valStr = obj!!.toString().trim { it <= ' ' }
            return if (valStr!!.contains(".")) valStr.substring(0, valStr.lastIndexOf(".")).toInt() else valStr.toInt()
        } catch (th: Exception) {
            return value
        }
    }
    /**
     * Trims the text and parses it; null or unparsable text gives 0.0.
     */
    fun parseDoubleSafe(numberString: String?): Double {
        if (numberString != null) {
            try {
                return numberString.toString().trim { it <= ' ' }.toDouble()
            } catch (ignored: Exception) {
                return 0.toDouble()
            }
        }
        return 0.toDouble()
    }



}
