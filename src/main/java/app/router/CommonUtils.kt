/*
 * Bundles unrelated helpers for a singleton object: file reading, writing, copying, zipping and
 * recursive deletion; color blending and interpolation; animator timing; view hint lookup; device
 * details such as DNS servers, screen size, sensors and package version; SDK config flags; and
 * encrypted storage of a push token. Most helpers are stateless, but the object also holds mutable
 * flags, contexts and reflected class and method handles that callers set and read. The token
 * store is created lazily by whichever of savePushToken or getPushToken runs first. getPushToken
 * can only recover a token that savePushToken wrote together with its key.
 */
package app.router

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.google.android.material.textfield.TextInputLayout
import app.push2.DirectoryFilter
import app.push3.KeyUtils
import app.push3.VivoIdSource
import auth.AppToken
import app.device.MediaUtils as StringCodec
import com.galravan.mdlog.MDLog as MLog
import app.client.AppUtils as XorCodec
import diagnostics.SdkLog
import errors.IllegalBusinessException
import errors.NotInitializedException
import java.io.BufferedInputStream
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.StringWriter
import java.io.Writer
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import logging.Logger2
import json.GsonHolder
import app.businesslog.LogEvent
import mulog.MulogManager
import mulog.MuLog
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name
import org.json.JSONException
import org.json.JSONObject
import app.telemetry.SdkConfig

@SuppressLint("StaticFieldLeak")
object CommonUtils {

    @JvmField
    val DEFAULT: CommonUtils = this

    @JvmField
    var instance: CommonUtils? = null
    @JvmField
    var applicationContext: Context? = null

    /**
     * Lazily points instance at this same object, so the result is always the singleton that
     * DEFAULT also refers to.
     */
    fun getInstance(): CommonUtils {
        if (instance == null) {
            instance = CommonUtils
        }
        return instance!!
    }

    /**
     * A null context or uri throws on the !! and is caught like any open failure, so the caller
     * gets null and must close any stream it does get.
     */
    fun openContentStream(context: Context?, uri: Uri?): InputStream? {
        return try {
            context!!.contentResolver.openInputStream(uri!!) }
        catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    var nativeLoaded: Boolean = false
    /**
     * The flag is set only after a successful load, so a failed load is retried on the next call
     * while a successful one is never repeated.
     */
    fun loadNativeLibrary() {
        if (nativeLoaded) {
            return
        }
        try {
            println("java2jni java.library.path is: " + System.getProperty("java.library.path"))
            System.loadLibrary("")
            nativeLoaded = true
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        }
    }

    var cachedValue : String? = null
    /**
     * Reads up to four system DNS properties through reflection on SystemProperties.get, skipping
     * null, empty and duplicate values. Each server is followed by ", ", so two servers give "a,
     * b, " and a reflection failure gives an empty or partial string.
     */
    fun getDnsServers(): String {
        var dns = ""

        val dnsList: MutableList<String> = ArrayList()
        try {
            val classType = Class.forName("android.os.SystemProperties")
            val m = classType.getMethod("get", String::class.java)
            val dnsArgs = arrayOf("net.dns1", "net.dns2", "net.dns3", "net.dns4")
            for (dnsName in dnsArgs) {
                val dnsItem = m.invoke(null, dnsName) as String?
                if (dnsItem != null && dnsItem != "" && !dnsList.contains(dnsItem)) {
                    dnsList.add(dnsItem)
                }
            }
        } catch (e: Throwable) {
        }

        for (i in dnsList.indices) {
            val item = dnsList[i]
            dns += "$item, "
        }

        return dns
    }

    /**
     * Each character picks one of three classes with equal odds. Letters come from
     * Math.round(random * 25), which gives 0 to 25. The final uppercase turns the lowercase branch
     * into capitals, so a length of 4 can yield "K3ZA" but never lowercase.
     */
    fun randomString(length: Int): String {
        val r = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            when (r.nextInt(3)) {
                0 -> sb.append((65 + Math.round(Math.random() * 25)).toInt().toChar()) // A~Z
                1 -> sb.append((97 + Math.round(Math.random() * 25)).toInt().toChar()) // a~z
                2 -> sb.append(Random().nextInt(10).toString()) // 0~9
            }
        }
        return sb.toString().uppercase(Locale.getDefault())
    }

