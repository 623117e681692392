/*
 * Top-level helpers that turn backend values into display text and back: timestamps become
 * relative or calendar strings, amounts become dollar, market-cap and percent text, asset type
 * codes become labels, and symbols become styled Compose annotated strings. Every function is
 * stateless and builds its own formatters on each call, so callers need no setup or call order.
 * Most date helpers parse "yyyy-MM-dd'T'HH:mm:ss" with a non-null assertion and throw on other
 * input, while getTimeSince, toMMMHHmmFormat, dollarsToDouble and getSystemProperty catch failures
 * and return a fallback.
 */
package com.renrotro.stockaid.utils

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.blueDarkColor
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Parses the timestamp as UTC with milliseconds and reports the largest whole unit. For example,
 * 150 minutes is 9,000,000 ms, which is below a day but at least an hour, so 9,000,000 / 3,600,000
 * = 2 gives "2 hours ago". A gap under a minute, a future time or a parse failure all give "Just
 * Now".
 */
fun getTimeSince(timestamp: String): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    try {
        val timeVal = sdf.parse(timestamp)
        if (timeVal != null) {
            val diffInMillis = Date().time - timeVal.time
            if (diffInMillis >= DateUtils.DAY_IN_MILLIS) {
                return "${diffInMillis / DateUtils.DAY_IN_MILLIS} days ago"
            } else if (diffInMillis >= DateUtils.HOUR_IN_MILLIS) {
                return "${diffInMillis / DateUtils.HOUR_IN_MILLIS} hours ago"
            } else if (diffInMillis >= DateUtils.MINUTE_IN_MILLIS) {
                return "${diffInMillis / DateUtils.MINUTE_IN_MILLIS} minutes ago"
            }
        }
    } catch (e: ParseException) {
        // Unparseable timestamps are shown as "Just Now"
    }
    return "Just Now"
}

/**
 * Maps API asset type codes to labels and returns an empty string for any other code; assetTypeApi
 * reverses this for the four codes.
 */
fun String.assetTypeVisual(): String {
    return when (this) {
        "stocketf" -> {
            "Stock/ETF"
        }

        "mutualfund" -> {
            "Mutual Fund"
        }

        "cryptocurrency" -> {
            "Cryptocurrency"
        }

        "manualasset" -> {
            "Manual Asset"
        }

        else -> ""
    }
}

fun String.assetTypeApi(): String {
    return when (this) {
        "Stock/ETF" -> {
            "stocketf"
        }

        "Cryptocurrency" -> {
            "cryptocurrency"
        }

        "Mutual Fund" -> {
            "mutualfund"
        }

        "Manual Asset" -> {
            "manualasset"
        }

        else -> ""
    }
}

/**
 * The "$" in the pattern is a literal prefix, so 1234.5f becomes "$1,234.50", and a negative value
 * gets "-" before the "$".
 */
fun Float.toDollars(): String {
    val formatter = DecimalFormat("$#,##0.00")
    formatter.isDecimalSeparatorAlwaysShown = true
    return formatter.format(this)
}

fun Double.toDollars(): String {
    val formatter = DecimalFormat("$#,##0.00")
    formatter.isDecimalSeparatorAlwaysShown = true
    return formatter.format(this)
}

/**
 * Removes one leading "$" and every comma, then parses the rest, so "$1,234.50" becomes "1234.50"
 * and then 1234.5f. A lone ".", more than one dot, empty remaining text, or anything toFloat
 * rejects (caught below) gives 0f.
 */
fun String.dollarsToDouble(): Float {
    var res = this.removePrefix("$")
    try {
        // This checks the original text, so "$" alone passes here and reaches the empty-result
        // branch.
        if (this.isEmpty()) return 0f
        val textSplitDot = res.split(",")
        res = ""
        textSplitDot.forEach {
            res += it
        }
        Log.e("DollarsToDouble", "res = $res")
        return if (res == ".") {
            0f
        } else if (res.split(".").size > 2) {
            0f
        } else if (res.isNotEmpty()) {
            res.toFloat()
        } else {
            0f
        }
    } catch (e: Exception) {
        // Invalid input falls back to 0
    }
    return 0f
}

/**
 * Picks the suffix from how many comma-separated groups the dollar text has. For example, 2500f
 * gives "$2,500.00", which has two parts, so 2500 / 1000 = 2.5 gives "$2.50 B". Five or more parts
 * give plain dollars with no suffix.
 */
fun Float.toMBT(): String {
    val textDollar = this.toDollars()
    val split = textDollar.split(",").size

    return when (split) {
        1 -> this.roundTwoDecimal().toDollars() + " M"
        2 -> (this / 1000).roundTwoDecimal().toDollars() + " B"
        3 -> (this / 1000000).roundTwoDecimal().toDollars() + " T"
        else -> {
            this.roundTwoDecimal().toDollars()
        }
    }
}

