package app.device

import android.content.Context
import android.text.TextUtils

import app.push2.AuthorOthersBindingBase
import app.push2.ChatNotice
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




import filters.FilterGroup

import logging.Logger2

import com.galravan.photon.im.message.ErrorResponse
import bellanix.impl.HttpResponse

import stats.event.PerfStats

import java.io.File
import java.util.Arrays
import java.util.Locale

/**
 * Members of MediaUtils's companion that stay out of the build (named in the README): they need the push SDK's
 * performance statistics (PushType, PushPacket, the notice and command types), the camera SDK's
 * GL filter groups, media3's ParsableByteArray, the net SDK's HttpResponse and the encoded-string decoder, none of
 * which the first commit or the pom holds. Moved here unchanged from app/device/MediaUtils.kt.
 */
internal object MediaUtilsEngine {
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
}
