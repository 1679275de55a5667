package torletra

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date texts of the day stickers, from the "yyyy-MM-dd" dates the server sends.
 */
object DateFormatter {
    fun formatMonth(dateString: String?): String {
        val date = parseDate(dateString)
        val monthFormat = SimpleDateFormat("MMMM", Locale.ENGLISH)
        // Date.month is zero-based, so index 2 gives "3月 MARCH".
        return "${date.month + 1}月 ${monthFormat.format(date)}".uppercase(Locale.ROOT)
    }

    fun formatWeekday(dateString: String?): String {
        val date = parseDate(dateString)
        val monthFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
        // This part uses the default locale, while the part after the slash is always English.
        val weekday = SimpleDateFormat("EEEE").format(date)
        return "$weekday /\n${monthFormat.format(date)}".uppercase(Locale.ROOT)
    }

    // Falls back to the current date for a blank string
    fun parseDate(dateString: String?): Date {
        return if (dateString.isNullOrBlank()) {
            Date()
        } else {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            // Unparseable text throws ParseException; only a null result falls back to the current
            // date.
            dateFormat.parse(dateString) ?: Date()
        }
    }
}