    //获取屏幕尺寸（高在前，宽在后）
    fun getScreenSize(context: Context): String {
        val sb = StringBuilder()
        var tw = -1
        var th = -1
        // The window service is used twice, and each reading invokes a reflectively looked-up
        // display method that fills a fresh DisplayMetrics.
        val wm = context.getSystemService(StringCodec.runCodedCommand(byteArrayOf())) as WindowManager
        var display = wm.defaultDisplay;
        var dm = DisplayMetrics()
        try {
            val argTypes = arrayOf<Class<*>?>(DisplayMetrics::class.java)
            Class.forName(StringCodec.runCodedCommand(byteArrayOf()))
                .getMethod(StringCodec.runCodedCommand(byteArrayOf()), *argTypes).invoke(
                display,
                dm
            )
            th = dm.heightPixels
        } catch (e: Exception) {
        }
        // A failed reflective call leaves th at -1, and a non-positive height is also reported as
        // -1, so the result always has two numeric parts.
        val sh = if (th <= 0) -1 else th
        sb.append(sh).append(StringCodec.runCodedCommand(byteArrayOf()))

        display = wm.defaultDisplay
        dm = DisplayMetrics()
        try {
            val argTypes = arrayOf<Class<*>?>(DisplayMetrics::class.java)
            Class.forName(StringCodec.runCodedCommand(byteArrayOf()))
                .getMethod(StringCodec.runCodedCommand(byteArrayOf()), *argTypes).invoke(
                display,
                dm
            )
            tw = dm.widthPixels
        } catch (e: Exception) {
        }
        val sw = if (tw > 0) tw else -1
        sb.append(sw)
        return sb.toString()
    }

    /**
     * Returns 0 when the context is null, the package is missing, or pkg is null (the !! throws
     * inside the try). It reads the int versionCode field.
     */
    fun getPackageVersionCode(context: Context?, pkg: String?): Int {
        var versionCode = 0
        if (context != null) {
            try {
                val pm: PackageManager = context.packageManager
                val pi = pm.getPackageInfo(pkg!!, 0)
                versionCode = pi.versionCode
            } catch (e: Exception) {
                e.message
            }
        }
        return versionCode
    }

    fun isMediaContentUri(uri: Uri?): Boolean {
        return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority
    }

    fun getSDKKey(key: String?) {
        try {
            TextUtils.isEmpty(key)
        } catch (e: Exception) {
            MLog.printErrStackTrace("SDKResource", e)
        }
    }

    /**
     * Finds the longest child end time, startDelay plus duration, and prepends a do-nothing
     * animator of that length so the set spans every child. For example, delays 0 and 100 ms with
     * durations 300 and 400 ms give 500 ms. The caller's list is modified in place.
     */
    fun playTogetherWithDelay(set: AnimatorSet, list: ArrayList<Animator>) {
        val size = list.size
        var totalDuration: Long = 0
        for (i in 0 until size) {
            val animator = list[i]
            val start = animator.startDelay
            totalDuration = Math.max(totalDuration, start + animator.duration)
        }
        val animator = ValueAnimator.ofInt(0, 0)
        animator.duration = totalDuration
        list.add(0, animator)
        set.playTogether(list)
    }

    /**
     * Acts only when there is a connection and no hint yet. It climbs the parent chain to the
     * nearest TextInputLayout and copies that layout's hint, stopping at the first non-View
     * parent.
     */
    fun applyEditorHint(ic: InputConnection?, editorInfo: EditorInfo, view: View) {
        if (ic != null && editorInfo.hintText == null) {
            var parent = view.parent
            while (parent is View) {
                val parentView = parent as View
                if (parentView is TextInputLayout) {
                    editorInfo.hintText = parentView.hint
                    return
                }
                parent = parentView.parent
            }
        }
    }

    /**
     * Decodes with the platform default charset in 2048-char chunks. Any IOException, including a
     * missing file, is logged and turns into null, and the reader is closed in every case.
     */
    fun readFileToString(file: File): String? {
        val sw = StringWriter()
        var streamReader: InputStreamReader? = null
        try {
            streamReader = InputStreamReader(BufferedInputStream(FileInputStream(file)))
            val cbuf = CharArray(2048)
            var n: Int
            while (streamReader.read(cbuf).also { n = it } != -1) {
                sw.write(cbuf, 0, n)
            }
            return sw.toString()
        } catch (e: IOException) {
            Logger2.logMessage("read file :" + file.absolutePath + " failure :" + e.message)
        } finally {
            closeQuietly(streamReader)
            closeQuietly(sw)
        }
        return null
    }

