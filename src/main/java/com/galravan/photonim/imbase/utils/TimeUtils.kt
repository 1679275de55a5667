/*
 * Formats times for display. TimeUtilsKt turns epoch-second timestamps into relative labels: "刚刚",
 * minutes ago, today, yesterday, month-day or full date. It also turns media durations into mm:ss.
 * TimeUtils gives today's date and checks whether a millisecond time is today. The shared
 * simpleDateFormat in TimeUtilsKt has its pattern set by friendTimeStr before each formatCurrent
 * call, so formatCurrent's output depends on the last pattern applied.
 */
package com.galravan.photonim.imbase.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.floor

object TimeUtilsKt {
    @SuppressLint("ConstantLocale")
    private val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    private fun formatCurrent(timestamp: Long): String {
        // The input is in seconds and is multiplied by 1000 before formatting.
        return simpleDateFormat.format(timestamp * 1000)
    }

    private fun getDateTriple(time: Long): Triple<Int, Int, Int> {
        val calendar = Calendar.getInstance()
        val date = Date(time * 1000)
        calendar.time = date
        // The month is shifted by one because Calendar months start at 0.
        return Triple(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
    }

    fun feedDetailTime(duration: Long): String {
        // This method takes milliseconds directly and builds a fresh formatter on each call.
        return SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(duration)
    }

    fun friendTimeStr(timestamp: Long): String {
        val current = System.currentTimeMillis() / 1000
        // Future timestamps skip every branch and fall through to yyyy-MM-dd.
        if (timestamp <= current) {
            val elapseSeconds = current - timestamp
            if (timestamp == current || elapseSeconds < 60 * 60) {
                // For example, 150 seconds ago gives floor(2.5) = 2, which returns "2分钟前".
                // Anything under 120 seconds gives m ≤ 1 and returns "刚刚".
                val m = floor((current - timestamp) / 60.0f)
                if (m <= 1) {
                    return "刚刚"
                }
                return "${m.toInt()}分钟前"
            }
            //判断 日期不同的
            val currentDateTriple = getDateTriple(current) //当前
            val messageDateTriple = getDateTriple(timestamp) //消息时间
            val yesterdayDateTriple = getDateTriple(current - 60 * 60 * 24) //昨天
            // The whole triples are compared. A day difference of 0 means today; any other
            // difference means the match was yesterday's date.
            if (messageDateTriple == currentDateTriple || messageDateTriple == yesterdayDateTriple) {
                val day = currentDateTriple.third - messageDateTriple.third
                simpleDateFormat.applyPattern("HH:mm")
                return if (day == 0) {
                    formatCurrent(timestamp)
                } else {
                    "昨天" + formatCurrent(timestamp)
                }
            } else if (currentDateTriple.first == messageDateTriple.first) {
                simpleDateFormat.applyPattern("MM-dd HH:mm")
                return formatCurrent(timestamp)
            }

        }

        simpleDateFormat.applyPattern("yyyy-MM-dd")
        return formatCurrent(timestamp)
    }

    fun getTimeTextByMediaDuration(duration: Long): String {
        // Milliseconds are truncated to whole seconds.
        return getVideoDurationStr(duration / 1000)
    }

    fun getVideoDurationStr(second: Long): String {
        // For example, 125 s gives "02:05". Minutes never roll into hours, so 3725 s gives
        // "62:05".
        val m = second / 60
        val s = second % 60
        return StringBuilder().apply {
            append(if (m < 10) "0$m" else "$m")
            append(":")
            append(if (s < 10) "0$s" else "$s")
        }.toString()
    }
}

/**
 * Day helpers of the read-exposure records and the update prompt.
 */
object TimeUtils {
    /** Today's date as yyyy-MM-dd, in the device's time zone. */
    @JvmStatic
    fun getTodayTimeFormat(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /** Whether the millisecond timestamp falls on today's calendar day. */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val now = Calendar.getInstance()
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}
