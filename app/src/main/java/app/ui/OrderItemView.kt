/*
 * A list row for one billing order. It shows a round icon in a colour picked by service type, the
 * pay number, the amount, a relative date and a status with a coloured dot, and it can draw a thin
 * divider along its bottom edge. The init block builds all child views in code and positions them
 * with RelativeLayout rules that depend on the ids of the amount and status texts. setOrder binds
 * an order and redraws the icon or dot only when their colour changes. The row and its texts
 * register with ThemeManager in onAttachedToWindow and unregister in onDetachedFromWindow, so each
 * attach is paired with a detach.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff.Mode.SRC_ATOP
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ImageView.ScaleType.CENTER_INSIDE
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_BOTTOM
import android.widget.RelativeLayout.ALIGN_PARENT_LEFT
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import android.widget.RelativeLayout.ALIGN_TOP
import android.widget.RelativeLayout.BELOW
import android.widget.RelativeLayout.LEFT_OF
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.appendRelativeDate
import app.billing.model.Order
import app.billing.model.ServiceConstants
import app.billing.model.ShortDateFormats
import app.dpToPx
import app.theme.ThemeColor
import app.theme.ThemeManager
import app.ui.common.AppFonts
import app.ui.common.PaintUtils
import app.ui.common.DisplayUtils.dpToPxInt
import app.ui.common.DisplayUtils.scaleInt
import com.fensanix.tmcellpay.R
import java.text.SimpleDateFormat
import java.util.Date

class OrderItemView (context: Context) : FrameLayout(context) {
    /**
     * Set by the caller; onDraw draws the divider only when this is true.
     */
    var needDrawSeparator: Boolean = false
    /**
     * Top edge of the divider in pixels, recomputed in every onMeasure as measuredHeight minus
     * dividerHeight.
     */
    var dividerOffset: Int = 0

    private val serviceIcon: ServiceIconView
    private val numberText: TextView
    private val amountText: TextView
    private val dateText: TextView
    private val statusText: TextView
    private val statusDot: StatusDotView
    /**
     * Half a dp converted to whole pixels, but never below 1, so the divider stays visible even
     * where the conversion rounds down to 0.
     */
    private val dividerHeight: Int = 1.coerceAtLeast(dpToPxInt(0.5f))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The row itself and its four text views are registered here and unregistered one for one
        // in onDetachedFromWindow.
        ThemeManager.INSTANCE.registerView(this@OrderItemView)
        ThemeManager.INSTANCE.applyTextColor(numberText, ThemeColor.colorKey02)
        ThemeManager.INSTANCE.applyTextColor(amountText, ThemeColor.colorKey02)
        ThemeManager.INSTANCE.applyTextColor(dateText, ThemeColor.colorKey02)
        ThemeManager.INSTANCE.applyTextColor(statusText, ThemeColor.colorKey02)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Divider along the bottom edge, at least one pixel thick
        if (needDrawSeparator) {
            // Spans the padded width and the last dividerHeight pixels of the row; for example, a
            // 100 px tall row with a 1 px divider fills y from 99 to 100.
            canvas.drawRect(
                 /* left = */ paddingLeft.toFloat(),
                  /* top = */ dividerOffset.toFloat(),
              /* right = */ measuredWidth - paddingRight.toFloat(),
               /* bottom = */ dividerOffset + dividerHeight.toFloat(),
                /* paint = */ ThemeColor.colorKey10.let { key -> PaintUtils.getFillPaint(ThemeManager.INSTANCE.resolveColor(key)) }
            )
        }
    }

    /**
     * Binds an order. It also caches the formatted date in order.formattedDate, which mutates the
     * order.
     */
    fun setOrder(order: Order) {
        val dateFormat: SimpleDateFormat = ShortDateFormats.dateFormat
        // The key is a ThemeColor key, not a resolved colour; ServiceIconView resolves it through
        // ThemeManager each time it draws. Any unknown service type falls back to colorKey26, the
        // same default ServiceIconView starts with.
        val serviceColorKey: Int = when (order.serviceType) {
            "gtsphone" -> ThemeColor.colorKey23
            "telinet" -> ThemeColor.colorKey21
            "tmcell" -> ThemeColor.colorKey20
            "gtscdma" -> ThemeColor.colorKey25
            "gtsinet" -> ThemeColor.colorKey22
            "gtsiptv" -> ThemeColor.colorKey24
            else -> ThemeColor.colorKey26
        }

        // The circle colour is read only in ServiceIconView.onDraw, so a changed key needs
        // invalidate() to show; skipping it when the key is unchanged avoids a redraw.
        if (serviceIcon.color != serviceColorKey) {
            serviceIcon.color = serviceColorKey
            serviceIcon.invalidate()
        }

        // Service types that share a look share a drawable, and any unknown type gets the generic
        // service icon.
        val serviceIconResourceId: Int = when (order.serviceType) {
            "gtsphone" -> R.drawable.ic_phone
            "telinet" -> R.drawable.ic_inet
            "tmcell" -> R.drawable.ic_smartphone
            "gtscdma" -> R.drawable.ic_smartphone
            "gtsinet" -> R.drawable.ic_inet
            "gtsiptv" -> R.drawable.ic_iptv
            else -> R.drawable.ic_service
        }

        serviceIcon.setImageDrawable(
            if (serviceIconResourceId == 0) null
            else AppCompatResources.getDrawable(context, serviceIconResourceId)
        )

        // For the type equal to ServiceConstants.tmCell.type, a space goes after the first two
        // characters, so 12345678 shows as 12 345678; other types, and numbers shorter than 3
        // characters, are shown unchanged.
        numberText.text = if (order.serviceType != ServiceConstants.tmCell.type || order.payNumber.length < 3) {
            order.payNumber
        } else StringBuilder()
            .append(order.payNumber.substring(0, 2))
            .append(' ')
            .append(order.payNumber.substring(2))
            .toString()

        // amount is in hundredths: the whole part is printed first, and a non-zero remainder is
        // printed as two digits. So 12345 shows as 123.45 tmt, 12305 as 123.05 tmt, and 12300 as
        // 123 tmt, with no fraction.
        amountText.text = StringBuilder()
            .append(order.amount / 100)
            .also { builder: StringBuilder ->
                (order.amount % 100)
                    .toInt()
                    .takeIf { it > 0 }
                    ?.let { number: Int ->
                        builder
                            .append('.')
                            .run {
                                // A remainder below 10 needs a leading zero, so 5 hundredths
                                // prints as .05 and not .5.
                                if (number < 10) {
                                    append('0')
                                } else this
                            }
                            .append(number)
                    }
            }
            .append(" tmt")
            .toString()

        // Computed only while formattedDate is null. Later binds reuse the stored text, so the
        // relative date stays as it was first formatted.
        order.formattedDate ?: run {
            order.formattedDate = run {
                // Any failure, including a null result from parse hitting the !!, becomes 0L. A 0
                // timestamp then skips appendRelativeDate, and the raw createdAt string is shown
                // as the date.
                try {
                    dateFormat
                        .parse(order.createdAt)!!
                        .run(Date::getTime)
                } catch (ignore: Throwable) {
                    0L
                }
            }.takeIf { timestamp: Long -> timestamp != 0L }?.let { timestamp: Long ->
                StringBuilder()
                    .apply {
                        appendRelativeDate(
                            time = timestamp,
                            out = this@apply
                        )
                    }
                    .toString()
            } ?: order.createdAt
        }

        dateText.text = order.formattedDate

        statusText.text = order.status.label
        // status supplies both the label and the dot colour, so the two always change together.
        val statusColor: Int = order.status.color

        // StatusDotView draws its colour only in onDraw, so a new colour needs invalidate(); an
        // unchanged colour is left alone.
        if (statusDot.color != statusColor) {
            statusDot.color = statusColor
            statusDot.invalidate()
        }
    }

    /**
     * Unregisters the row and the same four text views that onAttachedToWindow registered, before
     * the superclass detaches.
     */
    public override fun onDetachedFromWindow() {
        ThemeManager.INSTANCE.unregisterTarget(this)
        ThemeManager.INSTANCE.unregisterTarget(numberText)
        ThemeManager.INSTANCE.unregisterTarget(amountText)
        ThemeManager.INSTANCE.unregisterTarget(dateText)
        ThemeManager.INSTANCE.unregisterTarget(statusText)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measuring after super.onMeasure means measuredHeight is final here, so the divider
        // offset always matches the row's current height.
        dividerOffset = measuredHeight - dividerHeight
    }

    /**
     * An ImageView that paints a filled circle in its theme colour and then draws its drawable on
     * top.
     */
    class ServiceIconView(context: Context) : ImageView(context) {
        /**
         * A ThemeColor key; it is resolved through ThemeManager on every draw, so the circle
         * follows theme changes without being bound again.
         */
        var color: Int
        init {
            color = ThemeColor.colorKey26
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            ThemeManager.INSTANCE.registerView(this@ServiceIconView)
        }

        override fun onDetachedFromWindow() {
            ThemeManager.INSTANCE.unregisterTarget(this@ServiceIconView)
            super.onDetachedFromWindow()
        }

        // Filled circle in the service color behind the icon
        override fun onDraw(canvas: Canvas) {
            // PaintUtils.tmpRectF is a shared scratch rectangle, so its values are used right away
            // here and not kept.
            val rect: RectF = PaintUtils.tmpRectF
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            // The radius is the smaller of centerX and centerY, so the circle fits the shorter
            // side; a 50 by 50 view gets radius 25, centred at 25, 25.
            rect
                .run(RectF::centerX)
                .let { centerX: Float ->
                    rect
                        .run(RectF::centerY)
                        .let { centerY: Float ->
                            centerX
                                .coerceAtMost(maximumValue = centerY)
                                .let { radius: Float ->
                                    canvas.drawCircle(
                                        /* cx = */ centerX,
                                        /* cy = */ centerY,
                                        /* radius = */ radius,
                                        /* paint = */ ThemeManager.INSTANCE
                                            .resolveColor(this@ServiceIconView.color)
                                            .let(PaintUtils::getFillPaint)
                                    )
                                }
                        }
                }

            // Drawing the superclass last puts the icon over the circle; the black SRC_ATOP colour
            // filter set in init applies to the drawable only, not to the circle.
            super.onDraw(canvas)
        }
    }

    /**
     * A small round dot whose colour is handed to PaintUtils.getFillPaint as it is, without going
     * through ThemeManager as ServiceIconView does.
     */
    class StatusDotView(context: Context) : View(context) {
        var color: Int = 0

        override fun onDraw(canvas: Canvas) {
            // The centre sits 1 dp below the middle, and the radius is the smallest of 10 dp, half
            // the width and that centre height. For example, a 10 px wide, 20 px tall view gets a
            // radius of 5 px.
            canvas.drawCircle(
                 /* cx = */ measuredWidth * 0.5f,
                  /* cy = */ 1.dpToPx() + measuredHeight * 0.5f,
                /* radius = */ 10.dpToPx().toFloat().coerceAtMost(
                    maximumValue = (measuredWidth * 0.5f)
                        .coerceAtMost(
                            1.dpToPx() + measuredHeight * 0.5f
                        )
                ),
                /* paint = */ color.run(PaintUtils::getFillPaint)
            )
        }
    }

    init {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // FrameLayout skips onDraw by default, and without this the divider would never be drawn.
        setWillNotDraw(false)

        serviceIcon = ServiceIconView(context)
        serviceIcon.scaleType = CENTER_INSIDE
        // SRC_ATOP with black turns every opaque pixel of the icon drawable black while keeping
        // its shape.
        serviceIcon.colorFilter = PorterDuffColorFilter(Color.BLACK, SRC_ATOP)

        // A square icon, scaled 50 wide, with a scaled left margin of 16 and vertical margins of
        // 12, centred vertically in the row.
        serviceIcon.layoutParams = FrameLayout.LayoutParams(
              /* width = */ scaleInt(50),
             /* height = */ scaleInt(50),
                /* gravity = */ Gravity.CENTER_VERTICAL
        ).apply {
            setMargins(
                 /* left = */ scaleInt(16),
                  /* top = */ scaleInt(12),
                /* right = */ 0,
               /* bottom = */ scaleInt(12)
            )
        }

        addView(serviceIcon)

        val relativeLayout = RelativeLayout(context)
        relativeLayout.layoutParams = FrameLayout
            .LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER_VERTICAL)
            .apply {
                // The left margin of 86 equals the icon's left margin of 16, plus its width of 50,
                // plus a gap of 20, so the text block starts just right of the icon.
                setMargins(scaleInt(86), 0, scaleInt(16), 0)
            }
        addView(relativeLayout)
        amountText = TextView(context)
        // The ids on amountText and statusText are needed because the other views' RelativeLayout
        // rules refer to them.
        amountText.id = R.id.txAmount
        amountText.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
        amountText.textSize = 16f
        amountText.typeface = AppFonts.mediumTypeface()
        amountText.layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            .apply { addRule(ALIGN_PARENT_RIGHT) }
        relativeLayout.addView(amountText)
        numberText = TextView(context)
        numberText.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
        numberText.textSize = 16f
        numberText.setLines(1)
        numberText.maxLines = 1
        numberText.isSingleLine = true
        numberText.ellipsize = TextUtils.TruncateAt.END
        numberText.typeface = AppFonts.mediumTypeface()
        // Zero width with both ALIGN_PARENT_LEFT and LEFT_OF stretches the number from the left
        // edge up to the amount; a long number is cut with an ellipsis on one line.
        numberText.layoutParams = RelativeLayout.LayoutParams(0, WRAP_CONTENT).apply {
            setMargins( /* left = */ 0, /* top = */ 0, /* right = */ scaleInt(8), /* bottom = */ 0)
            addRule(ALIGN_PARENT_LEFT)
            addRule(LEFT_OF, R.id.txAmount)
        }

        relativeLayout.addView(numberText)
        statusText = TextView(context)
        statusText.id = R.id.txStatus
        statusText.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
        statusText.textSize = 14f
        statusText.typeface = AppFonts.lightTypeface()
        statusText.layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            .apply {
                // The right margin of 17 leaves room at the right edge for the status dot, which
                // is scaled 10 wide and aligned to the parent's right.
                setMargins(
                     /* left = */ 0,
                      /* top = */ scaleInt(5),
                    /* right = */ scaleInt(17),
                   /* bottom = */ 0
                )

                addRule(BELOW, R.id.txAmount)
                addRule(ALIGN_PARENT_RIGHT)
            }

        relativeLayout.addView(statusText)
        statusDot = StatusDotView(context)
        // Zero height with ALIGN_TOP and ALIGN_BOTTOM on txStatus makes the dot exactly as tall as
        // the status text.
        statusDot.layoutParams = RelativeLayout.LayoutParams(scaleInt(10), 0).apply {
            addRule(ALIGN_PARENT_RIGHT)
            addRule(ALIGN_TOP, R.id.txStatus)
            addRule(ALIGN_BOTTOM, R.id.txStatus)
        }

        relativeLayout.addView(statusDot)
        dateText = TextView(context)
        dateText.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
        dateText.textSize = 14f
        dateText.setLines(1)
        dateText.maxLines = 1
        dateText.isSingleLine = true
        dateText.ellipsize = TextUtils.TruncateAt.END
        dateText.typeface = AppFonts.lightTypeface()
        // Like numberText, the date spans from the left edge up to the status text and is cut to
        // one line with an ellipsis.
        dateText.layoutParams = RelativeLayout.LayoutParams(0, WRAP_CONTENT).apply {
            setMargins(
                 /* left = */ 0,
                  /* top = */ scaleInt(5),
                /* right = */ scaleInt(7),
               /* bottom = */ 0
            )

            addRule(BELOW, R.id.txAmount)
            addRule(ALIGN_PARENT_LEFT)
            addRule(LEFT_OF, R.id.txStatus)
        }

        relativeLayout.addView(dateText)
    }

}