    /**
     * Each adjacent pair of different colors contributes four samples at fractions 0, 0.25, 0.5
     * and 0.75, so the end color is left for the next pair. Equal neighbors and the last color are
     * added once. For example, [red, blue] gives red, three blends, then blue, five colors in all.
     * Samples are built with Color.rgb, so they are opaque. A null list throws.
     */
    fun interpolateColors(colorArrayList: ArrayList<Int>?): List<Int>? {
        val DEFAULT_INTERPOLATED_RENDER_COLOR_COUNT = 4
        val interpolatedColors: MutableList<Int> = java.util.ArrayList<Int>()
        var index = 0
        while (index < colorArrayList!!.size) {
            val startColor: Int = colorArrayList[index]
            if (index != colorArrayList.size - 1) {
                val endColor: Int = colorArrayList[index + 1]
                if (startColor != endColor) {
                    for (i in 0 until DEFAULT_INTERPOLATED_RENDER_COLOR_COUNT) {
                        val fractionToColor: Float = i.toFloat() / DEFAULT_INTERPOLATED_RENDER_COLOR_COUNT
                        val color: Int = if (startColor == endColor) {
                            startColor
                        } else {
                            val inverseFractionToColor: Float = 1 - fractionToColor
                            val startR = Color.red(startColor)
                            val startG = Color.green(startColor)
                            val startB = Color.blue(startColor)
                            val endR = Color.red(endColor)
                            val endG = Color.green(endColor)
                            val endB = Color.blue(endColor)
                            Color.rgb((startR * inverseFractionToColor + endR * fractionToColor).toInt(),
                                (startG * inverseFractionToColor + endG * fractionToColor).toInt(),
                                (startB * inverseFractionToColor + endB * fractionToColor).toInt())
                        }
                        interpolatedColors.add(color)
                    }
                    index++
                    continue
                }
            }
            interpolatedColors.add(startColor)
            index++
        }
        return interpolatedColors
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Makes missing parent directories, then overwrites the file using the default charset. Write
     * failures are logged, not thrown.
     */
    fun writeStringToFile(file: File, content: String?) {
        if (!file.exists()) {
            Logger2.logMessage("" + file.absolutePath)
            file.parentFile.mkdirs()
        }
        var writer: Writer? = null
        try {
            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file)))
            writer.write(content)
        } catch (e: IOException) {
            Logger2.logMessage("write file :" + file.absolutePath + " failure :" + e.message)
        } finally {
            closeQuietly(writer)
        }
    }

    /**
     * Recursively writes a file or directory into a caller-owned stream, which the caller must
     * close. A directory adds an entry ending in the separator. Its files are added before its
     * subdirectories, and children are named under "entry/" unless the entry name is empty.
     */
    fun zipFile(zos: ZipOutputStream, targetFile: File, entryName: String?) {
        var entryName: String? = entryName
        var remaining = ""
        var fis: FileInputStream? = null
        if (entryName == null) {
            entryName = ""
        }
        try {
            if (targetFile.isDirectory) {
                val files = targetFile.listFiles(FileFilter { it.isFile })
                zos.putNextEntry(ZipEntry(entryName + File.separator))
                if (!TextUtils.isEmpty(entryName)) {
                    remaining= entryName + File.separator
                }
                for (i in files.indices) {
                    zipFile(zos, files[i], remaining + files[i].name)
                }
                // Subdirectories go through DirectoryFilter, and the null check tolerates an
                // unreadable directory.
                val directories = targetFile.listFiles(DirectoryFilter())
                if (directories != null) {
                    for (dir in directories) {
                        zipFile(zos, dir, remaining + dir.name)
                    }
                }
            } else {
                if (!TextUtils.isEmpty(entryName)) {
                    zos.putNextEntry(ZipEntry(entryName))
                } else {
                    // A file with no entry name is stored under the current epoch milliseconds
                    // plus ".txt".
                    val now = Date()
                    zos.putNextEntry(ZipEntry(now.time.toString() + ".txt"))
                }
                fis = FileInputStream(targetFile)
                val buffer = ByteArray(1024)
                var length: Int
                while (fis.read(buffer).also { length = it } != -1) {
                    zos.write(buffer, 0, length)
                }
            }
        } catch (e: IOException) {
            // An IOException stops the rest of this call's work but not sibling calls made by a
            // parent level.
            Logger2.logError("zipFiction failed with exception:$e")
        } finally {
            closeQuietly(fis)
        }
    }

    /**
     * Reads "Common_ta_enable" from the SdkConfig of config's appId after loading it. A non-zero
     * Int or a true Boolean enables the flag. A missing key or any other type, such as a string,
     * yields false, and a null config throws.
     */
    fun isCommonTaEnabled(context: Context?, config: AppToken?): Boolean {
        var bUseCommonTa = false
        val openConfig = SdkConfig.getInstance(context, config!!.appId)
        openConfig.log("get Common_ta_enable")
        openConfig.ensureLoaded()
        val commonTa = openConfig.config.opt("Common_ta_enable")
        if (commonTa is Int) {
            bUseCommonTa = commonTa != 0
        } else if (commonTa is Boolean) {
            bUseCommonTa = commonTa
        }
        return bUseCommonTa
    }

    @JvmStatic
    fun createFileIfAbsent(file: File): Boolean {
        try {
            if (file.isDirectory) return false
            if (file.exists()) return true
            val dir: File = file.parentFile
            return if (dir.exists() || dir.mkdirs()) {
                file.createNewFile()
            } else false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    var networkChecked: Boolean = false
    var loggingEnabled: Boolean = false
    var reportingEnabled: Boolean = false
    var debugEnabled: Boolean = false

    var sharedContext: Context? = null
    var hostContext: Context? = null
    @JvmField var appContext: Context? = null

    fun getChildFqName(childFqName: FqNameUnsafe, path: String): FqName {
        return childFqName.child(Name.identifier(path)).toSafe()
    }

    var tokenEnabled: Boolean = false

    /**
     * updateStatStatus expects openConfigClass and statusMethod to be assigned before it is
     * called.
     */
    var openConfigClass: Class<*>? = null
    var statClass: Class<*>? = null
    var checkMethod: Method? = null
    var statusMethod: Method? = null

    var configLoaded: Boolean = false
    var sdkInitialized: Boolean = false

    /**
     * Invokes statusMethod with the class object as receiver, so it must be a static method taking
     * one boolean. A null handle or a reflection error is caught and logged.
     */
    fun updateStatStatus(context: Context?, config: AppToken?) {
        try {
            if (isCommonTaEnabled(context, config)) {
                statusMethod!!.invoke(openConfigClass, true)
            } else {
                statusMethod!!.invoke(openConfigClass, false)
            }
        } catch (e: Exception) {
            SdkLog.logError(
                "OpenConfig",
                "checkStatStatus exception: $e"
            )
        }
    }

    @Throws(IOException::class)
    fun copyFile(fromFile: File, toFile: File) {
        if (fromFile.absolutePath == toFile.absolutePath) {
            return
        }
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        try {
            fis = FileInputStream(fromFile)
            fos = FileOutputStream(toFile)
            val bytes = ByteArray(1024)
            var len: Int
            while (fis.read(bytes).also { len = it } >= 0) {
                fos.write(bytes, 0, len)
            }
        } finally {
            fis?.close()
            fos?.close()
        }
    }

    /**
     * Checks, while holding the GsonHolder class lock, that MuLog is initialized and that
     * "Hertown" is registered among its business loggers. If either check fails it throws
     * NotInitializedException or IllegalBusinessException. Only then does it return an enabled
     * LogEvent.
     */
    fun buildMulogConfig(): LogEvent {
        if (TextUtils.isEmpty("Hertown")) {
            throw IllegalBusinessException("business should not be null")
        }
        MulogManager.getInstance()
        val initialized = synchronized(GsonHolder::class.java) { MuLog.initialized }
        if (!initialized) {
            throw NotInitializedException("mulog has not been init yet")
        }
        if (!MuLog.businessLoggers!!.containsKey("Hertown")) {
            throw IllegalBusinessException("Hertown has not registered")
        }
        val event = LogEvent()
        event.enabled = (true)
        return event
    }

    @JvmStatic
    fun buildJsonPayload(currentTimeMillis:Long, deviceId:String?, manufacturer:String?, brand:String?, model:String?, sdkVersion:String?, osVersion:String?):String?
    {
        // Each field is put in its own try, so a JSONException drops only that field. With
        // org.json, putting a null value removes the key, so null arguments are left out.
        val jsonObject = JSONObject()
        try { jsonObject.put(androidx.media.b.z(byteArrayOf()), deviceId) }catch (e:JSONException){}
        try { jsonObject.put(androidx.media.b.z(byteArrayOf()), manufacturer) }catch (e:JSONException){}
        try { jsonObject.put(androidx.media.b.z(byteArrayOf()), currentTimeMillis) }catch (e:JSONException){}
        try { jsonObject.put(androidx.media.b.z(byteArrayOf()), brand) }catch (e:JSONException){}
        try { jsonObject.put(androidx.media.b.z(byteArrayOf()), model) }catch (e:JSONException){}
        try { jsonObject.put(androidx.media.b.z(byteArrayOf()), sdkVersion) }catch (e:JSONException){}
        // An empty or null osVersion is stored as an empty string, so this key is always present.
        try { jsonObject.put(androidx.media.b.z(byteArrayOf()), if (TextUtils.isEmpty(osVersion)) "" else osVersion) }catch (e:JSONException){}
        val payload = jsonObject.toString()
        return payload
    }

    /**
     * Deletes the contents through deletePath and clearDirectory, then removes the emptied
     * directory itself. Plain files and errors are ignored.
     */
    fun deleteDirectory(targetDir: File?) {
        if (targetDir == null) return
        if (!targetDir.exists()) return
        if (targetDir.isDirectory) {
            try {
                deletePath(targetDir.absolutePath)
                targetDir.delete()
            } catch (t: Throwable) {
            }
        }
    }

    /**
     * Names in the exception list protect only files directly inside targetDir. Subdirectories are
     * removed entirely through deleteDirectory, which recurses back here with no exceptions. A
     * missing or empty directory returns at once.
     */
    fun clearDirectory(targetDir: File, exceptedFileNameList: ArrayList<String?>?) {
        if (!targetDir.exists()) {
            return
        }
        if (targetDir.isDirectory) {
            val list = targetDir.listFiles()
            if (list == null || list.size < 1) {
                return
            }
            for (file in list) {
                if (file == null) continue
                if (!file.exists()) continue
                val isExcepted =
                    file.isFile && exceptedFileNameList != null && exceptedFileNameList.contains(file.name)
                if (isExcepted) continue
                if (file.isFile) {
                    deleteFile(file)
                } else if (file.isDirectory) {
                    deleteDirectory(file)
                }
            }
        }
    }

    fun deletePath(targetDirPath: String?) {
        if (TextUtils.isEmpty(targetDirPath)) return
        clearDirectory(File(targetDirPath), null)
    }

    @JvmStatic
    fun deleteFile(targetFile: File) {
        if (!targetFile.exists()) return
        if (targetFile.isFile) {
            try {
                targetFile.delete()
            } catch (t: Throwable) {
            }
        }
    }

    fun deleteFilePath(targetFilePath: String?) {
        if (TextUtils.isEmpty(targetFilePath)) return
        deleteFile(File(targetFilePath))
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val r: Resources = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, r.displayMetrics
        ).toInt()
    }

    /**
     * Interpolates each ARGB channel linearly, where ratio 0 gives color1 and 1 gives color2. For
     * example, 0xFF000000 to 0xFFFFFFFF at 0.5 gives 0xFF7F7F7F, since 127.5 truncates to 127. The
     * ratio is expected within 0 to 1 because channels are not clamped.
     */
    fun blendColors(ratio: Float, color1: Int, color2: Int): Int {
        val outputAlpha = ((color1 shr 24) and 0xff) +
                ((((color2 shr 24) and 0xff) - ((color1 shr 24) and 0xff)) * ratio).toInt()
        val outputRed = ((color1 shr 16) and 0xff) +
                ((((color2 shr 16) and 0xff) - ((color1 shr 16) and 0xff)) * ratio).toInt()
        val outputGreen = ((color1 shr 8) and 0xff) +
                ((((color2 shr 8) and 0xff) - ((color1 shr 8) and 0xff)) * ratio).toInt()
        val outputBlue = (color1 and 0xff) + (ratio * ((color2 and 0xff) - (color1 and 0xff))).toInt()
        return outputAlpha shl 24 or (outputRed shl 16) or (outputGreen shl 8) or outputBlue
    }

    /**
     * Builds one map per sensor with seven properties, keyed in insertion order by LinkedHashMap.
     * A null context or missing sensor service gives an empty list.
     */
    fun getSensorInfoList(context: Context?): ArrayList<Map<String, Any?>> {
        val result = ArrayList<Map<String, Any?>>()
        if (context == null)
            return result

        val sm = context.getSystemService(XorCodec.xorDecrypt("", byteArrayOf())) as SensorManager? ?: return result
        for (sensor in sm.getSensorList(Sensor.TYPE_ALL)) {
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map[XorCodec.xorDecrypt("", byteArrayOf())] = sensor.name
            map[XorCodec.xorDecrypt("", byteArrayOf())] = sensor.vendor
            map[XorCodec.xorDecrypt("", byteArrayOf())] = sensor.version
            map[XorCodec.xorDecrypt("", byteArrayOf())] = sensor.type
            map[XorCodec.xorDecrypt("", byteArrayOf())] = sensor.maximumRange
            map[XorCodec.xorDecrypt("", byteArrayOf())] = sensor.resolution
            map[XorCodec.xorDecrypt("", byteArrayOf())] = sensor.minDelay
            result.add(map)
        }
        return result
    }

    fun checkArgument(messageArg: String, arg: Boolean) {
        if (!arg) {
            throw IllegalArgumentException(messageArg)
        }
    }

    fun checkNotNull(res: Any?) {
        if (res == null) {
            throw NullPointerException("Argument must not be null")
        }
    }

    /**
     * Applies min first, then max, so when min exceeds max the result is max. For example,
     * clamp(5, 0, 3) gives 3.
     */
    fun clamp(value: Int, min: Int, max: Int): Int {
        var nValue = value
        if (nValue < min) nValue = min
        if (nValue > max) nValue = max
        return nValue
    }

    /**
     * Created lazily by either token accessor. Both accessors synchronize on this object, so they
     * never run at the same time.
     */
    @Volatile
    var pushTokenStore: VivoIdSource? = null

    // Stores an AES-GCM key and the token encrypted with it (hex IV followed by hex ciphertext).
    @Synchronized
    fun savePushToken(context: Context?, pushToken: String?) {
        if (pushTokenStore == null) {
            pushTokenStore = VivoIdSource(context)
        }
        // An empty token clears only the stored token entry. Any saved key is left in place.
        if (TextUtils.isEmpty(pushToken)) {
            pushTokenStore!!.remove(key_push_token)
        } else {
            val subKey = KeyUtils.getPackageKey(context, context!!.packageName)
            val mainKeyBytes: ByteArray = KeyUtils.hexToBytes("")
            val subKeyBytes: ByteArray = KeyUtils.hexToBytes(subKey)
            var rndKey = ByteArray(32)
            try {
                SecureRandom().nextBytes(rndKey)
            }catch (e:Exception){ rndKey = ByteArray(0) }
            val shiftedMainKeyBytes = ByteArray(mainKeyBytes.size)
            // Derives the stored key by shifting each main-key byte left 4 bits, XORing it with
            // the package sub-key byte, and shifting right 6 bits.
            for (i in mainKeyBytes.indices) { shiftedMainKeyBytes[i] = ((mainKeyBytes[i].toInt() shl 4).toByte()) }
            val it = shiftedMainKeyBytes.size
            // Each XOR step runs only when both arrays have the same length. Otherwise that result
            // stays null.
            var xorResult: ByteArray? = if (subKeyBytes.size == it) ByteArray(it) else null
            if (xorResult != null) for (i in 0 until it) { xorResult[i] = ((shiftedMainKeyBytes[i].toInt() xor subKeyBytes[i].toInt()).toByte()) }
            if (xorResult != null) for (i in xorResult.indices) { xorResult[i] = ((xorResult[i].toInt() shr 6).toByte()) }
            // The final key mixes in 32 random bytes, so a new key is generated on every save.
            val xorResultR:ByteArray? =
                if (xorResult != null && rndKey.size == xorResult.size)
                    ByteArray(xorResult.size).also { res ->
                        val n = xorResult.size
                        for (i in 0 until n)
                            res[i] = (xorResult[i].toInt() xor rndKey[i].toInt()).toByte()
                    }
                else null
            val aesGmcKey = android.util.Base64.encodeToString(xorResultR,0)
            val storeAesSuccess = pushTokenStore!!.save(key_aes_gcm, aesGmcKey)
            val key = android.util.Base64.decode(aesGmcKey,0)
            var contentEnc = ""
            val saveContent = pushToken
            // Encryption needs a key of at least 16 bytes. Otherwise contentEnc stays empty and
            // nothing is stored for the token.
            if (!TextUtils.isEmpty(saveContent) && key != null && key.size >= 16)
            {
                try
                {
                    var iv = ByteArray(12)
                    try { SecureRandom().nextBytes(iv) } catch (e:Exception){ iv = ByteArray(0) }
                    val byteContent = saveContent!!.toByteArray(StandardCharsets.UTF_8)
                    val aesKey = SecretKeySpec(key, "AES")
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    val spec = GCMParameterSpec(128, iv)
                    cipher.init(Cipher.ENCRYPT_MODE, aesKey, spec)
                    val res = cipher.doFinal(byteContent)
                    if (res != null && res.isNotEmpty())
                        // A fresh 12-byte IV and the ciphertext with its 128-bit GCM tag are
                        // stored as one hex string, IV first.
                        contentEnc = KeyUtils.bytesToHex(iv) + KeyUtils.bytesToHex(res)
                }catch (e: GeneralSecurityException){ e.message }
            }
            // The token is written only after its key was stored and encryption produced output,
            // so the pair stays consistent.
            if (storeAesSuccess && !TextUtils.isEmpty(contentEnc))
                pushTokenStore!!.save(key_push_token, contentEnc)
        }
    }
    private const val key_push_token = "key_push_token"
    private const val key_aes_gcm = "key_aes_gcm"

    // The first 24 hex characters of the stored token hold the 12-byte IV.
    @Synchronized
    fun getPushToken(context: Context?): String? {
        var pushToken = ""

        if (pushTokenStore == null) {
            pushTokenStore = VivoIdSource(context)
        }
        val preferences = pushTokenStore!!.preferences
        // A token without a key cannot be decrypted, so it is removed, and an empty string is
        // returned.
        if (preferences != null && preferences.contains(key_push_token)) {
            if (preferences.contains(key_aes_gcm)) {
                val saveContent = preferences.getString(key_push_token, "")
                val key = android.util.Base64.decode(preferences.getString(key_aes_gcm, ""), 0)
                if (!TextUtils.isEmpty(saveContent) && key != null && key.size >= 16) {
                    try {
                        var strBase64 : String?
                        var strBase64Byte : String?
                        val aesKey = SecretKeySpec(key, "AES")
                        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                        // Stored content shorter than 24 characters throws here and is handled
                        // like any other decryption failure.
                        strBase64 = saveContent!!.substring(0, 24)
                        strBase64Byte = saveContent.substring(24)
                        if (!TextUtils.isEmpty(strBase64) && !TextUtils.isEmpty(strBase64Byte)) {
                            val strAES = KeyUtils.hexToBytes(strBase64)
                            val spec = GCMParameterSpec(128,  strAES)
                            cipher.init(Cipher.DECRYPT_MODE, aesKey, spec)
                            val content = KeyUtils.hexToBytes(strBase64Byte)
                            // GCM checks the tag, so tampered content or a wrong key throws
                            // instead of returning wrong text.
                            val res = cipher.doFinal(content)
                            pushToken = String(res, StandardCharsets.UTF_8)
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
                // Any failure leaves pushToken empty, and both entries are then removed so later
                // reads do not retry bad data.
                if (TextUtils.isEmpty(pushToken)) {
                    pushTokenStore!!.remove(key_aes_gcm)
                    pushTokenStore!!.remove(key_push_token)
                }
            } else {
                pushTokenStore!!.remove(key_push_token)
            }
        }
        return pushToken
    }
}
