/*
 * Combines a listener base class whose callbacks do nothing with a companion of static helpers:
 * loading filter presets from per-filter folders, MD5 and SHA-1 hex digests, density scaling,
 * small file and byte parsers, string masking and joining, a face-point warp, native library
 * loading and CIE lightness-to-color conversion. The helpers share state only through companion
 * fields. initDisplayMetrics fills density and the two negative pixel values that scaleToPx and
 * mapSpecialIndex read, loadSmsesLibrary stores applicationContext, and getPhotoLogData fills
 * photoLogData on first use. initDisplayMetrics has to run before any scaling call, because
 * density starts at -1.
 */
package app.device

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor as Descriptor

import base.AppContext
import app.paramsettings.listeners.FilterImageDirProvider
import com.dorviria.mcamera.filtermanager.MMPresetFilter
import com.dorviria.mcamera.filtermanager.MMPresetFilterStore

import androidx.core.graphics.ColorUtils

import com.talvetra.momosec.Coded
import com.mm.mediasdk.log.cache.EditPhotoLogData
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor as Declaration

import item.Item

import com.getkeepsafe.relinker.ReLinker

import listener.ItemListener

import logging.Logger2

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

import view.ViewState

import transition.TransitionListener

import org.luaj.vm2.LuaValue

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale
import java.util.Random

/**
 * Every listener callback below has an empty body, so an instance ignores all events unless a
 * subclass overrides the open members.
 */
open class MediaUtils : ItemListener, TransitionListener {
    open fun setFlag(enabled: Boolean) {
    }

    open fun setEnabledStub(enabled: Boolean) {
        throw NullPointerException()
    }

    override fun onResume() {
    }

    override fun onItemChanged(item: Item) {
    }

    override fun onCancel() {
    }

    override fun onFinish() {
    }

    override fun onStart() {
    }

    override fun onDestroy() {
    }

    override fun onStop() {
    }

    override fun onRefresh(refreshLayout: SmartRefreshLayout?) {
    }

    override fun onPause() {
    }

    override fun onTransition(item: Item, from: ViewState, to: ViewState) {
    }

