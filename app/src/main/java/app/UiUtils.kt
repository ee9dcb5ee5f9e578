/*
 * Gathers shared UI helpers: copying a Service to and from a Bundle under fixed string keys,
 * scaling and blending colors, laying out single-line ellipsized text, building rounded,
 * pressed-state and ripple drawables, checking the network, and formatting relative dates.
 * rippleDrawable builds on roundRectDrawable and stateListDrawable, and the state drawable uses
 * the three state arrays declared here. appendRelativeDate keeps one Calendar per thread in
 * TARGET_CALENDAR and NOW_CALENDAR and resets their time on each call, so it reuses them instead
 * of allocating new ones.
 */
@file:JvmName("UiUtils")

package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Property
import android.util.StateSet
import app.billing.model.Service
import app.ui.common.DisplayUtils
import app.ui.common.UiContext
import com.fensanix.tmcellpay.R
import util.locale.LocaleUtils
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Per-thread calendar set to the instant being formatted in appendRelativeDate; a thread gets one
 * the first time it calls that function.
 */
val TARGET_CALENDAR = ThreadLocal<Calendar>()

/**
 * Per-thread calendar set to the current time on each appendRelativeDate call.
 */
val NOW_CALENDAR = ThreadLocal<Calendar>()

/**
 * Writes every Service field under its own key; asService reads the same keys back, so a key
 * renamed here must also be renamed there.
 */
inline fun Service.asBundle(): Bundle {
    val bundle = Bundle()
    bundle.putLong("id", id)
    bundle.putString("type", type)
    bundle.putString("nameRu", nameRu)
    bundle.putString("nameTk", nameTk)
    bundle.putString("nameEn", nameEn)
    bundle.putString("hintRu", hintRu)
    bundle.putString("hintTk", hintTk)
    bundle.putString("hintEn", hintEn)
    bundle.putString("helperRu", helperRu)
    bundle.putString("helperTk", helperTk)
    bundle.putString("helperEn", helperEn)
    bundle.putString("helperValue", helperValue)
    bundle.putString("helperTitleRu", helperTitleRu)
    bundle.putString("helperTitleTk", helperTitleTk)
    bundle.putString("helperTitleEn", helperTitleEn)
    bundle.putString("helperDescRu", helperDescRu)
    bundle.putString("helperDescTk", helperDescTk)
    bundle.putString("helperDescEn", helperDescEn)
    return bundle
}

/**
 * Reverses asBundle. Each string is asserted non-null, so a bundle that lacks any key, or was not
 * built by asBundle, throws a NullPointerException.
 */
inline fun Bundle.asService() = Service(
    this.getLong("id"),
    this.getString("type")!!,
    this.getString("nameRu")!!, this.getString("nameTk")!!, this.getString("nameEn")!!,
    this.getString("hintRu")!!, this.getString("hintTk")!!, this.getString("hintEn")!!,
    this.getString("helperRu")!!, this.getString("helperTk")!!, this.getString("helperEn")!!,
    this.getString("helperValue")!!,
    this.getString("helperTitleRu")!!,
    this.getString("helperTitleTk")!!,
    this.getString("helperTitleEn")!!,
    this.getString("helperDescRu")!!,
    this.getString("helperDescTk")!!,
    this.getString("helperDescEn")!!
)

/**
 * Returns pixels as a Float, e.g. 16 at density 2.0 gives 32.0.
 */
inline fun Int.dpToPx() = DisplayUtils.density() * this

// Scales the alpha channel of the color by the given factor
@Suppress("NOTHING_TO_INLINE")
inline fun withAlpha(progress: Float, color: Int): Int {
    // A progress of exactly 1 returns the color untouched. Otherwise the alpha byte is scaled and
    // shifted back above the unchanged RGB bits, e.g. alpha 200 at progress 0.5 becomes 100.
    return if (progress == 1.0f) {
        color
    } else {
        (Color.alpha(color) * progress).toInt() shl 24 or (color and 0x00FFFFFF)
    }
}

fun Int.blendColors(other: Int, ratio: Float): Int {
    // A ratio of 0 yields this color and 1 yields other; any value outside that range throws
    // IllegalArgumentException.
    require(ratio in 0.0f..1.0f)

    val r1 = Color.red(this)
    val r2 = Color.red(other)
    val g1 = Color.green(this)
    val g2 = Color.green(other)
    val b1 = Color.blue(this)
    val b2 = Color.blue(other)
    val a1 = Color.alpha(this)
    val a2 = Color.alpha(other)

    // Each channel is interpolated linearly and truncated, e.g. red 0 to 255 at ratio 0.5 gives
    // 127.
    val r = (r1 + ratio * (r2 - r1)).toInt()
    val g = (g1 + ratio * (g2 - g1)).toInt()
    val b = (b1 + ratio * (b2 - b1)).toInt()
    val a = (a1 + ratio * (a2 - a1)).toInt()

    return Color.argb(a, r, g, b)
}

inline fun ellipsizedLayout(text: CharSequence, width: Int, paint: TextPaint): Layout {
    // Cuts the text to fit width pixels with this paint and replaces the tail with an ellipsis, so
    // the layout below holds one truncated line.
    val ellipsized = TextUtils.ellipsize(
        text,
        paint,
        width.toFloat(),
        TextUtils.TruncateAt.END
    )

    // Uses a line spacing multiplier of 1, no extra spacing and no font padding.
    return StaticLayout(
        ellipsized,
        paint,
        width,
        Layout.Alignment.ALIGN_NORMAL,
        1.0f,
        0.0f,
        false
    )
}

/**
 * Shared paint that filters bitmaps when they are scaled.
 */
