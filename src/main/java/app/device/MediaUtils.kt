package app.device

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.push2.AuthorOthersBindingBase
import app.push2.ChatNotice
import app.push2.ClassLoaderUtils
import app.push2.CommandEvent
import app.push2.CommandNotice
import app.push2.DateUtils
import app.push2.GroupNotice
import app.push2.LayoutFeedReplyCommentBinding
import app.push2.LiveCommentInputController
import app.push2.PacketCodec
import app.push2.PushPacket
import app.push2.PushType
import app.push2.PushTypeSwitchMap
import app.push2.ResultCache
import app.push2.Serializable2
import app.push2.StatsReporter
import app.push2.UploadType

import app.dispatch3.PacketReader

import app.paramsettings.listeners.FilterDirConfig
import app.paramsettings.listeners.FilterImageDirProvider

import app.types.Descriptor

import base.AppContext

import colors.XyzConverter

import com.talvetra.momosec.Coded
import com.mm.mediasdk.log.cache.EditPhotoLogData
import com.mm.player.PlayerHelper
import com.dorviria.mcamera.filtermanager.MMPresetFilter
import com.dorviria.mcamera.filtermanager.MMPresetFilterStore
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import declarations.Declaration

import filters.FilterGroup

import item.Item

import libloader.LibraryLoader

import listener.ItemListener

import logging.Logger2

import bellanix.impl.ErrorResponse
import bellanix.impl.HttpResponse

import rendering.FqNameRenderer

import sampling.ViewState

import stats.event.PerfStats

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
 * All listener callbacks are no-ops, and the state lives in the companion.
 */
open class MediaUtils : ItemListener, TransitionListener {
    open fun setFlag(enabled: Boolean) {
    }

    /**
     * Always throws NullPointerException.
     */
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
        var dataPath: String? = null
        var context: Context? = null
        var applicationContext: Context? = null
        val EMPTY_STRINGS = arrayOf<String>()
        /**
         * -1 marks "not initialised", and initDisplayMetrics sets both densities.
         */
        var density: Float = -1.0f
        var scaledDensity: Float = -1.0f
        var negOneDpPx: Int = 0
        var negTwoDpPx: Int = 0
        var lastTimeMillis: Long = 0
        var launchContext: Context? = null
        var photoLogData: EditPhotoLogData? = null

        fun buildImageUrl(response: HttpResponse?): String? {
            if (response == null) {
                return null
            }
            // Error responses produce no URL.
            if (response is ErrorResponse) {
                ErrorResponse::class.java.cast(response)
                return null
            }
            val resourceId: String? = response.resourceId
            if (resourceId == null) {
                return null
            }
            // resourceId must be at least 4 characters. "abcd1234" yields the path ab/cd/abcd1234
            // followed by the extension.
            return "http://img.cdn.example/resource/" + resourceId.substring(0, 2) + "/" + resourceId.substring(2, 4) + "/" + resourceId + "." + response.extension
        }

        fun runCodedCommand(bytes: ByteArray?): String {
            val result: ByteArray? = Coded.doCommand(bytes, 105)
            // A null result becomes the literal "error". Otherwise the bytes decode with the
            // default charset.
            return if (result == null) {
                "error"
            } else {
                String(result, Charset.defaultCharset())
            }
        }

