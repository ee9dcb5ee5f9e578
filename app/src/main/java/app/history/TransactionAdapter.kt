/*
 * Builds and binds the history list's RecyclerView rows from Row values, mapping each kind of Row
 * to a view type. getItemViewType matches data rows by class and singleton rows by equality.
 * onCreateViewHolder builds each type's view entirely in code. onBindViewHolder fills in only
 * transaction and section-header views, because the other views never change after creation.
 * Section headers get a card background rounded at the top and spacers get one rounded at the
 * bottom; both are inset 16 scaled units at the sides to line up with transaction rows, whose side
 * margins are the same 16 units. Transaction clicks go through RowClickListener back to
 * onTransactionClicked.
 */
package app.history

import android.graphics.PointF
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.BITMAP_FILTER_PAINT
import app.billing.model.Order
import app.dpToPx
import app.theme.ThemeColor
import app.theme.ThemeManager
import app.ui.OrderItemView
import app.ui.common.AppFonts
import app.ui.common.DisplayUtils
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.RadialProgressView

/**
 * A row list diffed by RowDiffHolder.callback. Clicks report the order, the row view and the last touch
 * point in view coordinates.
 */
class TransactionAdapter(val onTransactionClicked: (Order, View, Int, Int) -> Unit) :
    ListAdapter<Row, HistoryRowViewHolder>(RowDiffHolder.callback) {

    /**
     * Any Row that matches no branch throws IllegalArgumentException, so a new kind of Row needs a
     * branch here and a matching case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val row = currentList[position]
        val type: Int = when (row) {
            is Row.SectionHeaderRow -> TYPE_SECTION_HEADER
            Row.SpacerRow.instance -> TYPE_SPACER
            is Row.TransactionRow -> TYPE_TRANSACTION
            Row.EmptyErrorRow.instance -> TYPE_EMPTY_ERROR
            Row.NoItemsRow.instance -> TYPE_NO_ITEMS
            Row.ProgressRow.instance -> TYPE_PROGRESS
            Row.NextPageProgressRow.instance -> TYPE_NEXT_PAGE_PROGRESS
            else -> throw IllegalArgumentException()
        }
        return type
    }

    override fun onBindViewHolder(holder: HistoryRowViewHolder, position: Int) {
        val view = holder.itemView
        when (holder.itemViewType) {
            TYPE_TRANSACTION -> {
                view as OrderItemView

                // This cast holds because getItemViewType gives TYPE_TRANSACTION only to a
                // TransactionRow.
                val row = currentList[position] as Row.TransactionRow
                val order = row.order
                val needDrawSeparator = row.needDrawSeparator
                // Invalidating only when the flag flips avoids a redraw on every rebind of a
                // recycled view, while still making a changed separator show at once.
                if (view.needDrawSeparator != needDrawSeparator) {
                    view.needDrawSeparator = needDrawSeparator
                    view.invalidate()
                }
                view.setOrder(order)
            }

            TYPE_SECTION_HEADER -> {
                view as TextView
                val row = currentList[position] as Row.SectionHeaderRow
                view.setText(row.title)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryRowViewHolder {
        val context = parent.context
        // Each view is built once per holder, so colours resolved from ThemeManager here keep
        // their creation-time value unless an attach listener updates them later.
        val view: View = when (viewType) {
            TYPE_SPACER -> FrameLayout(context).apply {
                // The height is two 16-unit steps; the bottom 16 is taken by the background inset,
                // so the drawn shape fills only the top 16.
                this.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    DisplayUtils.scaleInt(16) + DisplayUtils.scaleInt(16)
                )

                val radius = 10.dpToPx()
                // RoundRectShape reads x/y radius pairs clockwise from the top-left corner, so
                // zeros in the first four values keep the top corners square and round only the
                // bottom two, by 10 dp.
                val outerRadius = floatArrayOf(
                    0f, 0f, 0f, 0f,
                    radius, radius, radius, radius
                )
                val shape = RoundRectShape(outerRadius, null, null)
                val shadowRadius = DisplayUtils.scaleInt(16).toFloat()
                val shadowShape = ShapeDrawable(shape)
                shadowShape.paint.color =
                    ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07)
                // Zero offsets spread the shadow evenly around the shape, and the layer insets
                // below leave space around the shape for it to appear.
                shadowShape.paint.setShadowLayer(
                    shadowRadius,
                    0f,
                    0f,
                    0x11000000
                )
                val layerDrawable = LayerDrawable(arrayOf(shadowShape))
                // Layer 0 is inset 16 units on the left, right and bottom and 0 on top; for
                // example, at a 32-unit height the shape covers the upper 16 units, narrowed by 32
                // units in width.
                layerDrawable.setLayerInset(
                    0,
                    DisplayUtils.scaleInt(16),
                    0,
                    DisplayUtils.scaleInt(16),
                    DisplayUtils.scaleInt(16)
                )

                // Before API 28, hardware rendering draws setShadowLayer shadows only for text, so
                // API 27 and lower use a software layer to draw this shape's shadow.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, BITMAP_FILTER_PAINT)
                } else {
                    setLayerType(View.LAYER_TYPE_HARDWARE, BITMAP_FILTER_PAINT)
                }
                ViewCompat.setBackground(this, layerDrawable)

                // The listener gets the drawable whose paint colour is set above, so it can reach
                // that paint after creation.
                addOnAttachStateChangeListener(ShapePaintThemeListener(shadowShape))
            }

            TYPE_SECTION_HEADER -> TextView(context).apply {
                setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
                textSize = 16f
                typeface = AppFonts.lightTypeface()
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )

                val all = DisplayUtils.scaleInt(16)
                val radius = 10.dpToPx()
                // This mirrors the spacer: radii only in the first four values round the top
                // corners, and the inset (all on left, top and right, none at the bottom) leaves
                // the shape flush with the row's bottom edge.
                val outerRadius = floatArrayOf(
                    radius, radius, radius, radius,
                    0f, 0f, 0f, 0f
                )
                val shape = RoundRectShape(outerRadius, null, null)
                val shadowRadius = all.toFloat()
                val shadowShape = ShapeDrawable(shape)
                shadowShape.paint.color =
                    ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07)
                shadowShape.paint.setShadowLayer(
                    shadowRadius,
                    0f,
                    0f,
                    0x11000000
                )
                val layerDrawable = LayerDrawable(arrayOf(shadowShape))
                layerDrawable.setLayerInset(
                    0, all, all, all, 0
                )

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, BITMAP_FILTER_PAINT)
                } else {
                    setLayerType(View.LAYER_TYPE_HARDWARE, BITMAP_FILTER_PAINT)
                }
                ViewCompat.setBackground(this, layerDrawable)
                // Padding is the 16-unit inset plus another 16 on the left, top and right, so the
                // text sits 16 units inside the drawn card; the bottom has no inset, so it gets
                // only 16.
                setPadding(
                    DisplayUtils.scaleInt(16) + all,
                    DisplayUtils.scaleInt(16) + all,
                    DisplayUtils.scaleInt(16) + all,
                    DisplayUtils.scaleInt(16)
                )

                // The shadow drawable is handed over the same way as the spacer's, so its paint
                // stays reachable after creation.
                addOnAttachStateChangeListener(SectionHeaderThemeListener(shadowShape))
            }

            TYPE_TRANSACTION -> OrderItemView(context).apply {
                val layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                // The 16-unit side margins equal the header and spacer insets, so transaction rows
                // line up with those card edges.
                layoutParams.setMargins(
                    DisplayUtils.scaleInt(16),
                    0, DisplayUtils.scaleInt(16), 0
                )
                this.layoutParams = layoutParams
                ViewCompat.setBackground(this, FadeEdgeDrawable())

                addOnAttachStateChangeListener(ThemeRegistrationListener())

                // One PointF is shared: TouchPointListener writes touches into it and
                // RowClickListener reads it on click, so the click reports the latest point the
                // touch listener stored.
                val origin = PointF()
                setOnTouchListener(TouchPointListener(origin))
                setOnClickListener(
                    RowClickListener(origin, this@TransactionAdapter)
                )
            }

            TYPE_NEXT_PAGE_PROGRESS -> FrameLayout(context).apply {
                // Width fills the row and height wraps the spinner, which is centred only
                // horizontally.
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )

                addView(
                    RadialProgressView(context, null).apply {
                        configure(
                            14.dpToPx(),
                            3.dpToPx(),
                            DisplayUtils.scaleInt(36)
                        )
                    },

                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_HORIZONTAL
                    )
                )
            }

            // EMPTY_ERROR and NO_ITEMS build the same view with the two history texts.
            TYPE_EMPTY_ERROR, TYPE_NO_ITEMS -> FrameLayout(context).apply {
                // MATCH_PARENT height makes this row as tall as the RecyclerView, so the centred
                // text block sits in the middle of the visible list area.
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )

                    addView(TextView(context).apply {
                        setText(R.string.NoHistoryYet)
                        textSize = 18f
                        setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
                        typeface = AppFonts.mediumTypeface()
                        gravity = Gravity.CENTER
                        setPadding(DisplayUtils.scaleInt(20), 0, DisplayUtils.scaleInt(20), 0)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                        addOnAttachStateChangeListener(PrimaryTextThemeListener())
                    })

                    // The 16-unit top padding separates this detail text from the title above it.
                    addView(TextView(context).apply {
                        setText(R.string.NoHistoryYetDetails)
                        textSize = 16f
                        setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey03))
                        typeface = AppFonts.lightTypeface()
                        gravity = Gravity.CENTER
                        setPadding(
                            DisplayUtils.scaleInt(20), DisplayUtils.scaleInt(16),
                            DisplayUtils.scaleInt(20), 0
                        )
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                        addOnAttachStateChangeListener(SecondaryTextThemeListener())
                    })
                })
            }

            // Uses the same full-height layout as the empty state, but holds a RadialProgressView
            // with no configure call, unlike the next-page row.
            TYPE_PROGRESS -> FrameLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )

                addView(
                    RadialProgressView(context, null),

                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
            }

            else -> throw IllegalArgumentException()
        }
        return HistoryRowViewHolder(view)
    }

    /**
     * These are the view-type ids returned by getItemViewType and switched on by both other
     * overrides; each must stay distinct, or two row kinds would share one view.
     */
    private companion object {
        const val TYPE_SECTION_HEADER = 0
        const val TYPE_SPACER = 1
        const val TYPE_TRANSACTION = 3
        const val TYPE_EMPTY_ERROR = 4
        const val TYPE_NO_ITEMS = 5
        const val TYPE_PROGRESS = 6
        const val TYPE_NEXT_PAGE_PROGRESS = 7
    }
}