@JvmField
val BITMAP_FILTER_PAINT = Paint(Paint.FILTER_BITMAP_FLAG)

/**
 * Lets an animator change a Paint's alpha by name through get and set.
 */
@JvmField
val ALPHA_PROPERTY: Property<Paint, Int> = object: Property<Paint, Int>(Int::class.java, "alpha") {
    override fun get(paint: Paint): Int = paint.alpha

    override fun set(paint: Paint, alpha: Int) {
        paint.alpha = alpha
    }
}

/**
 * State sets passed to StateListDrawable.addState in stateListDrawable.
 */
val STATE_PRESSED = intArrayOf(android.R.attr.state_pressed)

val STATE_SELECTED = intArrayOf(android.R.attr.state_selected)

val STATE_ACTIVATED = intArrayOf(android.R.attr.state_activated)

inline fun isNetworkConnected(): Boolean {
    val connectivityManager = UiContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val activeNetwork = connectivityManager.activeNetworkInfo

    // With no active network the info is null and the result is false; a connection that is still
    // connecting counts as connected.
    return activeNetwork?.isConnectedOrConnecting == true
}

fun Float.roundRectDrawable(color: Int): Drawable {
    // RoundRectShape takes an x and a y radius for each of the four corners, so all eight get the
    // receiver's value.
    val radii = FloatArray(8)

    for (i in 0..7) {
        radii[i] = this
    }

    // A null inset rect and null inner radii give a filled shape rather than a ring.
    val shape = RoundRectShape(radii, null, null)

    val drawable = ShapeDrawable(shape)
    drawable.paint.color = color

    return drawable
}

// The receiver is not used; only the selected drawable is registered for each state
fun Drawable?.stateListDrawable(selected: Drawable): Drawable {
    // States are matched in the order they are added; no default state is added, so any other
    // state draws nothing.
    val stateListDrawable = StateListDrawable()

    stateListDrawable.addState(STATE_PRESSED, selected)
    stateListDrawable.addState(STATE_SELECTED, selected)
    stateListDrawable.addState(STATE_ACTIVATED, selected)

    return stateListDrawable
}

// Ripple on Lollipop and newer, a translucent state list drawable before that
inline fun Float.rippleDrawable(color: Int): Drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    // The ripple takes the RGB of color with a fixed alpha in every state. The white rounded rect
    // is only the mask, so the ripple is clipped to the rounded corners and there is no content
    // layer.
    RippleDrawable(
        ColorStateList(
            arrayOf(StateSet.WILD_CARD),
            intArrayOf(0x40000000 or (color and 0x00FFFFFF))
        ),
        null,
        roundRectDrawable(Color.WHITE)
    )
} else {
    null.stateListDrawable(roundRectDrawable(0x40000000 or (color and 0x00FFFFFF)))
}

// Appends "Today", "Yesterday" or the date, followed by the time unless the date is in another year
fun appendRelativeDate(time: Long, out: StringBuilder) {
    var appendTime = false

    // Reuses this thread's calendar and sets it to the current time.
    val nowCalendar = (NOW_CALENDAR.get() ?: GregorianCalendar.getInstance().also { NOW_CALENDAR.set(it) }).apply {
        timeInMillis = System.currentTimeMillis()
    }

    val nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR)
    val nowYear = nowCalendar.get(Calendar.YEAR)

    val targetCalendar = (TARGET_CALENDAR.get() ?: GregorianCalendar.getInstance().also { TARGET_CALENDAR.set(it) }).apply {
        timeInMillis = time
    }

    // The day-of-year difference only counts together with yearDiff; a future time, or any time in
    // another year, falls through to the date branch.
    val dayDiff = nowDay - targetCalendar.get(Calendar.DAY_OF_YEAR)
    val yearDiff = nowYear - targetCalendar.get(Calendar.YEAR)

    // Across New Year: if now is day 1 and the target is the last day of the previous year (365 or
    // 366, from getActualMaximum), yearDiff is 1, so the second branch shows Yesterday.
    if (dayDiff == 0 && yearDiff == 0) {
        out.append(LocaleUtils.getString(R.string.Today))
        appendTime = true
    } else if (dayDiff == 1 && yearDiff == 0 || yearDiff == 1 && nowDay == 1 &&
        targetCalendar.get(Calendar.DAY_OF_YEAR) == targetCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)) {
        // The day before, also across New Year
        out.append(LocaleUtils.getString(R.string.Yesterday))
        appendTime = true
    } else {
        val sameYear = (yearDiff == 0)
        val targetMonth = targetCalendar.get(Calendar.MONTH)

        // Writes the day of month, then the short month name; MONTH is zero-based, which matches
        // the index into monthShort.
        out.append(targetCalendar.get(Calendar.DAY_OF_MONTH))
        out.append(' ')
        out.append(UiContext.getResources().getStringArray(R.array.monthShort)[targetMonth])

        // A different year adds the year number and the yearShort suffix and leaves out the time.
        if (!sameYear) {
            out.append(' ')
            out.append(targetCalendar.get(Calendar.YEAR))
            out.append(' ')
            out.append(LocaleUtils.getString(R.string.yearShort))
        } else {
            appendTime = true
        }
    }

    if (appendTime) {
        out.append(' ')

        // Hours and minutes are padded to two digits, e.g. 9:05 prints as 09:05.
        val hours = targetCalendar.get(Calendar.HOUR_OF_DAY)

        if (hours < 10) {
            out.append('0')
        }

        out.append(hours)
        out.append(':')

        val minutes = targetCalendar.get(Calendar.MINUTE)

        if (minutes < 10) {
            out.append('0')
        }

        out.append(minutes)
    }
}