        fun md5Of(str: String): String? {
            try {
                // Lowercase hex of the default-charset bytes, so the output differs in case from
                // md5OrEmpty.
                val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charset.defaultCharset()))
                val hexString = StringBuilder()
                for (b in digest) {
                    val hex: String = Integer.toHexString(b.toInt() and 255)
                    val hex2 = if ((hex.length == 1)) "0$hex" else hex
                    hexString.append(hex2)
                }
                return hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                return null
            }
        }

        fun md5OrEmpty(str: String?): String? {
            if (!TextUtils.isEmpty(str)) {
                try {
                    val digest = MessageDigest.getInstance("MD5")
                    digest.update(toUtf8Bytes(str!!))
                    // Uppercase hex of the UTF-8 bytes, zero-padded to 32 digits. If MD5 is
                    // missing, the input comes back unchanged. Null or empty input gives "".
                    return String.format("%1\$032X", BigInteger(1, digest.digest()))
                } catch (e: NoSuchAlgorithmException) {
                }
                return str
            }
            return ""
        }

        fun bytesToUtf8String(bytes: ByteArray?): String? {
            var defaultCharset: String? = null
            // Null and empty input both give null, not "".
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

        fun maskString(original: String?): String? {
            if (TextUtils.isEmpty(original)) {
                return ""
            }
            val sb = StringBuilder()
            val length = original!!.length
            // Inputs of 3 or more characters mask every third one, so "abcdef" becomes "ab*de*".
            // Shorter inputs get step 1 and are fully masked, so "ab" becomes "**".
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
                if ((nextIndex % maskStep) == 0) {
                    sb.append("*")
                } else {
                    sb.append(original[i])
                }
                i = nextIndex
            }
            return sb.toString()
        }

        fun sha1Hex(sourceString: String?): String? {
            var digestString = sourceString
            if (sourceString != null) {
                try {
                    val digest = MessageDigest.getInstance("SHA1")
                    digest.update(toUtf8Bytes(sourceString))
                    // Width 32 is only a minimum. SHA-1 has 40 hex digits, and leading zero digits
                    // are dropped down to that width. If the algorithm is missing, the input is
                    // returned unchanged.
                    digestString = String.format("%1\$032X", BigInteger(1, digest.digest()))
                } catch (e: NoSuchAlgorithmException) {
                }
                return digestString
            }
            return null
        }

        fun getFilesDirPath(context2: Context?): String? {
            try {
                return context2!!.filesDir.path
            } catch (e: Exception) {
                // Any failure, including a null context, falls back to a fixed value decoded from
                // the byte table.
                return androidx.media.b.z(byteArrayOf(117, 20, 67, 88, 19))
            }
        }

        fun scaleToPx(scale: Double): Int {
            // Rounds half up for positive results. Density is -1 until initDisplayMetrics runs,
            // which makes results negative. Example: 10 at density 2.75 gives 28.
            return ((scale * density) + 0.5).toInt()
        }

        fun initDisplayMetrics(context2: Context?) {
            density = context2!!.applicationContext.resources.displayMetrics.density
            scaledDensity = context2.applicationContext.resources.displayMetrics.scaledDensity
            // toInt() truncates toward zero after the +0.5. At density 3 this gives -5 (-6 + 0.5),
            // and negOneDpPx gives -2 (-3 + 0.5).
            negTwoDpPx = (-2.0f * density + 0.5f).toInt()
            negOneDpPx = (density * -1.0f + 0.5f).toInt()
            lastTimeMillis = System.currentTimeMillis()
        }

        /**
         * Turns the pixel values that initDisplayMetrics derives from -2 and -1 back into -2 and
         * -1. At density 1 those values are -1 and 0, so an input of 0 maps to -1 and -1 maps to
         * -2.
         */
        fun mapSpecialIndex(i: Int): Int {
            if (i == negTwoDpPx) {
                return -2
            }
            return if (i == negOneDpPx) -1 else i
        }

        fun checkToIndex(i: Int, i2: Int) {
            // toIndex equal to size is allowed.
            if (i > i2) {
                throw IndexOutOfBoundsException(androidx.appcompat.widget.a_2.h("toIndex (", i, ") is greater than size (", i2, ")."))
            }
        }

        fun createBuilder(str: String?): StringBuilder? {
            return androidx.datastore.preferences.protobuf.e_2.d(str)
        }

        fun dumpClassInfo(type: Descriptor): String {
            val sb = StringBuilder()
            sb.appendLine("type: $type")
            sb.appendLine("hashCode: ${type.hashCode()}")
            sb.appendLine("javaClass: ${type.javaClass.canonicalName}")
            // Walks outward through the containing declarations, writing one fqName/javaClass pair
            // per level, until a parent is null.
            var declaration: Declaration? = type.getContainingDeclaration()
            while (declaration != null) {
                sb.appendLine("fqName: ${FqNameRenderer.DEFAULT.render(declaration)}")
                sb.appendLine("javaClass: ${declaration.javaClass.canonicalName}")
                declaration = declaration.getParentDeclaration()
            }
            return sb.toString()
        }

        fun StringBuilder.appendLine(value: String) {
            append(value)
            append('\n')
        }

        /**
         * Draws from the 62 letters and digits. A non-positive length gives "".
         */
        fun randomAlphanumeric(length: Int): String? {
            val random = Random()
            val stringBuffer = StringBuffer()
            for (i in 0 until length) {
                stringBuffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(62)])
            }
            return stringBuffer.toString()
        }

        /**
         * Created on the first call and reused afterwards.
         */
        fun getPhotoLogData(): EditPhotoLogData? {
            if (photoLogData == null) {
                photoLogData = EditPhotoLogData()
            }
            return photoLogData
        }

        fun scaleToPx(luaValue: LuaValue?): Int {
            if (luaValue != null && luaValue.isNumber()) {
                // Null or non-number values give 0.
                return ((luaValue.toDouble() * density) + 0.5).toInt()
            }
            return 0
        }

        // Looks for a line starting with the prefix in the first 1024 bytes of the file and parses the number after it.
        fun readIntAfterPrefix(prefix: String?, file: String?): Int {
            val buf = ByteArray(1024)
            val stream = try {
                FileInputStream(file)
            } catch (e4: FileNotFoundException) {
                e4.printStackTrace()
                return -1
            }
            var rtnValue = -1
            try {
                // Only one read call is made, so a short file or short read narrows the search. An
                // empty file reads -1 and returns -1.
                val size = stream.read(buf)
                var offset = 0
                search@ while (offset < size) {
                    // A match can begin only at offset 0 or just after a newline.
                    if (buf[offset] == 10.toByte() || offset == 0) {
                        if (buf[offset] == 10.toByte()) {
                            offset++
                        }
                        var i = offset
                        while (i < size) {
                            // prefix must be non-null and is compared byte by byte with its char
                            // codes, so only single-byte characters can match.
                            if (buf[i].toInt() != prefix!![i - offset].code) {
                                break
                            }
                            if (i - offset == prefix.length - 1) {
                                // Parsing starts at the last prefix byte. For "MemTotal:  2048 kB"
                                // with prefix "MemTotal:" the result is 2048.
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
         * Skips non-digits up to the next newline and parses the first digit run. Returns -1 if
         * the line or buffer ends first. buf must be non-null.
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

        fun findTextViewByText(toolbar: Toolbar, text: CharSequence?): TextView? {
            for (i in 0 until toolbar.childCount) {
                val child: View? = toolbar.getChildAt(i)
                if (child is TextView && TextUtils.equals(child.text, text)) {
                    return child
                }
            }
            return null
        }

        // Reads the timestamp base from the adaptation field of a transport stream packet.
        fun readPacketTimestamp(pktOffset: Int, pid: Int, packetReader: PacketReader): Long {
            val dts: Long = -9223372036854775807L
            packetReader.setPosition(pktOffset)
            // pktOffset must point at the packet's sync byte, which is not checked. Five bytes
            // cover the 4-byte header plus the adaptation field length.
            if ((packetReader.limit - packetReader.position) < 5) {
                return dts
            }
            val packetHeader: Int = packetReader.readInt()
            // Bit 0x800000 of the header word is the transport error indicator, and errored
            // packets yield no timestamp.
            if ((8388608 and packetHeader) != 0) {
                return dts
            }
            // Mask 0x1FFF00 isolates the 13-bit PID, so packets of other streams are rejected.
            if (((packetHeader and 2096896) shr 8) != pid) {
                return dts
            }
            // Bit 0x20 is the adaptation-field-present flag. Without it there is nothing to read.
            if ((packetHeader and 32) == 0) {
                return dts
            }
            val adaptionFieldLength: Int = packetReader.readUnsignedByte()
            // Seven bytes are the flags byte plus the six-byte clock reference field.
            if (adaptionFieldLength < 7 || (packetReader.limit - packetReader.position) < 7) {
                return dts
            }
            // Flag 0x10 marks a PCR in the adaptation field.
            if ((packetReader.readUnsignedByte() and 16) != 16) {
                return dts
            }
            val dtsBytes = ByteArray(6)
            packetReader.readBytes(0, dtsBytes.size, dtsBytes)
            // The 33-bit base spans bytes 0–3 and the top bit of byte 4. The rest of byte 4 and
            // all of byte 5 are ignored. Example: bytes 00 00 00 01 80 give (1 shl 1) or (0x80 shr
            // 7) = 3.
            val high: Long = ((dtsBytes[0].toLong() and 255) shl 25) or ((dtsBytes[1].toLong() and 255) shl 17) or ((dtsBytes[2].toLong() and 255) shl 9)
            return ((dtsBytes[3].toLong() and 255) shl 1) or high or ((dtsBytes[4].toLong() and 255) shr 7)
        }

        fun reportPerformanceWithSize(name: String?, context2: Context?, serializable: PushPacket?, size: Int) {
            if (context2 != null) {
                // serializable must be non-null whenever context2 is.
                val pushType: PushType? = serializable!!.type
                if (pushType != null) {
                    val type: Int = pushType.code
                    // Push codes are offset by 1000, so code 3 is reported as 1003. A non-positive
                    // code becomes -1 and is dropped by reportPerformance.
                    val code: Int = if (type > 0) type + 1000 else -1
                    var size2 = size
                    // A non-positive size is replaced by the encoded packet length, or by 0 if
                    // encoding yields null.
                    if (size2 <= 0) {
                        val l = PacketCodec.encode(serializable)
                        size2 = l?.size ?: 0
                    }
                    reportPerformance(context2, code, size2, name)
                }
            }
        }

        fun reportNotificationPerformance(name: String?, context2: Context?, notification: Serializable2?, pushType: PushType?, size: Int) {
            var type: Int
            var type2: Int
            var pType: Int = -1
            // pushType must be non-null. Cases are switch-map positions, not push codes. Any
            // position outside 1–12 leaves pType at -1, so nothing is reported.
            when (PushTypeSwitchMap.`$SwitchMap$app$push2$PushType`[pushType!!.ordinal]) {
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> {
                    type = pushType.code
                    if (type > 0) {
                        pType = type + 1000
                    }
                }
                // Starts from the offset push code, then lets a recognised notice type override
                // it. A parse failure is logged and keeps the offset code.
                11 -> {
                    type = pushType.code
                    if (type > 0) {
                        pType = type + 1000
                    }
                    if (notification != null) {
                        try {
                            if (notification is ChatNotice) {
                                val pType2: String? = notification.noticeType
                                if (!TextUtils.isEmpty(pType2) && LayoutFeedReplyCommentBinding.typeToCode(LayoutFeedReplyCommentBinding.parseType(pType2)) != -1) {
                                    pType = LayoutFeedReplyCommentBinding.typeToCode(LayoutFeedReplyCommentBinding.parseType(pType2))
                                }
                            } else if (notification is GroupNotice) {
                                val pType3: String? = notification.noticeType
                                if (!TextUtils.isEmpty(pType3)) {
                                    if (LayoutFeedReplyCommentBinding.typeToCode(LayoutFeedReplyCommentBinding.parseType(pType3)) != -1) {
                                        pType = LayoutFeedReplyCommentBinding.typeToCode(LayoutFeedReplyCommentBinding.parseType(pType3))
                                    }
                                    // Tiny-data group notices set pType to -1 so reportPerformance
                                    // drops them, even after a code was found above.
                                    if (UploadType.UploadTinyData == LayoutFeedReplyCommentBinding.parseType(pType3)) {
                                        pType = -1
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Logger2.warn("PERF_ERROR : parse Notification type error")
                        }
                    }
                }
                // Same pattern for commands: a recognised command code replaces the offset push
                // code.
                12 -> {
                    type2 = pushType.code
                    if (type2 > 0) {
                        pType = type2 + 1000
                    }
                    if (notification != null) {
                        try {
                            if (notification is CommandEvent) {
                                val pType4: String? = notification.command
                                if (!TextUtils.isEmpty(pType4) && AuthorOthersBindingBase.codeOf(pType4) != -1) {
                                    pType = AuthorOthersBindingBase.codeOf(pType4)
                                }
                            } else if (notification is CommandNotice) {
                                val pType5: String? = notification.command
                                if (!TextUtils.isEmpty(pType5) && AuthorOthersBindingBase.codeOf(pType5) != -1) {
                                    pType = AuthorOthersBindingBase.codeOf(pType5)
                                }
                            }
                        } catch (e2: Exception) {
                            Logger2.warn("PERF_ERROR : parse Command type error")
                        }
                    }
                }
                else -> {
                }
            }
            reportPerformance(context2, pType, size, name)
        }

        fun loadPresetFilters(): ArrayList<MMPresetFilter?> {
            var presetFilter: MMPresetFilter
            var ter_name: String
            var ter_id: String
            val filtersList: ArrayList<MMPresetFilter?> = ArrayList<MMPresetFilter?>()
            PlayerHelper.getFilterDirConfig() as FilterDirConfig.Default
            val providerFactory = FilterImageDirProvider()
            providerFactory.getFilterImgDir()
            if ((providerFactory.getFilterImgDir() as File).exists()) {
                val filterDirList: Array<File?>? = (providerFactory.getFilterImgDir() as File).listFiles()
                if (filterDirList == null) {
                    return filtersList
                }
                val dirList: ArrayList<MMPresetFilter?> = ArrayList<MMPresetFilter?>()
                // File ordering sorts by full path, which puts the results in directory-name
                // order.
                Arrays.sort<File?>(filterDirList)
                for (dir in filterDirList) {
                    presetFilter = MMPresetFilter(AppContext.getContext())
                    // Names are split on "_", so "01_abc_Warm" gives id "abc" and name "Warm".
                    // Fewer than three pieces leave the name empty, and the entry is not returned.
                    val filterNameList = dir!!.name.split("_").dropLastWhile { it.isEmpty() }
                    if (filterNameList.size > 2) {
                        ter_id = filterNameList[1]
                        ter_name = filterNameList[2]
                    } else {
                        ter_id = ""
                        ter_name = ""
                    }
                    // Folders ending in "__macosx" (any case) are skipped.
                    if (!dir.path.lowercase(Locale.getDefault()).endsWith("__macosx")) {
                        presetFilter.mFilterName = ter_name
                        presetFilter.mFilterId = ter_id
                        presetFilter.lookupUrl = dir.path + "/lookup.png"
                        presetFilter.manifestUrl = dir.path + "/manifest.json"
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
                    filtersList.addAll(filtersList.size, dirList)
                }
            }
            return filtersList
        }

        fun reportPerformance(context2: Context?, type: Int, size: Int, name: String?) {
            // A non-positive type or size is dropped, so passing -1 suppresses a report.
            if (type > 0 && size > 0) {
                // -1 means not yet known, and the lookup is retried on each call until it gives
                // something else.
                if (ResultCache.cachedValue == -1) {
                    val dateUtils: DateUtils? = LiveCommentInputController.getDateUtils()
                    ResultCache.cachedValue = if (dateUtils == null) -1 else dateUtils.value
                }
                var estimationSize: Int = -1
                if (-1 != ResultCache.cachedValue) {
                    // Scales the byte count by 1.3 when the cached value is 0 and by 1.1
                    // otherwise, so size 1000 gives 1300 or 1100. While the value stays -1 the
                    // estimate is -1, and the latency check below drops the report.
                    estimationSize = (size * (if (ResultCache.cachedValue == 0) 13 else 11)) / 10
                }
                // Tiny-data uploads are never reported. context2 must be non-null for every other
                // type.
                if (type != LayoutFeedReplyCommentBinding.typeToCode(UploadType.UploadTinyData)) {
                    val reporter: StatsReporter = StatsReporter.getInstance(context2!!.applicationContext)
                    // The size estimate, not a time, is what goes into the latency field.
                    val latency: Long = estimationSize.toLong()
                    if (type >= 0 && latency >= 0L) {
                        val stats = PerfStats()
                        stats.channel = 1000
                        stats.reportType = 1000
                        stats.interfaceId = "P100000"
                        stats.code = type
                        stats.count = 1L
                        stats.latency = latency
                        stats.name = name
                        stats.version = "5_6_2-C"
                        reporter.report(stats)
                    }
                }
            }
        }

        fun toUtf8Bytes(sourceString: String): ByteArray {
            try {
                return sourceString.toByteArray(Charset.forName("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                return sourceString.toByteArray(Charset.defaultCharset())
            }
        }

        fun loadSmsesLibrary() {
            var initLoad: Boolean
            var forceLoad = false
            try {
                // Resolves the application through ActivityThread by reflection. A failure is
                // ignored and leaves applicationContext as it was.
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
            // The fallback order is the system library path, then libsmses.so under the app's data
            // dir, then LibraryLoader. LibraryLoader may receive a null context.
            if (!initLoad) {
                if (context != null && !TextUtils.isEmpty("smses")) {
                    try {
                        val libDir = context.applicationInfo.dataDir + "/lib"
                        System.load(libDir + File.separator + "libsmses.so")
                        forceLoad = true
                    } catch (th2: Throwable) {
                    }
                }
                if (!forceLoad) {
                    LibraryLoader.load(context, "smses")
                }
            }
        }

        fun readNonBlankLines(path: String?): ArrayList<String?> {
            val lines: ArrayList<String?> = ArrayList<String?>()
            var reader: FileReader? = null
            var inputReader: BufferedReader? = null
            try {
                reader = FileReader(path)
                inputReader = BufferedReader(reader)
                while (true) {
                    val line: String = inputReader.readLine() ?: break
                    // Lines made only of characters up to ' ' are skipped, and kept lines are
                    // stored untrimmed. An error stops reading and returns what was collected so
                    // far.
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

        fun mergeFilters(mergedFilter: FilterGroup?, filterIDs: Array<String?>?, filterMap: MutableMap<String?, FilterGroup?>?): FilterGroup? {
            var mergedFilter = mergedFilter
            // With no group given, a single id returns the mapped group itself (null if absent),
            // several ids build a new group, and an empty array returns null. Missing ids add null
            // entries. filterMap must be non-null whenever ids are present.
            if (mergedFilter == null) {
                if (filterIDs == null) {
                    return null
                }
                if (filterIDs.size == 1) {
                    mergedFilter = filterMap!![filterIDs[0]]
                } else if (filterIDs.size > 1) {
                    mergedFilter = FilterGroup()
                    for (id in filterIDs) {
                        mergedFilter.add(filterMap!![id])
                    }
                }
            } else if (filterIDs != null && filterIDs.size == 1) {
                mergedFilter.add(filterMap!![filterIDs[0]])
            } else if (filterIDs != null && filterIDs.size > 1) {
                for (id in filterIDs) {
                    mergedFilter.add(filterMap!![id])
                }
            }
            return mergedFilter
        }

        /**
         * Coordinates are split: the x of point i sits at index i and its y at i + 104. src
         * therefore needs at least 123 entries, and target needs at least src.size.
         */
        fun warpFacePoints(target: FloatArray?, src: FloatArray?) {
            if (src != null && src.isNotEmpty()) {
                val noseTip = PointF(src[0], src[104])
                val lapple = PointF(src[18], src[122])
                // The center is the midpoint of points 0 and 18.
                val faceCenter = PointF((noseTip.x + lapple.x) / 2.0f, (noseTip.y + lapple.y) / 2.0f)
                // Copies everything first, so only points 0–17 move. All others, including point
                // 18, pass through unchanged.
                System.arraycopy(src, 0, target, 0, src.size)
                for (i in 0 until 18) {
                    val currentPoint = PointF(src[i], src[i + 104])
                    val currentRatio: Float
                    // The ratio is 1.12 at point 0, 1.105 at points 1 and 17, and 1.0 at points 8
                    // to 10. Points i and 18 - i get the same ratio.
                    if (i < 9) {
                        currentRatio = 1.0f + (0.12f * (1.0f - (i.toFloat() / 8)))
                    } else if (i <= 9) {
                        currentRatio = 1.0f
                    } else {
                        currentRatio = 1.0f + (0.12f * (1.0f - (18.0f - i) / 8.0f))
                    }
                    // Equals center + ratio × (point − center), so a ratio of 1.12 moves a point
                    // 12% farther from the center.
                    target!![i] = currentPoint.x * currentRatio + (1.0f - currentRatio) * faceCenter.x
                    target[i + 104] = currentPoint.y * currentRatio + (1.0f - currentRatio) * faceCenter.y
                }
            }
        }

        fun getSystemProperty(prop: String?, def: String?): String? {
            try {
                // Any reflection failure returns def.
                return ClassLoaderUtils.loadClass(null, "android.os.SystemProperties").getMethod("get", String::class.java, String::class.java).invoke(null, prop, def) as String?
            } catch (e: Exception) {
                Logger2.debug("SystemProperties.get: $e")
                return def
            }
        }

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
                // A lone element must be non-null. With more elements, nulls become empty text, so
                // [a, null, b] joins to "a,,b".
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
         * Unknown ids, including 0, fall back to Locale.CHINESE.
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

        /**
         * The middle row holds the Rec. 709 luminance weights, which give Y from linear RGB.
         */
        val xyzFromRgb = arrayOf(floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f), floatArrayOf(0.2126f, 0.7152f, 0.0722f), floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f))

        val rgbFromLms = arrayOf(floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f), floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f), floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f))

        val lmsFromRgb = arrayOf(floatArrayOf(0.401288f, 0.650173f, -0.051461f), floatArrayOf(-0.250268f, 1.204414f, 0.045854f), floatArrayOf(-0.002079f, 0.048952f, 0.953127f))

        /**
         * This is the CIE D65 reference white, scaled so that Y is 100.
         */
        val whitePoint = floatArrayOf(95.047f, 100.0f, 108.883f)

        fun midLuminancePercent(): Float {
            val middleDarkness = 50.0f
            // Inverts L* = 50 to relative luminance: ((50 + 16) / 116)^3 × 100 ≈ 18.42.
            return Math.pow((middleDarkness + 16.0) / 116.0, 3.0).toFloat() * 100.0f
        }

        fun channelToLinearPercent(rgbChannel: Int): Float {
            var cn = rgbChannel / 255.0f
            // This is the sRGB transfer function: 255 gives 100, and 128 gives about 21.59.
            cn = if (cn <= 0.04045f) (cn / 12.92f) else Math.pow(((cn + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            return cn * 100.0f
        }

        /**
         * Maps CIE L* to a neutral gray. With a* = b* = 0, all three axes share one ratio of the
         * white point, so L* 50 gives XYZ of about (17.51, 18.42, 20.06).
         */
        fun lightnessToColor(lightness: Float): Int {
            // Values below 1 and above 99 short-circuit to black and white.
            if (lightness < 1.0f) {
                return Color.BLACK
            }
            if (lightness > 99.0f) {
                return Color.WHITE
            }
            val xyz = FloatArray(3)
            val fy = (lightness + 16.0f) / 116.0f
            // 8 and 903.2963 are the CIE κε and κ constants for the linear segment near black. The
            // 0.008856452 below is ε.
            val Y = if ((lightness > 8.0f)) (fy * fy * fy) else (lightness / 903.2963f)
            val FYL = fy * fy * fy
            val LowerMost = fy * 116.0f - 16.0f
            val LH = if ((FYL > 0.008856452f)) FYL else LowerMost / 903.2963f
            val L_AND_H = if ((FYL > 0.008856452f)) FYL else LowerMost / 903.2963f
            xyz[0] = L_AND_H * whitePoint[0]
            xyz[1] = Y * whitePoint[1]
            xyz[2] = LH * whitePoint[2]
            return XyzConverter.toArgb(xyz[0], xyz[1], xyz[2])
        }
    }
}