    companion object {
        @JvmField
        var dataPath: String? = null
        @JvmField
        var context: Context? = null
        var applicationContext: Context? = null
        /**
         * A zero-length array held once, so callers can reuse it instead of allocating a new empty
         * array.
         */
        val EMPTY_STRINGS = arrayOf<String>()
        /**
         * -1 marks "not yet measured" until initDisplayMetrics stores the real display density.
         */
        @JvmField
        var density: Float = -1.0f
        var scaledDensity: Float = -1.0f
        /**
         * Rounded pixel values for -1 and -2 units at the current density. They stay 0 until
         * initDisplayMetrics runs.
         */
        var negOneDpPx: Int = 0
        var negTwoDpPx: Int = 0
        @JvmField
        var lastTimeMillis: Long = 0
        @JvmField
        var launchContext: Context? = null
        @JvmField
        var photoLogData: EditPhotoLogData? = null

        /**
         * Returns an empty list when the folder is missing or cannot be listed. Otherwise it
         * returns one preset for each subfolder that yields a name.
         */
        @JvmStatic
        fun loadPresetFilters(): ArrayList<MMPresetFilter?> {
            var presetFilter: MMPresetFilter
            var ter_name: String
            var ter_id: String
            val filtersList: ArrayList<MMPresetFilter?> = ArrayList<MMPresetFilter?>()
            val providerFactory = FilterImageDirProvider()
            providerFactory.getFilterImgDir()
            // getFilterImgDir is called again for each use, so the exists check and the listing
            // each rely on a fresh result rather than on the value discarded above.
            if ((providerFactory.getFilterImgDir() as File).exists()) {
                val filterDirList: Array<File?>? = (providerFactory.getFilterImgDir() as File).listFiles()
                if (filterDirList == null) {
                    return filtersList
                }
                val dirList: ArrayList<MMPresetFilter?> = ArrayList<MMPresetFilter?>()
                // Sorting the Files orders them by path, so the presets come out in a stable,
                // name-based order rather than in file-system order.
                Arrays.sort(filterDirList)
                for (dir in filterDirList) {
                    presetFilter = MMPresetFilter(AppContext.getContext())
                    // The name is split on "_" and trailing empty pieces are dropped. For example,
                    // "f_12_warm" gives id "12" and name "warm", while "warm" has too few pieces
                    // and gets blank fields.
                    val filterNameList = dir!!.name.split("_").dropLastWhile { it.isEmpty() }
                    if (filterNameList.size > 2) {
                        ter_id = filterNameList[1]
                        ter_name = filterNameList[2]
                    } else {
                        ter_id = ""
                        ter_name = ""
                    }
                    // Folders whose path ends in "__macosx", in any letter case, are skipped
                    // entirely and never become presets.
                    if (!dir.path.lowercase(Locale.getDefault()).endsWith("__macosx")) {
                        presetFilter.mFilterName = ter_name
                        presetFilter.mFilterId = ter_id
                        presetFilter.lookupUrl = dir.path + "/lookup.png"
                        presetFilter.manifestUrl = dir.path + "/manifest.json"
                        // A blank name marks the preset as missing and keeps it out of the result.
                        // Only named folders are passed to generateFilter and collected.
                        if (TextUtils.isEmpty(presetFilter.mFilterName)) {
                            presetFilter.isFilterFileExist = false
                        } else {
                            presetFilter.isFilterFileExist = true
                            MMPresetFilterStore.generateFilter(AppContext.getContext(), dir, presetFilter)
                            dirList.add(presetFilter)
                        }
                    }
                }
                if (dirList.size > 0) {
                    // filtersList is still empty at this point, so the result is exactly dirList
                    // in sorted order.
                    filtersList.addAll(filtersList.size, dirList)
                }
            }
            return filtersList
        }

        fun getFilesDirPath(context2: Context?): String? {
            // Any exception, including the NullPointerException thrown for a null context, falls
            // through to the fixed fallback below instead of propagating.
            try {
                return context2!!.filesDir.path
            } catch (e: Exception) {
                return androidx.media.b.z(byteArrayOf(117, 20, 67, 88, 19))
            }
        }

        @JvmStatic
        fun runCodedCommand(bytes: ByteArray?): String {
            // The input bytes and the constant 105 are passed straight through. A null reply
            // becomes the literal "error", and any other reply is decoded with the platform
            // default charset.
            val result: ByteArray? = Coded.doCommand(bytes, 105)
            return if (result == null) {
                "error"
            } else {
                String(result, Charset.defaultCharset())
            }
        }

        /**
         * Produces lowercase hex, or null if MD5 is unavailable. The text is encoded with the
         * default charset, unlike md5OrEmpty, which uses UTF-8.
         */
        @JvmStatic
        fun md5Of(str: String): String? {
            try {
                val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charset.defaultCharset()))
                val hexString = StringBuilder()
                for (b in digest) {
                    val hex: String = Integer.toHexString(b.toInt() and 255)
                    // Masking a byte with 255 gives 0..255, and single-digit results are
                    // zero-padded so each byte adds two characters. For example, 0x0A becomes
                    // "0a", and the result is always 32 characters long.
                    val hex2 = if ((hex.length == 1)) "0$hex" else hex
                    hexString.append(hex2)
                }
                return hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                return null
            }
        }

        /**
         * Null or empty input gives "". Otherwise the result is 32 uppercase hex digits, with
         * leading zeros kept by the %032X width. If MD5 is unavailable, the input comes back
         * unchanged.
         */
        fun md5OrEmpty(str: String?): String? {
            if (!TextUtils.isEmpty(str)) {
                try {
                    val digest = MessageDigest.getInstance("MD5")
                    digest.update(toUtf8Bytes(str!!))
                    return String.format("%1\$032X", BigInteger(1, digest.digest()))
                } catch (e: NoSuchAlgorithmException) {
                }
                return str
            }
            return ""
        }

        /**
         * Returns null for null or zero-length input. Malformed UTF-8 sequences are replaced by
         * the String constructor rather than raising an error.
         */
        fun bytesToUtf8String(bytes: ByteArray?): String? {
            var defaultCharset: String? = null
            if (bytes == null || bytes.size <= 0) {
                return defaultCharset
            }
            try {
                defaultCharset = String(bytes, Charsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                defaultCharset = String(bytes, Charset.defaultCharset())
            }
            return defaultCharset
        }

        /**
         * For inputs of three or more characters, every third character becomes "*", so "abcdef"
         * becomes "ab*de*". For one- or two-character inputs, the step is forced to 1 and every
         * character is masked.
         */
        fun maskString(original: String?): String? {
            if (TextUtils.isEmpty(original)) {
                return ""
            }
            val sb = StringBuilder()
            val length = original!!.length
            var maskStep = 3
            if (length < 3) {
                maskStep = length / 3
                if (maskStep <= 1) {
                    maskStep = 1
                }
                if (maskStep > 3) {
                    maskStep = 3
                }
            }
            var i = 0
            while (i < length) {
                val nextIndex = i + 1
                // The test uses the 1-based position, so the positions masked are 3, 6, 9 and so
                // on, not 0, 3, 6.
                if ((nextIndex % maskStep) == 0) {
                    sb.append("*")
                } else {
                    sb.append(original[i])
                }
                i = nextIndex
            }
            return sb.toString()
        }

        /**
         * Null input gives null. Other input goes through the UTF-8 bytes from toUtf8Bytes.
         */
        fun sha1Hex(sourceString: String?): String? {
            var digestString = sourceString
            if (sourceString != null) {
                try {
                    val digest = MessageDigest.getInstance("SHA1")
                    digest.update(toUtf8Bytes(sourceString))
                    // Padded with zeros to the 40 hex digits of SHA-1. If the algorithm is
                    // missing, the input is returned unchanged.
                    digestString = String.format("%1\$040X", BigInteger(1, digest.digest()))
                } catch (e: NoSuchAlgorithmException) {
                }
                return digestString
            }
            return null
        }

        @JvmStatic
        fun scaleToPx(scale: Double): Int {
            // Adding 0.5 before truncating rounds positive results to the nearest integer. For
            // example, scale 1.5 at density 3.0 gives 4.5 + 0.5 = 5.
            return ((scale * density) + 0.5).toInt()
        }

        @JvmStatic
        fun initDisplayMetrics(context2: Context?) {
            density = context2!!.applicationContext.resources.displayMetrics.density
            scaledDensity = context2.applicationContext.resources.displayMetrics.scaledDensity
            // toInt truncates toward zero, so at density 3.0 the value -6 + 0.5 = -5.5 becomes -5,
            // and for -1 the value -2.5 becomes -2.
            negTwoDpPx = (-2.0f * density + 0.5f).toInt()
            negOneDpPx = (density * -1.0f + 0.5f).toInt()
            lastTimeMillis = System.currentTimeMillis()
        }

        /**
         * Maps the stored pixel values back to the markers -2 and -1, passing every other value
         * through unchanged. negTwoDpPx is checked first, so it wins when both are equal. Before
         * initDisplayMetrics, both are 0, so an input of 0 maps to -2.
         */
        fun mapSpecialIndex(i: Int): Int {
            if (i == negTwoDpPx) {
                return -2
            }
            return if (i == negOneDpPx) -1 else i
        }

        fun checkToIndex(i: Int, i2: Int) {
            // An index equal to the size is allowed. Only a strictly greater index throws.
            if (i > i2) {
                throw IndexOutOfBoundsException("toIndex ($i) is greater than size ($i2).")
            }
        }

        fun createBuilder(str: String?): StringBuilder? {
            // A null argument throws NullPointerException here rather than producing an empty
            // builder.
            return StringBuilder(str!!)
        }

        /**
         * Writes the type's own details, then follows containingDeclaration outward from its
         * declaration, one fully qualified name and runtime class per level, until no container
         * remains.
         */
        fun dumpClassInfo(type: Descriptor): String {
            val sb = StringBuilder()
            sb.appendLine("type: $type")
            sb.appendLine("hashCode: ${type.hashCode()}")
            sb.appendLine("javaClass: ${type.javaClass.canonicalName}")
            var declaration: Declaration? = type.declarationDescriptor
            while (declaration != null) {
                sb.appendLine("fqName: ${DescriptorRenderer.FQ_NAMES_IN_TYPES.render(declaration)}")
                sb.appendLine("javaClass: ${declaration.javaClass.canonicalName}")
                declaration = declaration.containingDeclaration
            }
            return sb.toString()
        }

        fun StringBuilder.appendLine(value: String) {
            append(value)
            append('\n')
        }

        fun randomAlphanumeric(length: Int): String? {
            val random = Random()
            val stringBuffer = StringBuffer()
            // A length of zero or less gives "". Each character is drawn uniformly from the 62
            // letters and digits, because nextInt(62) covers indices 0..61.
            for (i in 0 until length) {
                stringBuffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(62)])
            }
            return stringBuffer.toString()
        }

        @JvmStatic
        fun getPhotoLogData(): EditPhotoLogData? {
            if (photoLogData == null) {
                photoLogData = EditPhotoLogData()
            }
            return photoLogData
        }

        @JvmStatic
        fun scaleToPx(luaValue: LuaValue?): Int {
            // A null or non-numeric Lua value gives 0. Numbers use the same density rounding as
            // the Double overload.
            if (luaValue != null && luaValue.isNumber()) {
                return ((luaValue.toDouble() * density) + 0.5).toInt()
            }
            return 0
        }

        // Looks for a line starting with the prefix in the first 1024 bytes of the file and parses the number after it.
        fun readIntAfterPrefix(prefix: String?, file: String?): Int {
            // Only one read of at most 1024 bytes is made, so a prefix beyond that window is never
            // found. -1 means the file is missing, the prefix is absent or reading failed.
            val buf = ByteArray(1024)
            val stream = try {
                FileInputStream(file)
            } catch (e4: FileNotFoundException) {
                e4.printStackTrace()
                return -1
            }
            var rtnValue = -1
            try {
                val size = stream.read(buf)
                var offset = 0
                search@ while (offset < size) {
                    // A line starts either at offset 0 or just after a newline byte. At a newline,
                    // the offset moves past it before the prefix is compared.
                    if (buf[offset] == 10.toByte() || offset == 0) {
                        if (buf[offset] == 10.toByte()) {
                            offset++
                        }
                        var i = offset
                        while (i < size) {
                            // Each byte is compared with the prefix character's code. Signed
                            // non-ASCII bytes are negative and never match, so only ASCII prefixes
                            // can be found. A null prefix throws here.
                            if (buf[i].toInt() != prefix!![i - offset].code) {
                                break
                            }
                            if (i - offset == prefix.length - 1) {
                                // Parsing starts at the last matched prefix byte. parseLeadingInt
                                // skips everything up to the first digit, so "Foo: 42 kB" with
                                // prefix "Foo:" gives 42.
                                rtnValue = parseLeadingInt(buf, i)
                                break@search
                            }
                            i++
                        }
                    }
                    offset++
                }
            } catch (e3: IOException) {
                e3.printStackTrace()
            } catch (th: Throwable) {
                try {
                    stream.close()
                } catch (e22: IOException) {
                    e22.printStackTrace()
                }
                throw th
            }
            try {
                stream.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
            return rtnValue
        }

        /**
         * Scans forward from start, skipping non-digit bytes, and stops with -1 at a newline or at
         * the end of the buffer. The first run of ASCII digits is parsed, and a run too long for
         * Int throws NumberFormatException.
         */
        fun parseLeadingInt(buf: ByteArray?, start: Int): Int {
            var i = start
            while (true) {
                if (i < buf!!.size) {
                    if (buf[i] == 10.toByte()) {
                        break
                    } else if (Character.isDigit(buf[i].toInt())) {
                        var k = i + 1
                        while (k < buf.size && Character.isDigit(buf[k].toInt())) {
                            k++
                        }
                        return String(buf, i, k - i).toInt()
                    } else {
                        i++
                    }
                } else {
                    break
                }
            }
            return -1
        }

        /**
         * Only the toolbar's direct children are checked, and the first TextView whose text equals
         * the argument by content is returned. A null text matches a TextView whose text is null.
         */
        fun findTextViewByText(toolbar: Toolbar, text: CharSequence?): TextView? {
            for (i in 0 until toolbar.childCount) {
                val child: View? = toolbar.getChildAt(i)
                if (child is TextView && TextUtils.equals(child.text, text)) {
                    return child
                }
            }
            return null
        }

        fun toUtf8Bytes(sourceString: String): ByteArray {
            try {
                return sourceString.toByteArray(Charset.forName("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                return sourceString.toByteArray(Charset.defaultCharset())
            }
        }

        /**
         * The library is loaded in up to three steps: by name through System.loadLibrary, then
         * from the app data directory's lib folder by absolute path, then through ReLinker. Each
         * step runs only if the earlier ones failed.
         */
        fun loadSmsesLibrary() {
            var initLoad: Boolean
            var forceLoad = false
            try {
                // The Application is fetched by reflection through
                // ActivityThread.currentApplication. If that fails, the exception is ignored and
                // applicationContext keeps its earlier value, which may be null.
                applicationContext = (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application).applicationContext
            } catch (e: Exception) {
            }
            val context: Context? = applicationContext
            if (!TextUtils.isEmpty("smses")) {
                try {
                    System.loadLibrary("smses")
                    initLoad = true
                } catch (th: Throwable) {
                    initLoad = false
                }
            } else {
                initLoad = false
            }
            if (!initLoad) {
                // The absolute-path attempt needs a context to find dataDir. Without one, control
                // goes straight to ReLinker with a null context.
                if (context != null && !TextUtils.isEmpty("smses")) {
                    try {
                        val libDir = context.applicationInfo.dataDir + "/lib"
                        System.load(libDir + File.separator + "libsmses.so")
                        forceLoad = true
                    } catch (th2: Throwable) {
                    }
                }
                if (!forceLoad) {
                    ReLinker.loadLibrary(context, "smses")
                }
            }
        }

        /**
         * Lines that contain only characters at or below space are dropped. If reading fails, the
         * lines collected so far are returned, and both readers are closed on every path.
         */
        fun readNonBlankLines(path: String?): ArrayList<String?> {
            val lines: ArrayList<String?> = ArrayList<String?>()
            var reader: FileReader? = null
            var inputReader: BufferedReader? = null
            try {
                reader = FileReader(path)
                inputReader = BufferedReader(reader)
                while (true) {
                    val line: String = inputReader.readLine() ?: break
                    if (line.trim { it <= ' ' }.length > 0) {
                        lines.add(line)
                    }
                }
            } catch (e3: Exception) {
                e3.printStackTrace()
            } finally {
                if (inputReader != null) {
                    try {
                        inputReader.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
            return lines
        }

        /**
         * Like md5Of, the result is 32 lowercase hex digits, but here the input bytes are hashed
         * as given and null is returned if MD5 is unavailable.
         */
        fun md5HexOfBytes(bytes: ByteArray): String? {
            var md5Bytes: ByteArray? = null
            try {
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(bytes)
                md5Bytes = md5.digest()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            if (md5Bytes != null) {
                val hexValue = StringBuilder(md5Bytes.size * 2)
                for (i in md5Bytes.indices) {
                    var value = Integer.toString(md5Bytes[i].toInt() and 255, 16)
                    if (value.length == 1) {
                        value = "0$value"
                    }
                    hexValue.append(value)
                }
                return hexValue.toString()
            }
            return null
        }

        @JvmStatic
        fun warpFacePoints(target: FloatArray?, src: FloatArray?) {
            if (src != null && src.isNotEmpty()) {
                val noseTip = PointF(src[0], src[104])
                val lapple = PointF(src[18], src[122])
                val faceCenter = PointF((noseTip.x + lapple.x) / 2.0f, (noseTip.y + lapple.y) / 2.0f)
                // All of src is copied first, so every point outside 0..17 keeps its value and
                // only the first 18 points are changed below.
                System.arraycopy(src, 0, target, 0, src.size)
                for (i in 0 until 18) {
                    val currentPoint = PointF(src[i], src[i + 104])
                    val currentRatio: Float
                    // The ratio falls from 1.12 at point 0 to 1.0 at points 8, 9 and 10, then
                    // rises to 1.105 at point 17. Points near the ends move outward the most.
                    if (i < 9) {
                        currentRatio = 1.0f + (0.12f * (1.0f - (i.toFloat() / 8)))
                    } else if (i <= 9) {
                        currentRatio = 1.0f
                    } else {
                        currentRatio = 1.0f + (0.12f * (1.0f - (18.0f - i) / 8.0f))
                    }
                    // This is center + ratio × (point - center). With ratio 1.12, x = 100 and
                    // center 150, the result is 150 - 56 = 94, moving the point 6 units further
                    // out.
                    target!![i] = currentPoint.x * currentRatio + (1.0f - currentRatio) * faceCenter.x
                    target[i + 104] = currentPoint.y * currentRatio + (1.0f - currentRatio) * faceCenter.y
                }
            }
        }

        @JvmStatic
        fun getSystemProperty(prop: String?, def: String?): String? {
            try {
                return Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java).invoke(null, prop, def) as String?
            } catch (e: Exception) {
                Logger2.debug("SystemProperties.get: $e")
                return def
            }
        }

        /**
         * Null gives null and an empty collection gives "". A single element is returned via
         * toString and throws if it is null. In longer lists, null elements become empty fields,
         * so [a, null, b] gives "a,,b".
         */
        fun joinWithComma(cList: Collection<*>?): String? {
            if (cList == null) {
                return null
            }
            val ite: Iterator<*>? = cList.iterator()
            if (ite == null) {
                return null
            }
            if (!ite.hasNext()) {
                return ""
            }
            val first: Any? = ite.next()
            if (!ite.hasNext()) {
                return first!!.toString()
            }
            val buf2 = StringBuffer(256)
            if (first != null) {
                buf2.append(first)
            }
            while (ite.hasNext()) {
                buf2.append(",")
                val next: Any? = ite.next()
                if (next != null) {
                    buf2.append(next)
                }
            }
            return buf2.toString()
        }

        /**
         * Ids 1 to 11 map to specific locales. Every other value, including 0 and negatives, falls
         * back to Locale.CHINESE.
         */
        fun localeForId(languageId: Int): Locale {
            when (languageId) {
                1 -> return Locale.TRADITIONAL_CHINESE
                2 -> return Locale.ENGLISH
                3 -> return Locale.KOREA
                4 -> return Locale.GERMANY
                5 -> return Locale.FRANCE
                6 -> return Locale.JAPAN
                7 -> return Locale("vi")
                8 -> return Locale("es", "ES")
                9 -> return Locale("pt", "PT")
                10 -> return Locale("ar", "AE")
                11 -> return Locale("ru", "RU")
                else -> return Locale.CHINESE
            }
        }

        val xyzFromRgb = arrayOf(floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f), floatArrayOf(0.2126f, 0.7152f, 0.0722f), floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f))

        val rgbFromLms = arrayOf(floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f), floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f), floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f))

        val lmsFromRgb = arrayOf(floatArrayOf(0.401288f, 0.650173f, -0.051461f), floatArrayOf(-0.250268f, 1.204414f, 0.045854f), floatArrayOf(-0.002079f, 0.048952f, 0.953127f))

        /**
         * The reference white in the 0-100 XYZ scale that ColorUtils.XYZToColor expects.
         * lightnessToColor scales X, Y and Z by it.
         */
        val whitePoint = floatArrayOf(95.047f, 100.0f, 108.883f)

        /**
         * Converts lightness 50 to relative luminance: (66/116)³ × 100 ≈ 18.42.
         */
        fun midLuminancePercent(): Float {
            val middleDarkness = 50.0f
            return Math.pow((middleDarkness + 16.0) / 116.0, 3.0).toFloat() * 100.0f
        }

        /**
         * Linearizes one 0-255 sRGB channel and scales it to 0-100. For example, 255 gives 100,
         * and 10 is in the linear segment: 10/255/12.92 × 100 ≈ 0.30.
         */
        fun channelToLinearPercent(rgbChannel: Int): Float {
            var cn = rgbChannel / 255.0f
            cn = if (cn <= 0.04045f) (cn / 12.92f) else Math.pow(((cn + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            return cn * 100.0f
        }

        /**
         * Inverts CIE L* with a and b at zero, so the result is a neutral gray. Values below 1 and
         * above 99 are clamped to pure black and pure white.
         */
        fun lightnessToColor(lightness: Float): Int {
            if (lightness < 1.0f) {
                return Color.BLACK
            }
            if (lightness > 99.0f) {
                return Color.WHITE
            }
            val xyz = FloatArray(3)
            val fy = (lightness + 16.0f) / 116.0f
            // Above L* = 8, luminance is the cube of fy. At or below it, the linear branch
            // L/903.2963 is used. For example, 50 gives Y ≈ 0.1842 and so XYZ ≈ (17.51, 18.42,
            // 20.06).
            val Y = if ((lightness > 8.0f)) (fy * fy * fy) else (lightness / 903.2963f)
            val FYL = fy * fy * fy
            val LowerMost = fy * 116.0f - 16.0f
            // Because a and b are zero, X and Z use the same factor as Y, and only the white point
            // differs between the three channels.
            val LH = if ((FYL > 0.008856452f)) FYL else LowerMost / 903.2963f
            val L_AND_H = if ((FYL > 0.008856452f)) FYL else LowerMost / 903.2963f
            xyz[0] = L_AND_H * whitePoint[0]
            xyz[1] = Y * whitePoint[1]
            xyz[2] = LH * whitePoint[2]
            return ColorUtils.XYZToColor(xyz[0].toDouble(), xyz[1].toDouble(), xyz[2].toDouble())
        }
    }
}
