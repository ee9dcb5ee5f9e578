/*
 * Turns a list of ItemRow values into RecyclerView rows of six kinds: section titles, footer
 * buttons, transactions, services, a no-transactions notice and a loading spinner. getItemViewType
 * maps each row to a view-type constant. onCreateViewHolder builds a view in code for that
 * constant, and onBindViewHolder casts the view and the row back by the same constant, so all
 * three must stay in agreement. ListAdapter diffs list updates through RowDiff.diffCallback.
 * Footer, transaction and service views share one click listener, which can tell them apart by
 * view id.
 */
package app.home

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.tmcellpay.R
import app.TransportUtils
import app.dpToPx
import app.ui.common.AppFonts
import app.ui.common.DisplayUtils
import com.fensanix.tmcellpay.component.RadialProgressView
import app.ui.OrderItemView
import app.ui.ServiceItemView
import app.theme.ThemeColor
import app.theme.ThemeManager

/**
 * The listener receives footer clicks with the id taken from each row's buttonId, transaction
 * clicks with R.id.transaction and service clicks with R.id.service.
 */
class ItemRowAdapter(private val clickListener: View.OnClickListener)
    : ListAdapter<ItemRow, ItemRowViewHolder>(RowDiff.diffCallback) {

    override fun getItemViewType(position: Int): Int {
        // This when is used as an expression with no else branch, so it compiles only while these
        // six cases cover every ItemRow; a new row kind must be added here first.
        return when(getItem(position)) {
            is ItemRow.SectionTitleItemRow -> VIEW_TYPE_HEADER
            is ItemRow.SectionFooterWithButtonItemRow -> VIEW_TYPE_FOOTER_WITH_BUTTON
            is ItemRow.TransactionItemRow -> VIEW_TYPE_TRANSACTION
            is ItemRow.ServiceItemRow -> VIEW_TYPE_SERVICE
            // The two object rows are matched by equality, not by type, so each is a single
            // instance with no per-row data.
            ItemRow.EmptyTransactionsItem -> VIEW_TYPE_EMPTY_TRANSACTION
            ItemRow.LoadingItem -> VIEW_TYPE_LOADING
        }
    }

    override fun onBindViewHolder(holder: ItemRowViewHolder, position: Int) {
        // Dispatches on the holder's view type fixed at creation, then casts the item at this
        // position. This relies on getItemViewType having given the same type for that position.
        when (holder.itemViewType) {
            VIEW_TYPE_HEADER -> {
                val row = getItem(position) as ItemRow.SectionTitleItemRow
                (holder.itemView as TextView).setText(row.title)
            }
            VIEW_TYPE_FOOTER_WITH_BUTTON -> {
                val view = holder.itemView as TextView
                val row = getItem(position) as ItemRow.SectionFooterWithButtonItemRow
                // The id is reassigned on every bind because a recycled footer view may previously
                // have shown a footer with a different buttonId.
                view.id = row.buttonId
                view.setText(row.buttonTitle)
            }
            VIEW_TYPE_TRANSACTION -> {
                val transactionView = holder.itemView as OrderItemView
                val row = getItem(position) as ItemRow.TransactionItemRow
                val transaction = row.order
                // The view is redrawn only when the separator flag actually changes, so rebinding
                // an unchanged row does not force an extra invalidate.
                if (transactionView.needDrawSeparator != row.needDrawSeparator) {
                    transactionView.needDrawSeparator = row.needDrawSeparator
                    transactionView.invalidate()
                }
                transactionView.setOrder(transaction)
            }
            VIEW_TYPE_SERVICE -> {
                val itemView = holder.itemView as ServiceItemView
                val row = getItem(position) as ItemRow.ServiceItemRow
                val service = row.service
                // The bound service stays reachable from the view itself, including the view
                // passed to the shared click listener.
                itemView.tag = service
                // The service view's selected flag is driven by the row's needDrawSeparator value
                // and redrawn only when it differs.
                if (itemView.selected != row.needDrawSeparator) {
                    itemView.selected = row.needDrawSeparator
                    itemView.invalidate()
                }
                itemView.setService(service)
            }
            // The no-transactions and loading rows show fixed content built in onCreateViewHolder,
            // so there is nothing to bind.
            VIEW_TYPE_EMPTY_TRANSACTION, VIEW_TYPE_LOADING -> {
            }
            else -> {
                // Reached only if a view-type constant exists without a matching branch here.
                throw IllegalArgumentException()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemRowViewHolder {
        val context = parent.context
        val view = when (viewType) {
            VIEW_TYPE_HEADER -> {
                TextView(context).apply {
                    typeface = AppFonts.lightTypeface()
                    setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
                    textSize = 16F
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(
                                DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(22),
                                DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(18)
                        )
                    }
                    // Theme reactions for title views are left to an attach-state listener.
                    // Transaction and service views get no such listener in this adapter.
                    addOnAttachStateChangeListener(SectionTitleThemeListener())
                }
            }
            VIEW_TYPE_TRANSACTION -> {
                OrderItemView(context).apply {
                    id = R.id.transaction
                    setOnClickListener(clickListener)
                    foreground = TransportUtils.createDefaultRipple()
                }
            }
            VIEW_TYPE_FOOTER_WITH_BUTTON -> {
                TextView(context).apply {
                    gravity = Gravity.CENTER
                    typeface = AppFonts.mediumTypeface()
                    // A plain setTextSize call takes scaled pixels, so this is 17sp, like the
                    // textSize property used elsewhere.
                    setTextSize(17F)
                    setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey05))
                    // Eight radii give an x and y radius for each of the four corners, all 30dp,
                    // and the null inset makes the shape a solid rounded pill.
                    val shape =  RoundRectShape(FloatArray(8) { 30.dpToPx() }, null, null)
                    background = ShapeDrawable(shape).apply {
                        paint.color = ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey15)
                    }
                    setOnClickListener(clickListener)
                    setPadding(DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(12), DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(14))
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(
                                DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(40),
                                DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(16)
                        )
                    }
                    addOnAttachStateChangeListener(FooterButtonThemeListener())
                }
            }
            VIEW_TYPE_EMPTY_TRANSACTION -> {
                TextView(context).apply {
                    setText(R.string.NoTransactionsYet)
                    textSize = 14f
                    setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02))
                    typeface = AppFonts.lightTypeface()
                    gravity = Gravity.CENTER
                    setPadding(DisplayUtils.scaleInt(20), 0, DisplayUtils.scaleInt(20), 0)
                    // The empty notice has a fixed 150 scaled height, the same as the loading row,
                    // so switching between the two keeps the list height steady.
                    layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtils.scaleInt(150)
                    )
                    addOnAttachStateChangeListener(EmptyTextThemeListener())
                }
            }
            VIEW_TYPE_LOADING -> {
                FrameLayout(context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtils.scaleInt(150)
                    )

                    // The spinner is centered inside the fixed-height frame, and no bind step
                    // touches it afterwards.
                    val prog = RadialProgressView(context)
                    addView(prog, FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                    ))
                }
            }
            VIEW_TYPE_SERVICE -> {
                ServiceItemView(context).apply {
                    id = R.id.service
                    setOnClickListener(clickListener)
                    foreground = TransportUtils.createDefaultRipple()
                }
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
        return ItemRowViewHolder(view)
    }

    companion object {
        /**
         * These constants are only compared with each other, so they need to be distinct but not
         * consecutive.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_SERVICE = 3
        const val VIEW_TYPE_TRANSACTION = 2
        const val VIEW_TYPE_LOADING = 6
        const val VIEW_TYPE_FOOTER_WITH_BUTTON = 4
        const val VIEW_TYPE_EMPTY_TRANSACTION = 5
    }
}