/**
 * Uses the same group count as toMBT, with one step per thousand. For example, 1,500,000f gives
 * "1,500,000.00", which has three parts, so it becomes "$1,500.00 Million". More than five parts
 * returns the formatted number without a "$".
 */
fun Float.toMarketCap(): String {
    var text: String
    val formatter = DecimalFormat("#,##0.00")
    formatter.isDecimalSeparatorAlwaysShown = true
    text = formatter.format(this)
    val split = text.split(",").size
    when (split) {
        1 -> text = "$$text"
        2 -> text = "$${formatter.format(this / 1000)} Thousand"
        3 -> text = "$${formatter.format(this / 1000000)} Million"
        4 -> text = "$${formatter.format(this / 1000000000)} Billion"
        5 -> text = "$${formatter.format(this / 1000000000000)} Trillion"
    }

    return text
}

/**
 * Treats the value as a fraction. It scales by 10000, truncates toward zero, then divides by 100,
 * so 0.12345f gives 1234, then 12.34, then "(12.34%)". Both branches produce the same shape, and a
 * negative value keeps its minus sign inside the parentheses.
 */
fun Float.formatPercent(): String {
    val doubleTwoDecimals = (this * 10000).toInt().toDouble() / 100
    val decimalFormat = DecimalFormat("#,##0.00")

    return if (this < 0) {
        "(" + decimalFormat.format(doubleTwoDecimals) + "%)"
    } else {
        "(" + decimalFormat.format(doubleTwoDecimals) + "%)"
    }
}

/**
 * Scales the value by 100 and rounds half-even to decimalPoints places. The pattern then always
 * prints exactly two decimals, so 0.0125f gives "1.25%", and a decimalPoints above 2 is rounded
 * again to two places.
 */
fun Float.formatPercentClean(decimalPoints: Int = 2): String {
    val number = this.toDouble()
    val bdQuote = BigDecimal(number * 100).setScale(decimalPoints, RoundingMode.HALF_EVEN)
    val decimalFormat = DecimalFormat("#,##0.00")
    return if (this < 0) {
        decimalFormat.format(bdQuote) + "%"
    } else {
        decimalFormat.format(bdQuote) + "%"
    }
}

/**
 * Does not scale by 100; it truncates to one decimal, so 12.37f gives 123, then 12.3, then
 * "12.3%". Because the text comes from Double.toString, 5f gives "5.0%".
 */
fun Float.formatPercentFromIntValue(): String {
    val doubleTwoDecimals = (this * 10).toInt().toDouble() / 10

    return if (this < 0) {
        "$doubleTwoDecimals%"
    } else {
        "$doubleTwoDecimals%"
    }
}

/**
 * Negative values get one color, and zero and positive values get the other.
 */
fun Float.textColor(): Color {
    return if (this < 0) {
        return Color(android.graphics.Color.parseColor("#992220"))
    } else {
        Color(android.graphics.Color.parseColor("#3E824F"))
    }
}

fun String.addOne(): String {
    return if (isEmpty() || this == "null") {
        "1"
    } else {
        val ratingNumber = toDouble().toString()
        val split = ratingNumber.split(".")
        if (split[1] == "0") {
            "${split[0].toInt() + 1}"
        } else {
            "${split[0].toInt() + 1}.${split[1]}"
        }
    }
}

fun String.minusOne(): String {
    return if (isEmpty() || this.toDouble() < 1) {
        "0"
    } else {
        val ratingNumber = toDouble().toString()
        val split = ratingNumber.split(".")
        if (split[1] == "0") {
            "${split[0].toInt() - 1}"
        } else {
            "${split[0].toInt() - 1}.${split[1]}"
        }
    }
}

/**
 * A null count becomes an empty string, so an input field shows blank rather than "null".
 */
fun Float?.toShareCount(): String {
    return if (this == null) {
        ""
    } else this.toString()
}

/**
 * Inverse of toShareCount: the typed share count, or null when the text is empty or not a number.
 */
fun String.shareCount(): Float? = toFloatOrNull()

/**
 * Parses and formats in the device's default zone, so the clock time is shown unchanged, only
 * reordered into month/day/year with a 12-hour clock.
 */
fun String.toDateFormat(): String {
    val t = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(this)!!
    return SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault()).format(t)
}

fun String.toMMMFormat(): String {
    val t = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(this)!!
    return SimpleDateFormat("MMM dd", Locale.getDefault()).format(t)
}

/**
 * Unlike its siblings, this returns an empty string on any parse failure instead of throwing.
 */
fun String.toMMMHHmmFormat(): String {
    return try {
        val t = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(this)!!
        SimpleDateFormat("MMM dd, hh:mm aa", Locale.getDefault()).format(t)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Parses in the device's default zone and truncates each unit with TimeUnit.convert, then reports
 * the largest nonzero unit with singular or plural wording. For example, a 130-minute gap gives
 * days 0 and hours 2, so the result is "2 hours". A gap under a minute or a future time gives
 * "Now".
 */
fun String.timeAgo(): String {
    val t = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(this)!!
    val now = Date().time
    val diff: Long = now - t.time

    val minutesAgo = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS)
    val hoursAgo = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS)
    val daysAgo = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)


    return if (daysAgo > 0) {
        "$daysAgo ${if (daysAgo == 1L) "day" else "days"}"
    } else if (hoursAgo > 0) {
        "$hoursAgo ${if (hoursAgo == 1L) "hour" else "hours"}"
    } else if (minutesAgo > 0) {
        "$minutesAgo ${if (minutesAgo == 1L) "minute" else "minutes"}"
    } else {
        "Now"
    }
}

fun String.toHoursMinutes(): String {
    val t = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(this)!!
    return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(t)
}

/**
 * Math.rint rounds halves to even, so 2.25f becomes 22.5 and then 22, giving 2.2.
 */
fun Float.roundOneDecimal(): Float {
    return Math.rint((10f * this).toDouble()).toFloat() / 10
}

/**
 * Also rounds halves to even: 0.125f becomes 12.5, then 12, giving 0.12. toMBT relies on this
 * before formatting.
 */
fun Float.roundTwoDecimal(): Float {
    return Math.rint((100f * this).toDouble()).toFloat() / 100
}

/**
 * Reformats the date to a two-digit year; formatMMDDYYYY below keeps four digits. Both throw on
 * input that does not match.
 */
fun String.formatMMDDYY(): String {
    val inputDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(this)!!
    return SimpleDateFormat("MM/dd/yy", Locale.getDefault()).format(inputDate)
}

fun String.formatMMDDYYYY(): String {
    val inputDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(this)!!
    return SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(inputDate)
}

/**
 * Builds "(" + symbol + ")". The annotation is tagged with the symbol text itself and spans
 * indices 1 to length + 1, which is exactly the symbol characters after the opening parenthesis,
 * so a click handler can find it by tag and offset.
 */
fun String.toSecFilingAnnotation(): AnnotatedString {
    val link = this
    val linkStyles = SpanStyle(
        color = blueDarkColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
    val blackStyle = SpanStyle(
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
    return buildAnnotatedString {
        withStyle(style = blackStyle) { append("(") }
        addStringAnnotation(
            tag = link,
            annotation = "https://www.stockratings.example/terms/",
            start = 1,
            end = link.length + 1
        )
        withStyle(style = linkStyles) { append(link) }
        withStyle(style = blackStyle) { append(")") }
    }
}

/**
 * Same layout as toSecFilingAnnotation, but at 16sp instead of 18sp.
 */
fun String.toSymbolAnnotation(): AnnotatedString {
    val link = this
    val linkStyles = SpanStyle(
        color = blueDarkColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
    val blackStyle = SpanStyle(
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
    return buildAnnotatedString {
        withStyle(style = blackStyle) { append("(") }
        addStringAnnotation(
            tag = link,
            annotation = "https://www.stockratings.example/terms/",
            start = 1,
            end = link.length + 1
        )
        withStyle(style = linkStyles) { append(link) }
        withStyle(style = blackStyle) { append(")") }
    }
}

/**
 * Builds the name in normal weight, then " (", the symbol in link style and a bold ")". The
 * annotation is tagged with the symbol.
 */
fun String.toSymbolAnnotationWithName(name: String): AnnotatedString {
    val link = this
    val linkStyles = SpanStyle(
        color = blueDarkColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
    val blackStyle = SpanStyle(
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
    val blackStyleNormalWeight = SpanStyle(
        color = Color.Black,
        fontSize = 16.sp
    )

    return buildAnnotatedString {
        withStyle(style = blackStyleNormalWeight) { append(name) }
        withStyle(style = blackStyle) { append(" (") }
        addStringAnnotation(
            tag = link,
            annotation = "https://www.stockratings.example/terms/",
            start = 1,
            end = name.length + 1 + link.length + 6
        )
        withStyle(style = linkStyles) { append(link) }
        withStyle(style = blackStyle) { append(")") }
    }
}

/**
 * Calls the static get(String) of android.os.SystemProperties through reflection, so invoke gets a
 * null receiver. Any exception, including a failed cast of a null result, is printed and leaves
 * the return value null.
 */
@SuppressLint("PrivateApi")
fun getSystemProperty(key: String?): String? {
    var value: String? = null
    try {
        value =
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, key) as String
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return value
}
